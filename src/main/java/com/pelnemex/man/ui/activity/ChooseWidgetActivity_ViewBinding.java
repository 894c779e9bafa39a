/*
 * Binds the widget-choosing screen's title TextView and event RecyclerView into its activity, and
 * routes debounced back-button clicks to the activity's onViewClicked. unbind may run once; it
 * clears both fields and removes the back button's listener.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class ChooseWidgetActivity_ViewBinding implements Unbinder {
  private ChooseWidgetActivity target;

  private View ivBackView;

  public ChooseWidgetActivity_ViewBinding(ChooseWidgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWidgetActivity_ViewBinding(final ChooseWidgetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
    // The back button is bound for its handler only, so it is kept in ivBackView rather than in an
    // activity field.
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
    ChooseWidgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rvEvent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
