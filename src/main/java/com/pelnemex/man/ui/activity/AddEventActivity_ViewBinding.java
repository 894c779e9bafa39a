/*
 * Wires the add-event screen's layout into its activity. Each required view is looked up by id
 * under a source view, cast to the type of the matching activity field and stored there. Thirteen
 * of these views also get a debounced click listener that forwards to the activity's single
 * onViewClicked handler. The clickable views are also kept in this object's own fields, so that
 * unbind can detach their listeners after the activity's fields have been cleared. The activity's
 * layout must already be inflated when the binding is built, and unbind may run only once.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelnemex.man.R;

/**
 * Implementing Unbinder lets callers release every binding made here through a single unbind call.
 */
public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddEventActivity target;

  /**
   * Holds the back button's view only so that unbind can remove its click listener. Each of the
   * other ...View fields below plays the same role for one clickable view.
   */
  private View ivBackView;

  private View ivRightView;

  private View ivTitleClearView;

  private View llEventTimeHintView;

  private View tvEventTimeView;

  private View switchEventTimeCalenderTypeView;

  private View tvDisplayUnitView;

  private View tvCategoryManagerView;

  private View tvAnimationEffectView;

  private View tvMoreSettingView;

  private View llStartTimeHintView;

  private View tvStartTimeView;

  private View switchStartTimeCalenderTypeView;

  /**
   * Binds against the window's decor view, so the whole window is searched. setContentView must
   * already have run, or the required lookups below throw.
   */
  public AddEventActivity_ViewBinding(AddEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes Butter Knife throw IllegalStateException naming the field or method from
   * the description string. A view of the wrong class fails the same way in the cast. So a layout
   * change that drops or retypes one of these ids fails here, at bind time, rather than later.
   */
  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because the view is needed both for the cast
    // into the activity field and for attaching the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until its
    // re-enable runnable runs on the main thread, so a rapid double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same activity method with the tapped view, so the handler
        // receives the view and must tell the clicks apart itself.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call. They are not kept in a field
    // here, since unbind has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEventTitle = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'etEventTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_title_clear, "field 'ivTitleClear' and method 'onViewClicked'");
    target.ivTitleClear = Utils.castView(view, R.id.iv_title_clear, "field 'ivTitleClear'", ImageView.class);
    ivTitleClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_event_time_hint, "field 'llEventTimeHint' and method 'onViewClicked'");
    target.llEventTimeHint = Utils.castView(view, R.id.ll_event_time_hint, "field 'llEventTimeHint'", LinearLayout.class);
    llEventTimeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime' and method 'onViewClicked'");
    target.tvEventTime = Utils.castView(view, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    tvEventTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The SwitchButton gets a plain click listener, so its taps go through onViewClicked like
    // every other view here.
    view = Utils.findRequiredView(source, R.id.switch_event_time_calender_type, "field 'switchEventTimeCalenderType' and method 'onViewClicked'");
    target.switchEventTimeCalenderType = Utils.castView(view, R.id.switch_event_time_calender_type, "field 'switchEventTimeCalenderType'", SwitchButton.class);
    switchEventTimeCalenderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_display_unit, "field 'tvDisplayUnit' and method 'onViewClicked'");
    target.tvDisplayUnit = Utils.castView(view, R.id.tv_display_unit, "field 'tvDisplayUnit'", TextView.class);
    tvDisplayUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_manager, "field 'tvCategoryManager' and method 'onViewClicked'");
    target.tvCategoryManager = Utils.castView(view, R.id.tv_category_manager, "field 'tvCategoryManager'", TextView.class);
    tvCategoryManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_animation_effect, "field 'tvAnimationEffect' and method 'onViewClicked'");
    target.tvAnimationEffect = Utils.castView(view, R.id.tv_animation_effect, "field 'tvAnimationEffect'", TextView.class);
    tvAnimationEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three RecyclerViews and tvShowHm are bound as fields only and take no click listener
    // from this class.
    target.rvCustomBg = Utils.findRequiredViewAsType(source, R.id.rv_custom_bg, "field 'rvCustomBg'", RecyclerView.class);
    target.rvTextColor = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rvTextColor'", RecyclerView.class);
    target.tvShowHm = Utils.findRequiredViewAsType(source, R.id.tv_show_hm, "field 'tvShowHm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_setting, "field 'tvMoreSetting' and method 'onViewClicked'");
    target.tvMoreSetting = Utils.castView(view, R.id.tv_more_setting, "field 'tvMoreSetting'", TextView.class);
    tvMoreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time_hint, "field 'llStartTimeHint' and method 'onViewClicked'");
    target.llStartTimeHint = Utils.castView(view, R.id.ll_start_time_hint, "field 'llStartTimeHint'", LinearLayout.class);
    llStartTimeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order of lookups does not matter, because each one reads only source and writes one
    // field.
    target.llMoreSetting = Utils.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'llMoreSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_start_time_calender_type, "field 'switchStartTimeCalenderType' and method 'onViewClicked'");
    target.switchStartTimeCalenderType = Utils.castView(view, R.id.switch_start_time_calender_type, "field 'switchStartTimeCalenderType'", SwitchButton.class);
    switchStartTimeCalenderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDisplayOrder = Utils.findRequiredViewAsType(source, R.id.rv_display_order, "field 'rvDisplayOrder'", RecyclerView.class);
  }

  /**
   * Releases the bindings in two passes: first the activity's view fields, then the listeners on
   * the retained clickable views.
   */
  @Override
  public void unbind() {
    AddEventActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails fast instead of reaching
    // the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this object no longer references the activity.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the discarded layout. Any
    // activity code that reads them after unbind gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.etEventTitle = null;
    target.ivTitleClear = null;
    target.llEventTimeHint = null;
    target.tvEventTime = null;
    target.switchEventTimeCalenderType = null;
    target.tvDisplayUnit = null;
    target.tvCategoryManager = null;
    target.tvAnimationEffect = null;
    target.rvCustomBg = null;
    target.rvTextColor = null;
    target.tvShowHm = null;
    target.tvMoreSetting = null;
    target.llStartTimeHint = null;
    target.llMoreSetting = null;
    target.tvStartTime = null;
    target.switchStartTimeCalenderType = null;
    target.rvDisplayOrder = null;

    // Each listener captures the activity, so each one is detached. Without this, a view that
    // outlives the activity would still call onViewClicked on it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTitleClearView.setOnClickListener(null);
    ivTitleClearView = null;
    llEventTimeHintView.setOnClickListener(null);
    llEventTimeHintView = null;
    tvEventTimeView.setOnClickListener(null);
    tvEventTimeView = null;
    switchEventTimeCalenderTypeView.setOnClickListener(null);
    switchEventTimeCalenderTypeView = null;
    tvDisplayUnitView.setOnClickListener(null);
    tvDisplayUnitView = null;
    tvCategoryManagerView.setOnClickListener(null);
    tvCategoryManagerView = null;
    tvAnimationEffectView.setOnClickListener(null);
    tvAnimationEffectView = null;
    tvMoreSettingView.setOnClickListener(null);
    tvMoreSettingView = null;
    llStartTimeHintView.setOnClickListener(null);
    llStartTimeHintView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    switchStartTimeCalenderTypeView.setOnClickListener(null);
    switchStartTimeCalenderTypeView = null;
  }
}
