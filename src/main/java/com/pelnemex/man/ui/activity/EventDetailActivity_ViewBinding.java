/*
 * Connects an EventDetailActivity's layout views to its fields and sends clicks on both the back
 * view and the right-hand icon to the same onViewClicked, which tells them apart by the view
 * passed in. unbind clears the fields and both listeners and may run only once.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach exactly the listeners this
   * constructor set.
   */
  private View view7f090122;

  private View view7f090138;

  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reuses the local view variable; the back view is already saved in its field, so overwriting
    // the variable here loses nothing.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvEventDetail = Utils.findRequiredViewAsType(source, R.id.rv_event_detail, "field 'rvEventDetail'", RecyclerView.class);
    // llLayout and rlTitleLayout must be RelativeLayouts; a different view class under these ids
    // makes the cast fail at bind time.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.mainbg, "field 'bgImg'", ImageView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // Clearing target before the fields means a second call throws instead of running on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.rvEventDetail = null;
    target.llLayout = null;
    target.bgImg = null;
    target.rlTitleLayout = null;

    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    // Both saved views are non-null here, because the constructor sets them and only this method
    // clears them.
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
  }
}
