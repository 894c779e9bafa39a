/*
 * Binds the add-wish screen's views into its activity. Four views go into typed fields, and the
 * right and back buttons get debounced click listeners that both call the activity's
 * onViewClicked. The layout must already be in place when the binding is built. unbind can be
 * called once; it clears the fields and detaches both listeners.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class AddWishActivity_ViewBinding implements Unbinder {
  private AddWishActivity target;

  private View ivRightView;

  private View ivBackView;

  public AddWishActivity_ViewBinding(AddWishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWishActivity_ViewBinding(final AddWishActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The title editor is found under the id blackOutNumber, so that id must exist in this
    // activity's layout as an EditText.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.blackOutNumber, "field 'editTitle'", EditText.class);
    target.bgList = Utils.findRequiredViewAsType(source, R.id.recyclerViewBg, "field 'bgList'", RecyclerView.class);
    target.colorList = Utils.findRequiredViewAsType(source, R.id.recyclerViewFontColor, "field 'colorList'", RecyclerView.class);
    // The back button has no activity field, only a handler, so this retained reference is the
    // only handle unbind has to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddWishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvTitle = null;
    target.editTitle = null;
    target.bgList = null;
    target.colorList = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
