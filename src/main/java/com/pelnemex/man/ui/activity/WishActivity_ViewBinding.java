/*
 * Binds WishActivity's title, right icon and RecyclerView from a view tree and routes right-icon
 * and back-icon clicks to its onViewClicked; unbind clears the fields and detaches both listeners,
 * throwing if called twice.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class WishActivity_ViewBinding implements Unbinder {
  private WishActivity target;

  private View ivRightClick;
  private View ivBackClick;

  public WishActivity_ViewBinding(WishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WishActivity_ViewBinding(final WishActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'"), R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wishRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainrecyclerView, "field 'wishRecyclerView'", RecyclerView.class);
    // The back icon gets a click handler but no activity field, so its View is kept only in
    // ivBackClick for unbind to detach.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only three activity fields are nulled here because the back icon never had one.
   */
  @Override
  public void unbind() {
    WishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.wishRecyclerView = null;

    ivRightClick.setOnClickListener(null);
    ivRightClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
