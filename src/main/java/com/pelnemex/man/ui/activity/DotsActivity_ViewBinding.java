/*
 * Binds the views of a DotsActivity layout to the activity's fields and sends back-button clicks
 * to onViewClicked; unbind undoes all of it. The constructor does every lookup at once from a root
 * view, so the layout must already be set when it runs. unbind may run only once, and afterwards
 * every bound field on the activity is null.
 */
package com.pelnemex.man.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hanks.htextview.base.HTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelnemex.man.R;

public class DotsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null and uses that null to refuse
   * a second call.
   */
  private DotsActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener, because the activity's own field
   * is cleared separately.
   */
  private View view7f090122;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity window.
   */
  public DotsActivity_ViewBinding(DotsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DotsActivity_ViewBinding(final DotsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names the field and method from this
    // description string when iv_back is absent, so a wrong layout fails here rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090122 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvShare is looked up under the iv_right id and cast to TextView; the cast check throws if
    // the view there is of another class.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'tvShare'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tvSpend, "field 'tvSpend'", TextView.class);
    target.lv_days = Utils.findRequiredViewAsType(source, R.id.lv_days, "field 'lv_days'", ListView.class);
    target.dotsTip = Utils.findRequiredViewAsType(source, R.id.dots_tiptext, "field 'dotsTip'", HTextView.class);
    target.remain_month = Utils.findRequiredViewAsType(source, R.id.remain_month, "field 'remain_month'", TextView.class);
    target.remain_week = Utils.findRequiredViewAsType(source, R.id.remain_week, "field 'remain_week'", TextView.class);
    target.remain_day = Utils.findRequiredViewAsType(source, R.id.remain_day, "field 'remain_day'", TextView.class);
    target.remain_hour = Utils.findRequiredViewAsType(source, R.id.remain_hour, "field 'remain_hour'", TextView.class);
    target.remain_min = Utils.findRequiredViewAsType(source, R.id.remain_min, "field 'remain_min'", TextView.class);
    target.above_time = Utils.findRequiredViewAsType(source, R.id.above_time, "field 'above_time'", TextView.class);
    target.showDecimal = Utils.findRequiredViewAsType(source, R.id.switch_show_decimal, "field 'showDecimal'", SwitchButton.class);
    target.showDecimalTxt = Utils.findRequiredViewAsType(source, R.id.switch_show_decimal_text, "field 'showDecimalTxt'", TextView.class);
    target.infobg = Utils.findRequiredViewAsType(source, R.id.infobg, "field 'infobg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DotsActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvYear = null;
    target.tvPercent = null;
    target.tvSpend = null;
    target.lv_days = null;
    target.dotsTip = null;
    target.remain_month = null;
    target.remain_week = null;
    target.remain_day = null;
    target.remain_hour = null;
    target.remain_min = null;
    target.above_time = null;
    target.showDecimal = null;
    target.showDecimalTxt = null;
    target.infobg = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise stay reachable through the view.
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
