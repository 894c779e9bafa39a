/*
 * Connects a JinianriActivity to the views in its layout and later disconnects it. The constructor
 * looks up each required view under a root view, checks it against the type of the activity field,
 * and stores it on the activity. Six of those views also get a debouncing click listener that
 * forwards to the activity's onViewClicked, and each of those six views is kept in a private field
 * here. unbind may run only once, after construction: it clears the activity's view fields,
 * removes the six listeners and drops the stored views, so the activity stops holding on to the
 * layout.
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

public class JinianriActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private JinianriActivity target;

    /**
     * Views that got a click listener are kept so unbind can detach those listeners. Views that
     * are only assigned to a field need no reference here.
     */
    private View view2131296546;

    private View view2131296568;

    private View view2131296887;

    private View view2131296900;

    private View view2131296802;

    private View view2131296575;

    /**
     * Searches the activity's window decor view, so the content view must already be set. If it is
     * not, the required lookups throw.
     */
    public JinianriActivity_ViewBinding(JinianriActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. target is final so the anonymous listeners below
     * can capture it.
     */
    public JinianriActivity_ViewBinding(final JinianriActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View. castView then checks it against ImageView. The
        // description string is used in the error if the id is missing or the view has another
        // type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can remove this view's listener.
        view2131296546 = view;
        // The debouncing listener ignores a click that comes too soon after an earlier one, so a
        // quick double tap calls onViewClicked once. The handler gets the clicked view and must
        // use it to tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A view with no click handler uses findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The local view variable is reused for each clickable view. Its value is copied to the
        // matching field before the next lookup overwrites it.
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
        target.previewBgImg = Utils.findRequiredViewAsType(source, R.id.perview_bg, "field 'previewBgImg'", ImageView.class);
        target.previewStarttime = Utils.findRequiredViewAsType(source, R.id.rv_event_start_time, "field 'previewStarttime'", TextView.class);
        target.previewUnit = Utils.findRequiredViewAsType(source, R.id.rv_event_time_unit, "field 'previewUnit'", TextView.class);
        target.llFirstEventTime = Utils.findRequiredViewAsType(source, R.id.ll_event_detail_time, "field 'llFirstEventTime'"
                ,LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_category_manager, "field 'tvCategoryManager' and method 'onViewClicked'");
        target.tvCategoryManager = Utils.castView(view, R.id.tv_category_manager, "field 'tvCategoryManager'"
                , TextView.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both flow layouts must be FlowTagLayout instances, or the cast check fails and binding
        // stops at that line.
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
        target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'currentTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        JinianriActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets below, so the guard fires on any later call.
        this.target = null;

        // Nulling every bound field releases the views while the activity object lives on. After
        // unbind the activity must not read these fields.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.previewTitle = null;
        target.previewBgImg = null;
        target.previewStarttime = null;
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

        // Removing each listener drops the anonymous class that captured the activity through
        // target. The stored view is then nulled too.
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
