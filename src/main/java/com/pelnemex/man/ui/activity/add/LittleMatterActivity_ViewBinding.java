/*
 * Binds a LittleMatterActivity to its layout views and undoes that binding. The constructor finds
 * each required view under a root, checks its type, and assigns it to the matching activity field.
 * Six of the views get a debouncing listener that calls the activity's onViewClicked with the
 * clicked view, and those six are also kept here. unbind must follow construction and may run only
 * once: it nulls the activity's view fields, then detaches and forgets the six listened views.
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

public class LittleMatterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value here means the bindings were already cleared.
     */
    private LittleMatterActivity target;

    /**
     * Holds a view with a listener so unbind can detach it. Plain field assignments are not
     * tracked here.
     */
    private View view2131296546;

    private View view2131296568;

    private View view2131296887;

    private View view2131296900;

    private View view2131296802;

    private View view2131296575;

    /**
     * Uses the window decor view as the search root. The activity's content must be set before
     * this runs, or the first required lookup throws.
     */
    public LittleMatterActivity_ViewBinding(LittleMatterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is searched under source. The final target is captured by each anonymous listener
     * below.
     */
    public LittleMatterActivity_ViewBinding(final LittleMatterActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a missing view is reported
        // together with both of its uses.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Stored before the listener is attached, and paired with the removal in unbind.
        view2131296546 = view;
        // A rapid second tap is swallowed by the debouncing listener. Every clickable view shares
        // onViewClicked, which receives the view that was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A view with no listener is looked up and type-checked in one call and is not tracked by
        // this class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        // castView checks the view against TextView and throws with the given description if it is
        // another type.
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", TextView.class);
        view2131296568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.previewTitle = Utils.findRequiredViewAsType(source, R.id.rv_event_title, "field 'previewTitle'", TextView.class);
        // The lookups do not depend on each other, so their order only affects which missing id is
        // reported first.
        target.previewStarttime = Utils.findRequiredViewAsType(source, R.id.rv_event_start_time, "field 'previewStarttime'", TextView.class);
        target.previewBgImg = Utils.findRequiredViewAsType(source, R.id.perview_bg, "field 'previewBgImg'", ImageView.class);
        target.previewUnit = Utils.findRequiredViewAsType(source, R.id.rv_event_time_unit, "field 'previewUnit'", TextView.class);
        target.llFirstEventTime = Utils.findRequiredViewAsType(source, R.id.ll_event_detail_time, "field 'llFirstEventTime'", LinearLayout.class);
        // The shared view variable now holds this view and is saved into its own field before the
        // next reuse.
        view = Utils.findRequiredView(source, R.id.tv_category_manager, "field 'tvCategoryManager' and method 'onViewClicked'");
        target.tvCategoryManager = Utils.castView(view, R.id.tv_category_manager, "field 'tvCategoryManager'", TextView.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both flow layouts are checked against FlowTagLayout in the same way as the standard
        // widgets.
        target.display_unit_layout = Utils.findRequiredViewAsType(source, R.id.display_unit_flow_layout, "field 'display_unit_layout'", FlowTagLayout.class);
        target.anim_unit_layout = Utils.findRequiredViewAsType(source, R.id.anim_unit_flow_layout, "field 'anim_unit_layout'", FlowTagLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_event_time_click, "field 'chooseTime' and method 'onViewClicked'");
        target.chooseTime = Utils.castView(view, R.id.tv_event_time_click, "field 'chooseTime'", TextView.class);
        view2131296900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvCustomBg = Utils.findRequiredViewAsType(source, R.id.rv_custom_bg, "field 'rvCustomBg'", RecyclerView.class);
        target.rvTextColor = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rvTextColor'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onViewClicked'");
        target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title EditText has no listener here. Only the clear icon below is clickable.
        target.etEventTitle = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'etEventTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_title_clear, "field 'ivTitleClear' and method 'onViewClicked'");
        target.ivTitleClear = Utils.castView(view, R.id.iv_title_clear, "field 'ivTitleClear'", ImageView.class);
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the final lookup. The constructor ends once every field on the activity is set.
        target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'currentTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        LittleMatterActivity target = this.target;
        // Calling unbind twice throws IllegalStateException, because target is already null on the
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the guard above catches any repeat call.
        this.target = null;

        // Each bound field is set to null so the view tree can be freed. The activity must not use
        // these fields afterwards.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.previewTitle = null;
        target.previewStarttime = null;
        target.previewBgImg = null;
        target.previewUnit = null;
        target.llFirstEventTime = null;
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

        // Detaching the listener releases its captured reference to the activity. The field is
        // then nulled so this binding holds no views either.
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296568.setOnClickListener(null);
        view2131296568 = null;
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
    }
}
