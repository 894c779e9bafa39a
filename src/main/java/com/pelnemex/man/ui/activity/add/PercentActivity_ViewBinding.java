/*
 * Binds a PercentActivity to the views of its layout and releases them again. The constructor
 * finds each required view under a root view, checks it against the field's type, and assigns it
 * to the activity. Seven views, including separate start-time and end-time click targets, get a
 * debouncing listener that passes the clicked view to the activity's onViewClicked, and those
 * seven are kept in private fields. unbind may run once after construction: it nulls all the
 * activity's view fields, then detaches and drops the seven listened views.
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

public class PercentActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, so a later call can detect that it already ran.
     */
    private PercentActivity target;

    /**
     * One field for each of the seven clickable views, so unbind can remove their listeners. The
     * other views are only assigned to the activity.
     */
    private View view2131296546;

    private View view2131296568;

    private View view2131296887;

    private View view2131296900;

    private View view2131296898;

    private View view2131296802;

    private View view2131296575;

    /**
     * Searches from the window decor view, so the activity's layout must already be set. Otherwise
     * the required lookups throw.
     */
    public PercentActivity_ViewBinding(PercentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root for every lookup. target is final because the anonymous listeners capture
     * it.
     */
    public PercentActivity_ViewBinding(final PercentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. castView then checks the type, and both
        // errors include the description string.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296546 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", TextView.class);
        view2131296568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.previewTitle = Utils.findRequiredViewAsType(source, R.id.rv_event_title, "field 'previewTitle'", TextView.class);
        // The preview time row is bound as a LinearLayout, and the future-time text sits beside it
        // as a separate TextView.
        target.previewTimeLayout = Utils.findRequiredViewAsType(source, R.id.rv_event_time, "field 'previewTimeLayout'", LinearLayout.class);
        target.previewTimeFuture = Utils.findRequiredViewAsType(source, R.id.tv_first_event_start_timefuture, "field 'previewTimeFuture'", TextView.class);
        target.previewStarttime = Utils.findRequiredViewAsType(source, R.id.rv_event_start_time, "field 'previewStarttime'", TextView.class);
        target.previewBgImg = Utils.findRequiredViewAsType(source, R.id.perview_bg, "field 'previewBgImg'", ImageView.class);
        target.previewUnit = Utils.findRequiredViewAsType(source, R.id.rv_event_time_unit, "field 'previewUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_category_manager, "field 'tvCategoryManager' and method 'onViewClicked'");
        target.tvCategoryManager = Utils.castView(view, R.id.tv_category_manager, "field 'tvCategoryManager'", TextView.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This activity binds an order flow layout where the other add screens bind a unit flow
        // layout. Both must be FlowTagLayout.
        target.display_order_layout = Utils.findRequiredViewAsType(source, R.id.display_order_flow_layout, "field 'display_order_layout'", FlowTagLayout.class);
        target.anim_unit_layout = Utils.findRequiredViewAsType(source, R.id.anim_unit_flow_layout, "field 'anim_unit_layout'", FlowTagLayout.class);
        // The start-time click target. It shares onViewClicked with the end-time target bound
        // next, so the handler must tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_event_time_click, "field 'chooseTime' and method 'onViewClicked'");
        target.chooseTime = Utils.castView(view, R.id.tv_event_time_click, "field 'chooseTime'", TextView.class);
        view2131296900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The end-time click target adds a seventh listener compared with six on the other add
        // screens. unbind must remove it too.
        view = Utils.findRequiredView(source, R.id.tv_event_endtime_click, "field 'chooseendTime' and method 'onViewClicked'");
        target.chooseendTime = Utils.castView(view, R.id.tv_event_endtime_click, "field 'chooseendTime'", TextView.class);
        // Kept so unbind can detach the end-time listener.
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvCustomBg = Utils.findRequiredViewAsType(source, R.id.rv_custom_bg, "field 'rvCustomBg'", RecyclerView.class);
        target.rvTextColor = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rvTextColor'", RecyclerView.class);
        // The local view variable is reused again. Each clickable view is copied to its own field
        // before the next lookup replaces it.
        view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onViewClicked'");
        target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        // The start-time and end-time display texts are bound last and have no listeners.
        target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'currentTimeText'", TextView.class);
        target.currentEndTimeText = Utils.findRequiredViewAsType(source, R.id.tv_event_endtime, "field 'currentEndTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        PercentActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard catches a repeat call even if this call
        // then fails.
        this.target = null;

        // All twenty-one bound fields are nulled so the activity stops referencing its views. The
        // activity must not use them after this.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.previewTitle = null;
        target.previewTimeLayout = null;
        target.previewTimeFuture = null;
        target.previewStarttime = null;
        target.previewBgImg = null;
        target.previewUnit = null;
        target.tvCategoryManager = null;
        target.display_order_layout = null;
        target.anim_unit_layout = null;
        target.chooseTime = null;
        target.chooseendTime = null;
        target.rvCustomBg = null;
        target.rvTextColor = null;
        target.shareButton = null;
        target.etEventTitle = null;
        target.ivTitleClear = null;
        target.currentTimeText = null;
        target.currentEndTimeText = null;

        // Removing each listener frees the anonymous class that holds the activity. The stored
        // view is then dropped.
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296568.setOnClickListener(null);
        view2131296568 = null;
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        // The end-time listener is removed in the same way as the six shared with the other
        // screens.
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
    }
}
