/*
 * Binds BirthdayActivity's header, event preview, title editor, time picker text, two
 * FlowTagLayouts, two RecyclerViews and share button from a view tree into the activity's fields.
 * Six of these also get a debouncing click listener that forwards to the activity's single
 * onViewClicked. All lookups are required, so the layout must contain every id with a compatible
 * view class or construction fails. Unbind reverses the work once, clearing the fields and
 * detaching the listeners through the separately kept click references.
 */
package com.pelnemex.man.ui.activity.add;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;
import com.pelnemex.man.ui.widget.flowlayout.FlowTagLayout;

public class BirthdayActivity_ViewBinding implements Unbinder {
  private BirthdayActivity target;

  private View ivBackClick;
  private View ivRightClick;
  private View tvCategoryManagerClick;
  private View chooseTimeClick;
  private View shareButtonClick;
  private View ivTitleClearClick;

  public BirthdayActivity_ViewBinding(BirthdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Eighteen views are bound to activity fields and six of them also get a listener; any missing
   * id or wrong view class throws IllegalStateException during construction, naming the field in
   * the message.
   */
  public BirthdayActivity_ViewBinding(final BirthdayActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Despite its name, ivRight is cast to TextView here, so the iv_right view in this layout must
    // be a TextView or subclass or the cast throws.
    target.ivRight = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'"), R.id.iv_right, "field 'ivRight'", TextView.class);
    ivRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.previewTitle = Utils.findRequiredViewAsType(source, R.id.rv_event_title, "field 'previewTitle'", TextView.class);
    target.previewStarttime = Utils.findRequiredViewAsType(source, R.id.rv_event_start_time, "field 'previewStarttime'", TextView.class);
    target.previewUnit = Utils.findRequiredViewAsType(source, R.id.rv_event_time_unit, "field 'previewUnit'", TextView.class);
    target.llFirstEventTime = Utils.findRequiredViewAsType(source, R.id.ll_event_detail_time, "field 'llFirstEventTime'", LinearLayout.class);
    target.previewBgImg = Utils.findRequiredViewAsType(source, R.id.perview_bg, "field 'previewBgImg'", ImageView.class);
    target.tvCategoryManager = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_category_manager, "field 'tvCategoryManager' and method 'onViewClicked'"), R.id.tv_category_manager, "field 'tvCategoryManager'", TextView.class);
    tvCategoryManagerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both flow layouts must be the project's FlowTagLayout type; a layout that uses another view
    // class for either id fails the type check here.
    target.display_unit_layout = Utils.findRequiredViewAsType(source, R.id.display_unit_flow_layout, "field 'display_unit_layout'", FlowTagLayout.class);
    target.anim_unit_layout = Utils.findRequiredViewAsType(source, R.id.anim_unit_flow_layout, "field 'anim_unit_layout'", FlowTagLayout.class);
    // chooseTime is the clickable tv_event_time_click, while currentTimeText below is bound to the
    // separate tv_event_time without a listener.
    target.chooseTime = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_event_time_click, "field 'chooseTime' and method 'onViewClicked'"), R.id.tv_event_time_click, "field 'chooseTime'", TextView.class);
    chooseTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCustomBg = Utils.findRequiredViewAsType(source, R.id.rv_custom_bg, "field 'rvCustomBg'", RecyclerView.class);
    target.rvTextColor = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rvTextColor'", RecyclerView.class);
    target.shareButton = Utils.castView(view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onViewClicked'"), R.id.shareButton, "field 'shareButton'", Button.class);
    shareButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEventTitle = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'etEventTitle'", EditText.class);
    // All six click targets share onViewClicked, and the debouncing listener ignores extra clicks
    // until the main thread re-enables it.
    target.ivTitleClear = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_title_clear, "field 'ivTitleClear' and method 'onViewClicked'"), R.id.iv_title_clear, "field 'ivTitleClear'", ImageView.class);
    ivTitleClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'currentTimeText'", TextView.class);
  }

  /**
   * Nulls all eighteen fields and detaches the six listeners; the click fields hold the same views
   * so those views stay reachable after the activity fields are cleared.
   */
  @Override
  public void unbind() {
    BirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.previewTitle = null;
    target.previewStarttime = null;
    target.previewUnit = null;
    target.llFirstEventTime = null;
    target.previewBgImg = null;
    target.tvCategoryManager = null;
    target.display_unit_layout = null;
    target.anim_unit_layout = null;
    target.chooseTime = null;
    target.rvCustomBg = null;
    target.rvTextColor = null;
    target.shareButton = null;
    target.etEventTitle = null;
    target.ivTitleClear = null;
    target.currentTimeText = null;

    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivRightClick.setOnClickListener(null);
    ivRightClick = null;
    tvCategoryManagerClick.setOnClickListener(null);
    tvCategoryManagerClick = null;
    chooseTimeClick.setOnClickListener(null);
    chooseTimeClick = null;
    shareButtonClick.setOnClickListener(null);
    shareButtonClick = null;
    ivTitleClearClick.setOnClickListener(null);
    ivTitleClearClick = null;
  }
}
