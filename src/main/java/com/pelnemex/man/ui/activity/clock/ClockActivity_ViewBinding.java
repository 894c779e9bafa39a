/*
 * Connects ClockActivity's fields to the views of its inflated layout, and sends clicks on many of
 * those views to the activity's single onViewClicked handler. The constructor looks up each view
 * under a root view and stores it in the activity. For clickable views it also attaches a
 * debouncing click listener and keeps the view in a private field of this binding. unbind()
 * reverses this: it nulls every activity field the constructor set and detaches every listener it
 * attached. It succeeds only once per binding.
 */
package com.pelnemex.man.ui.activity.clock;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.pelnemex.man.R;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;

/**
 * Holds the one activity being bound plus the clickable views whose listeners it owns, so unbind
 * can undo exactly what the constructor did.
 */
public class ClockActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the end of construction until unbind; unbind uses a null here to detect that
     * the bindings were already cleared.
     */
    private ClockActivity target;

    /**
     * Each of these fields keeps one clickable view that got a listener in the constructor. The
     * activity fields get nulled first, so unbind can still reach these views through this binding
     * to clear their listeners.
     */
    private View view2131296315;
    private View view2131296801;
    private View view2131296686;
    private View view2131296687;
    private View view2131296688;
    private View view2131296360;
    private View view2131296361;
    private View view2131296359;
    private View view2131296358;
    private View view2131296478;
    private View view2131296479;
    private View view2131296480;
    private View view2131296454;
    private View view2131296449;
    private View view2131296263;
    private View view2131296603;
    private View view2131296607;
    private View view2131296604;
    private View view2131296605;
    private View view2131296608;
    private View view2131296609;
    private View view2131296601;
    private View view2131296612;
    private View view2131296613;
    private View view2131296606;
    /**
     * Unlike the fields above, this view has no matching activity field, so this binding holds the
     * only reference to it that unbind can use to detach its listener.
     */
    private View view2131296354;

    /**
     * Binds against the whole window by using the decor view as the search root. The activity's
     * layout must already be in the window, or the first required lookup fails.
     */
    public ClockActivity_ViewBinding(ClockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups search below source. The target is final so the anonymous listeners below can
     * capture it and call back into the activity.
     */
    public ClockActivity_ViewBinding(final ClockActivity target, View source) {
        // Stored first. If a later lookup throws, construction stops at that view, and the fields
        // and listeners set before it stay in place.
        this.target = target;

        // A required lookup: if no view with this ID is under source, or it is not a TextClock, it
        // throws with the quoted description in the message so the missing field can be found.
        target.textClock = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'textClock'", TextClock.class);
        // One local is reused for every view that needs both a field and a listener, since each
        // such view is used twice before moving on.
        View view;
        // Found as a plain View first because the same object becomes both the field value and the
        // listener host. The description names both uses so a failure points at each.
        view = Utils.findRequiredView(source, R.id.bgLayout, "field 'bglayout' and method 'onViewClicked'");
        // Checks the type and casts. A view of another type fails here with the field description
        // rather than later with a ClassCastException.
        target.bglayout = Utils.castView(view, R.id.bgLayout, "field 'bglayout'", RelativeLayout.class);
        // Kept so unbind can remove this listener without going through the activity's field,
        // which unbind nulls first.
        view2131296315 = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, so a quick double tap normally runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click reaches the same handler with the clicked view, so the
                // activity has to tell the sources apart, for example by the view's ID.
                target.onViewClicked(p0);
            }
        });
        // The scroll container for the settings also takes clicks, routed to the same handler as
        // the background layout above.
        view = Utils.findRequiredView(source, R.id.settingClock, "field 'settingLayout' and method 'onViewClicked'");
        target.settingLayout = Utils.castView(view, R.id.settingClock, "field 'settingLayout'", ScrollView.class);
        view2131296801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: stored in the activity with no listener, so unbind only nulls their
        // fields.
        target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goalTitle, "field 'goalTitle'", TextView.class);
        target.dictumTitle = Utils.findRequiredViewAsType(source, R.id.dictumTitle, "field 'dictumTitle'", TextView.class);
        // The container for the miaobiao widget; only its buttons below get listeners, not the
        // container itself.
        target.miaobiaoWidgetLayout = Utils.findRequiredViewAsType(source, R.id.miaobiaoWidgetLayout, "field 'miaobiaoWidgetLayout'", RCRelativeLayout.class);
        // The close, reset and start controls of the miaobiao widget each follow the same find,
        // cast, store and listen sequence.
        view = Utils.findRequiredView(source, R.id.miaobiao_btn_close, "field 'miaobiaoBtnClose' and method 'onViewClicked'");
        target.miaobiaoBtnClose = Utils.castView(view, R.id.miaobiao_btn_close, "field 'miaobiaoBtnClose'", ImageView.class);
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.miaobiao_btn_reset, "field 'miaobiaoBtnReset' and method 'onViewClicked'");
        target.miaobiaoBtnReset = Utils.castView(view, R.id.miaobiao_btn_reset, "field 'miaobiaoBtnReset'", Button.class);
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.miaobiao_btn_start, "field 'miaobiaoBtnStart' and method 'onViewClicked'");
        target.miaobiaoBtnStart = Utils.castView(view, R.id.miaobiao_btn_start, "field 'miaobiaoBtnStart'", Button.class);
        view2131296688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The miaobiao text and display views are read or updated by the activity only; nothing
        // here makes them clickable.
        target.miaobiaoTextTime = Utils.findRequiredViewAsType(source, R.id.miaobiao_text_time, "field 'miaobiaoTextTime'", TextView.class);
        target.miaobiaoDisplaytime = Utils.findRequiredViewAsType(source, R.id.miaobiaoDisplaytime, "field 'miaobiaoDisplaytime'", LinearLayout.class);
        target.initDaojishiLayout = Utils.findRequiredViewAsType(source, R.id.daojishiWidgetLayout, "field 'initDaojishiLayout'", RCRelativeLayout.class);
        // The three pickers for hours, minutes and seconds are bound as NumberPickerView; this
        // class sets no value range or listener on them.
        target.djsPickerHour = Utils.findRequiredViewAsType(source, R.id.daojishipickerHour, "field 'djsPickerHour'", NumberPickerView.class);
        target.djsPickerMin = Utils.findRequiredViewAsType(source, R.id.daojishipickerMin, "field 'djsPickerMin'", NumberPickerView.class);
        target.djsPickerSec = Utils.findRequiredViewAsType(source, R.id.daojishipickerSec, "field 'djsPickerSec'", NumberPickerView.class);
        // Cancel and start for the daojishi setting widget; both clicks go to onViewClicked like
        // every other button here.
        view = Utils.findRequiredView(source, R.id.daojishi_btn_setting_cancel, "field 'initDaojishiCancel' and method 'onViewClicked'");
        target.initDaojishiCancel = Utils.castView(view, R.id.daojishi_btn_setting_cancel, "field 'initDaojishiCancel'", Button.class);
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daojishi_btn_setting_start, "field 'initDaojishiStart' and method 'onViewClicked'");
        target.initDaojishiStart = Utils.castView(view, R.id.daojishi_btn_setting_start, "field 'initDaojishiStart'", Button.class);
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The daojishi display widget is bound separately from the setting widget above, so the
        // activity holds both containers at once.
        target.displayDaojishiLayout = Utils.findRequiredViewAsType(source, R.id.daojishiDisplayWidgetLayout, "field 'displayDaojishiLayout'", RCRelativeLayout.class);
        target.displayDaojishiText = Utils.findRequiredViewAsType(source, R.id.daojishi_display_text, "field 'displayDaojishiText'", TextView.class);
        // Reset and play on the daojishi display both get listeners; the display's close control
        // is bound last, as a method-only binding.
        view = Utils.findRequiredView(source, R.id.daojishi_btn_reset, "field 'daojishiBtnReset' and method 'onViewClicked'");
        target.daojishiBtnReset = Utils.castView(view, R.id.daojishi_btn_reset, "field 'daojishiBtnReset'", Button.class);
        view2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daojishi_btn_play, "field 'daojishiBtnPlay' and method 'onViewClicked'");
        target.daojishiBtnPlay = Utils.castView(view, R.id.daojishi_btn_play, "field 'daojishiBtnPlay'", Button.class);
        view2131296358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The fanqie widget container and its text views get no listener; only close, next and
        // play respond to clicks.
        target.fanqieLayout = Utils.findRequiredViewAsType(source, R.id.fanqieWidgetLayout, "field 'fanqieLayout'", RCRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fanqie_btn_close, "field 'fanqieBtnClose' and method 'onViewClicked'");
        target.fanqieBtnClose = Utils.castView(view, R.id.fanqie_btn_close, "field 'fanqieBtnClose'", ImageView.class);
        view2131296478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fanqieTitle = Utils.findRequiredViewAsType(source, R.id.fanqie_text_title, "field 'fanqieTitle'", TextView.class);
        target.fanqieTextTime = Utils.findRequiredViewAsType(source, R.id.fanqie_text_time, "field 'fanqieTextTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fanqie_btn_next, "field 'fanqieBtnNext' and method 'onViewClicked'");
        target.fanqieBtnNext = Utils.castView(view, R.id.fanqie_btn_next, "field 'fanqieBtnNext'", Button.class);
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanqie_btn_play, "field 'fanqieBtnPlay' and method 'onViewClicked'");
        target.fanqieBtnPlay = Utils.castView(view, R.id.fanqie_btn_play, "field 'fanqieBtnPlay'", Button.class);
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The editor for a custom title: the EditText gets no listener, and its cancel and confirm
        // buttons report through onViewClicked.
        target.diytitleLayout = Utils.findRequiredViewAsType(source, R.id.diydictumWidgetLayout, "field 'diytitleLayout'", RCRelativeLayout.class);
        target.diyTitleEditText = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'diyTitleEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.diytile_btn_cancel, "field 'diytitleCancel' and method 'onViewClicked'");
        target.diytitleCancel = Utils.castView(view, R.id.diytile_btn_cancel, "field 'diytitleCancel'", Button.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diydictum_btn_confirm, "field 'diytitleConfirm' and method 'onViewClicked'");
        target.diytitleConfirm = Utils.castView(view, R.id.diydictum_btn_confirm, "field 'diytitleConfirm'", Button.class);
        view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The custom date widget's views, including both of its buttons, are bound as fields only.
        // This class attaches no listener to them, so unbind only nulls them.
        target.diydateLayout = Utils.findRequiredViewAsType(source, R.id.diydateWidgetLayout, "field 'diydateLayout'", RCRelativeLayout.class);
        target.diydateEdittext = Utils.findRequiredViewAsType(source, R.id.edit_diydate_title, "field 'diydateEdittext'", EditText.class);
        target.diydateTips = Utils.findRequiredViewAsType(source, R.id.diydate_day_tips, "field 'diydateTips'", TextView.class);
        // The calendar view is bound under the field name pickerDate; its date handling is not
        // configured here.
        target.pickerDate = Utils.findRequiredViewAsType(source, R.id.diydate_calendar_view, "field 'pickerDate'", GregorianLunarCalendarView.class);
        target.diydateBtnCancel = Utils.findRequiredViewAsType(source, R.id.diydate_btn_cancel, "field 'diydateBtnCancel'", Button.class);
        target.diydateBtnConfirm = Utils.findRequiredViewAsType(source, R.id.diydate_btn_confirm, "field 'diydateBtnConfirm'", Button.class);
        // The two RecyclerViews are only referenced; adapters and layout managers are not set by
        // this binding.
        target.textcolorRecyclerView = Utils.findRequiredViewAsType(source, R.id.clockrv_text_color, "field 'textcolorRecyclerView'", RecyclerView.class);
        target.bgcolorRecyclerView = Utils.findRequiredViewAsType(source, R.id.clockrv_bg_color, "field 'bgcolorRecyclerView'", RecyclerView.class);
        // From here on, the rows of the settings menu are bound. Each row is a RelativeLayout
        // whose click goes to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ListMiaobiaoLayout, "field 'menuMiaobiao' and method 'onViewClicked'");
        target.menuMiaobiao = Utils.castView(view, R.id.ListMiaobiaoLayout, "field 'menuMiaobiao'", RelativeLayout.class);
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listDaojishiLayout, "field 'menuDaojishi' and method 'onViewClicked'");
        target.menuDaojishi = Utils.castView(view, R.id.listDaojishiLayout, "field 'menuDaojishi'", RelativeLayout.class);
        view2131296603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listFanqieLayout, "field 'menuFanqie' and method 'onViewClicked'");
        target.menuFanqie = Utils.castView(view, R.id.listFanqieLayout, "field 'menuFanqie'", RelativeLayout.class);
        view2131296607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listDibuLayout, "field 'menuDidu' and method 'onViewClicked'");
        target.menuDidu = Utils.castView(view, R.id.listDibuLayout, "field 'menuDidu'", RelativeLayout.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listDingbuLayout, "field 'menuDingbu' and method 'onViewClicked'");
        target.menuDingbu = Utils.castView(view, R.id.listDingbuLayout, "field 'menuDingbu'", RelativeLayout.class);
        view2131296605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The font color and font size rows are bound like the other menu rows; the color lists
        // themselves are the RecyclerViews bound above.
        view = Utils.findRequiredView(source, R.id.listFontColorLayout, "field 'menuFontColor' and method 'onViewClicked'");
        target.menuFontColor = Utils.castView(view, R.id.listFontColorLayout, "field 'menuFontColor'", RelativeLayout.class);
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listFontSizeLayout, "field 'menuFontSize' and method 'onViewClicked'");
        target.menuFontSize = Utils.castView(view, R.id.listFontSizeLayout, "field 'menuFontSize'", RelativeLayout.class);
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.list1224Layout, "field 'menuFormat' and method 'onViewClicked'");
        target.menuFormat = Utils.castView(view, R.id.list1224Layout, "field 'menuFormat'", RelativeLayout.class);
        view2131296601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listRateLayout, "field 'menuRate' and method 'onViewClicked'");
        target.menuRate = Utils.castView(view, R.id.listRateLayout, "field 'menuRate'", RelativeLayout.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listShareLayout, "field 'menuShare' and method 'onViewClicked'");
        target.menuShare = Utils.castView(view, R.id.listShareLayout, "field 'menuShare'", RelativeLayout.class);
        view2131296613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The exit row is the last menu row with an activity field; its listener is cleared near
        // the end of unbind.
        view = Utils.findRequiredView(source, R.id.listExitLayout, "field 'menuExit' and method 'onViewClicked'");
        target.menuExit = Utils.castView(view, R.id.listExitLayout, "field 'menuExit'", RelativeLayout.class);
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A method-only binding: the description names just onViewClicked, nothing is assigned
        // into the activity, and findRequiredView still throws if the view is absent.
        view = Utils.findRequiredView(source, R.id.daojishiDisplay_btn_close, "method 'onViewClicked'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the activity's view references and detaches every listener this binding attached. A
     * second call throws instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are reset.
        ClockActivity target = this.target;
        // A null target means unbind already ran; throwing makes double unbinding visible at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so that even if a later step failed, a repeated call would still
        // be rejected by the check above.
        this.target = null;

        // Nulls each activity field the constructor assigned, so the activity stops referencing
        // these views once unbind has run.
        target.textClock = null;
        target.bglayout = null;
        target.settingLayout = null;
        target.goalTitle = null;
        target.dictumTitle = null;
        target.miaobiaoWidgetLayout = null;
        target.miaobiaoBtnClose = null;
        target.miaobiaoBtnReset = null;
        target.miaobiaoBtnStart = null;
        target.miaobiaoTextTime = null;
        target.miaobiaoDisplaytime = null;
        target.initDaojishiLayout = null;
        target.djsPickerHour = null;
        target.djsPickerMin = null;
        target.djsPickerSec = null;
        target.initDaojishiCancel = null;
        target.initDaojishiStart = null;
        target.displayDaojishiLayout = null;
        target.displayDaojishiText = null;
        target.daojishiBtnReset = null;
        target.daojishiBtnPlay = null;
        target.fanqieLayout = null;
        target.fanqieBtnClose = null;
        target.fanqieTitle = null;
        target.fanqieTextTime = null;
        target.fanqieBtnNext = null;
        target.fanqieBtnPlay = null;
        target.diytitleLayout = null;
        target.diyTitleEditText = null;
        target.diytitleCancel = null;
        target.diytitleConfirm = null;
        target.diydateLayout = null;
        target.diydateEdittext = null;
        target.diydateTips = null;
        target.pickerDate = null;
        target.diydateBtnCancel = null;
        target.diydateBtnConfirm = null;
        target.textcolorRecyclerView = null;
        target.bgcolorRecyclerView = null;
        target.menuMiaobiao = null;
        target.menuDaojishi = null;
        target.menuFanqie = null;
        target.menuDidu = null;
        target.menuDingbu = null;
        target.menuFontColor = null;
        target.menuFontSize = null;
        target.menuFormat = null;
        target.menuRate = null;
        target.menuShare = null;
        target.menuExit = null;

        // Each listener's anonymous class captures the activity. Clearing it drops that reference
        // from the view, and stops clicks after unbind from calling a handler whose fields are now
        // null.
        view2131296315.setOnClickListener(null);
        // The view reference is dropped right after its listener is cleared, so this binding keeps
        // no view once unbind finishes.
        view2131296315 = null;
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        view2131296687.setOnClickListener(null);
        view2131296687 = null;
        view2131296688.setOnClickListener(null);
        view2131296688 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        view2131296613.setOnClickListener(null);
        view2131296613 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        // This view has no activity field, so this is the only place its listener gets removed;
        // without it, the view would keep calling onViewClicked on the unbound activity.
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
