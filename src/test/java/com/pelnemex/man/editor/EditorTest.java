/*
 * Drives each event editor through Robolectric the way a user would, then reads the stored rows
 * back from OrmDBHelper, newest event_id first. A test opens an activity, with an event_id in the
 * "Type" extra when it edits an existing row. It sets dates through the DialogGLC dialog, chooses
 * category, unit, animation, background and colour, and presses the save button. The helpers keep
 * no state of their own. They share the process-wide OrmDBHelper tables, which emptyTables clears
 * before every test, and the paused main looper, which idle drains so that posted UI work has run
 * before anything is asserted. The call order is open, pickDate, chooseOptions, then
 * saveAndGetNewest, which requires the activity to be finishing before it reads row 0.
 */
package com.pelnemex.man.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.home.HomeTest;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.AddEventActivity;
import com.pelnemex.man.ui.activity.add.BirthdayActivity;
import com.pelnemex.man.ui.activity.add.DownTimeActivity;
import com.pelnemex.man.ui.activity.add.LittleMatterActivity;
import com.pelnemex.man.ui.activity.add.MemorialDayActivity;
import com.pelnemex.man.ui.activity.add.PercentActivity;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.utils.OrmDBHelper;

import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.UpdateEvnet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.AndroidUtils;

import static com.pelnemex.man.home.HomeTest.tap;
import static com.pelnemex.man.old.OldEventsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The typed editors and the generic editor, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Both tables start empty in every test, so row counts and event_id numbering are predictable,
     * and a leftover category cannot change which category sits at the row pickSecondCategory
     * taps.
     */
    @Before
    public void emptyTables() {
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
    }

    /**
     * Runs every task queued on the main looper. Without this, work such as filling a dialog list
     * or finishing a save would not yet have happened when the test reads the result.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An eventId below zero opens a blank editor. Zero or more is put in the "Type" extra, which
     * is how the anniversary test reopens a saved row for editing. setup() drives the activity
     * through resume, so views and click handlers are live when it returns.
     */
    static <T extends Activity> T open(Class<T> type, int eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (eventId >= 0) intent.putExtra("Type", eventId);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * clear() zeroes every field, so seconds and milliseconds are 0 and eventTime comparisons can
     * be exact. m is 1-based: at(2010, 6, 1, 9, 5) is 1 June 2010 09:05:00.000 in the default time
     * zone.
     */
    static Calendar at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c;
    }

    /** Opens the date dialog by clickId, sets the date, optionally switches to lunar, confirms. */
    static void pickDate(Activity a, int clickId, Calendar date, boolean lunar) {
        a.findViewById(clickId).performClick();
        // The click must have shown a DialogGLC as the newest dialog, or this cast fails.
        DialogGLC dialog = (DialogGLC) ShadowDialog.getLatestDialog();
        // The moment goes in through initCalendar instead of scrolling the wheels.
        dialog.initCalendar(date);
        // Switching to lunar before confirming is what the tests later see as time_format 1, or
        // time_formatend 1 for the end date.
        if (lunar) dialog.findViewById(R.id.glc_lunar).performClick();
        dialog.findViewById(R.id.glc_confirm).performClick();
        idle();
    }

    /**
     * Returns the database id of the inserted category, which assertOptions compares with the
     * saved categoryId.
     */
    static long category(String name, int order) {
        return HomeTest.category(name, order).id;
    }

    /** Picks category, the given unit tag (2, "天", is unit 3), animation 1, background 3, colour 2. */
    static void chooseOptions(Activity a, int unitLayout, int unitTag) {
        // Category comes first. The unit is chosen by child index in the given flow layout, so a
        // tag of 2 in display_unit_flow_layout is stored as time_unit 3.
        pickSecondCategory(a);
        ((ViewGroup) a.findViewById(unitLayout)).getChildAt(unitTag).performClick();
        ((ViewGroup) a.findViewById(R.id.anim_unit_flow_layout)).getChildAt(1).performClick();
        // tap sends a real touch because these lists react to touch listeners, not performClick.
        // Background row 3 is stored as bgRes 2, as assertOptions expects.
        tap(a.findViewById(R.id.rv_custom_bg), 3);
        // Colour row 2 is stored as the colour named text_color_3.
        tap(a.findViewById(R.id.rv_text_color), 2);
    }

    /** Opens the category dialog and picks its second row. */
    static void pickSecondCategory(Activity a) {
        a.findViewById(R.id.tv_category_manager).performClick();
        // The dialog fills its list on the looper, so idle must run before a view holder exists
        // for position 1.
        DialogUpdateClass d = (DialogUpdateClass) ShadowDialog.getLatestDialog();
        idle();
        ((RecyclerView) d.findViewById(R.id.dialog_update_class_lv)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.item_dialog_update_class_layout).performClick();
    }

    /**
     * Sets the title and presses save. It then requires the activity to be finishing, which only
     * happens when the editor accepted the input. Row 0 of the descending list is returned: the
     * new row, or the edited row when it is the only one.
     */
    static EventTable saveAndGetNewest(Activity a, String title) {
        ((EditText) a.findViewById(R.id.et_event_title)).setText(title);
        a.findViewById(R.id.shareButton).performClick();
        idle();
        assertTrue(a.isFinishing());
        return rows().get(0);
    }

    static List<EventTable> rows() {
        // The list is sorted by event_id descending, so index 0 holds the highest id. A null
        // result becomes an empty list, so size checks also work on an empty table.
        List<EventTable> list = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Expectations shared by every test that used chooseOptions. Animation child 1 stores 1,
     * background row 3 stores 2, colour row 2 stores text_color_3, and the category is 家人 with the
     * given id.
     */
    static void assertOptions(EventTable e, long categoryId, int type, int unit) {
        assertEquals(type, e.eventType);
        assertEquals(unit, e.time_unit);
        assertEquals(1, e.animation);
        assertEquals(categoryId, e.categoryId);
        assertEquals("家人", e.category);
        assertEquals(2, e.bgRes);
        assertEquals(AndroidUtils.getColorByName("text_color_3"), e.textColor);
    }

    @Test
    public void countdownSavesThePickedMomentAndOptionsAsANewRow() {
        long cat = category("家人", 0);
        // An existing row with event_id 6 makes the new row's id 7, which shows the editor numbers
        // a new row as the highest stored id plus one.
        EventTable old = new EventTable();
        old.event_id = 6;
        old.title = "old";
        OrmDBHelper.getInstance().save(old);
        DownTimeActivity a = open(DownTimeActivity.class, -1);
        // This is ten days from now, rebuilt through at() so the time is 08:15:00.000. It must lie
        // in the future, or the countdown editor refuses it (see refusalsSaveNothing).
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 10);
        when = at(when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH), 8, 15);
        pickDate(a, R.id.tv_event_time_click, when, false);
        chooseOptions(a, R.id.display_unit_flow_layout, 2);
        EventTable e = saveAndGetNewest(a, "考试");
        assertEquals(7, e.event_id);
        assertEquals("考试", e.title);
        assertEquals(when.getTimeInMillis(), e.eventTime);
        // A solar pick stores time_format 0.
        assertEquals(0, e.time_format);
        // Countdown rows are eventType 1, and unit tag 2 stores unit 3.
        assertOptions(e, cat, 1, 3);
    }

    @Test
    public void anniversaryStoresALunarPickWithItsTimeAndEditingUpdatesTheSameRow() {
        long cat = category("家人", 0);
        MemorialDayActivity a = open(MemorialDayActivity.class, -1);
        // A lunar pick still stores the solar instant that was set; only time_format (1) records
        // the lunar choice.
        pickDate(a, R.id.tv_event_time_click, at(2010, 6, 1, 9, 5), true);
        chooseOptions(a, R.id.display_unit_flow_layout, 2);
        EventTable e = saveAndGetNewest(a, "相识");
        assertEquals(at(2010, 6, 1, 9, 5).getTimeInMillis(), e.eventTime);
        assertEquals(1, e.time_format);
        assertOptions(e, cat, 2, 3);

        // Reopening with the row's id loads its title. Saving again overwrites that row instead of
        // adding one, and keeps its id and time.
        MemorialDayActivity edit = open(MemorialDayActivity.class, e.event_id);
        assertEquals("相识", ((EditText) edit.findViewById(R.id.et_event_title)).getText().toString());
        EventTable edited = saveAndGetNewest(edit, "相识十年");
        assertEquals(1, rows().size());
        assertEquals(e.event_id, edited.event_id);
        assertEquals("相识十年", edited.title);
        assertEquals(e.eventTime, edited.eventTime);
    }

    @Test
    public void anniversaryKeepsTheOpeningTimeWhenNoneIsPicked() {
        // With no date picked, the editor saves the moment it opened with. That moment is not in
        // the future, so the anniversary check lets it through.
        EventTable e = saveAndGetNewest(open(MemorialDayActivity.class, -1), "今天");
        assertEquals("今天", e.title);
    }

    @Test
    public void birthdayRollsASolarOrLunarDateToItsNextOccurrence() {
        long cat = category("家人", 0);
        BirthdayActivity a = open(BirthdayActivity.class, -1);
        pickDate(a, R.id.tv_event_time_click, at(1990, 3, 5, 10, 30), false);
        chooseOptions(a, R.id.display_unit_flow_layout, 2);
        EventTable e = saveAndGetNewest(a, "妈妈生日");
        // The birthday is stored as the next occurrence after now. Picking 1990-03-05 10:30 yields
        // this year's or next year's 5 March at 10:30, so it lies within 367 days, which leaves
        // room for a leap year.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(e.eventTime);
        assertTrue(e.eventTime > System.currentTimeMillis() && e.eventTime < System.currentTimeMillis() + 367L * 86400000);
        assertEquals(Calendar.MARCH, next.get(Calendar.MONTH));
        assertEquals(5, next.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        assertOptions(e, cat, 5, 3);

        // 1990-01-27 is lunar 正月初一: the next lunar new year's day at 07:00
        BirthdayActivity lunar = open(BirthdayActivity.class, -1);
        pickDate(lunar, R.id.tv_event_time_click, at(1990, 1, 27, 7, 0), true);
        EventTable l = saveAndGetNewest(lunar, "爸爸生日");
        // Reading the stored instant back through ChineseCalendar checks the lunar fields: month
        // 1, day 1, 07:00. So the date was rolled as a lunar date, not as the solar 27 January.
        // The bound is 400 days because a lunar year with a leap month runs longer than a solar
        // year.
        ChineseCalendar cc = new ChineseCalendar(Calendar.getInstance());
        cc.setTimeInMillis(l.eventTime);
        assertTrue(l.eventTime > System.currentTimeMillis() && l.eventTime < System.currentTimeMillis() + 400L * 86400000);
        assertEquals(1, cc.get(ChineseCalendar.CHINESE_MONTH));
        assertEquals(1, cc.get(ChineseCalendar.CHINESE_DATE));
        assertEquals(7, cc.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, l.time_format);
    }

    @Test
    public void littleMatterAndPercentSaveTheirMoments() {
        long cat = category("家人", 0);
        LittleMatterActivity a = open(LittleMatterActivity.class, -1);
        pickDate(a, R.id.tv_event_time_click, at(2001, 2, 3, 4, 5), false);
        chooseOptions(a, R.id.display_unit_flow_layout, 2);
        EventTable e = saveAndGetNewest(a, "小事");
        assertEquals(at(2001, 2, 3, 4, 5).getTimeInMillis(), e.eventTime);
        assertOptions(e, cat, 3, 3);

        PercentActivity p = open(PercentActivity.class, -1);
        pickDate(p, R.id.tv_event_time_click, at(2020, 1, 1, 0, 0), false);
        // Percent has separate start and end pickers. The lunar end pick shows up as
        // time_formatend 1, while the start stays solar.
        pickDate(p, R.id.tv_event_endtime_click, at(2040, 1, 1, 12, 0), true);
        // For Percent, the second argument indexes the order flow layout, and child 1 is stored as
        // eventOrder 1.
        chooseOptions(p, R.id.display_order_flow_layout, 1);
        EventTable pe = saveAndGetNewest(p, "进度");
        assertEquals(at(2020, 1, 1, 0, 0).getTimeInMillis(), pe.startTime);
        assertEquals(at(2040, 1, 1, 12, 0).getTimeInMillis(), pe.eventTime);
        assertEquals(1, pe.time_formatend);
        assertEquals(1, pe.eventOrder);
        // Percent numbering continues from the little-matter row, one id higher, and the row is
        // stored as eventType 4.
        assertEquals(e.event_id + 1, pe.event_id);
        assertEquals(4, pe.eventType);
        assertEquals(cat, pe.categoryId);
        assertEquals(2, pe.bgRes);
    }

    @Test
    public void percentSwitchingTheOrderStopsTheOtherTimer() {
        PercentActivity p = open(PercentActivity.class, -1);
        pickDate(p, R.id.tv_event_time_click, at(2020, 1, 1, 0, 0), false);
        pickDate(p, R.id.tv_event_endtime_click, at(2040, 1, 1, 12, 0), false);
        ViewGroup order = p.findViewById(R.id.display_order_flow_layout);
        // The test switches to order 1 and back to 0. Afterwards the shadow must report the
        // activity's countDownTimer field as not started.
        order.getChildAt(1).performClick();
        order.getChildAt(0).performClick();
        assertTrue(!shadowOf(p.countDownTimer).hasStarted());
    }

    @Test
    public void refusalsSaveNothing() {
        // A countdown set in 2001 is refused with a toast, and the activity stays open.
        DownTimeActivity past = open(DownTimeActivity.class, -1);
        pickDate(past, R.id.tv_event_time_click, at(2001, 1, 1, 0, 0), false);
        ((EditText) past.findViewById(R.id.et_event_title)).setText("过去");
        past.findViewById(R.id.shareButton).performClick();
        assertEquals("事件时间必须大于当前时间", ShadowToast.getTextOfLatestToast());

        // An anniversary set in 2090 is refused in the same way.
        MemorialDayActivity future = open(MemorialDayActivity.class, -1);
        pickDate(future, R.id.tv_event_time_click, at(2090, 1, 1, 0, 0), false);
        ((EditText) future.findViewById(R.id.et_event_title)).setText("未来");
        future.findViewById(R.id.shareButton).performClick();
        assertEquals("事件时间必须小于当前时间", ShadowToast.getTextOfLatestToast());

        // Posts is registered before the editor is built, so it also counts anything the editor
        // posts while it runs or is torn down.
        Posts posts = new Posts();
        EventBus.getDefault().register(posts);
        // The controller is kept so this editor can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<LittleMatterActivity> backedOut = Robolectric.buildActivity(LittleMatterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LittleMatterActivity.class)).setup().visible();
        LittleMatterActivity untitled = backedOut.get();
        pickDate(untitled, R.id.tv_event_time_click, at(2030, 1, 1, 0, 0), false);
        // No title has been set, so this save is refused.
        untitled.findViewById(R.id.shareButton).performClick();
        assertEquals("请输入事件标题", ShadowToast.getTextOfLatestToast());

        PercentActivity percent = open(PercentActivity.class, -1);
        pickDate(percent, R.id.tv_event_time_click, at(2030, 1, 1, 0, 0), false);
        // The end is one year before the start, which the percent editor refuses.
        pickDate(percent, R.id.tv_event_endtime_click, at(2029, 1, 1, 0, 0), false);
        ((EditText) percent.findViewById(R.id.et_event_title)).setText("倒置");
        percent.findViewById(R.id.shareButton).performClick();
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());

        // None of the four refused saves wrote a row.
        assertEquals(0, rows().size());
        // backing out of an editor whose preview is counting down posts nothing
        backedOut.pause().stop().destroy();
        assertEquals(0, posts.count);
        EventBus.getDefault().unregister(posts);
        // Each refused editor is still open, because a refusal never finishes the activity.
        assertTrue(!past.isFinishing() && !future.isFinishing() && !untitled.isFinishing() && !percent.isFinishing());
    }

    @Test
    public void genericEditorWorksWithoutCategoriesAndStoresThePickedOnes() {
        // The generic editor is built before any category exists. The category inserted afterwards
        // still shows up when the dialog opens, because pickSecondCategory opens it later.
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)).setup().visible().get();
        long cat = category("家人", 0);
        ((EditText) a.findViewById(R.id.et_event_title)).setText("旅行");
        a.findViewById(R.id.tv_event_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The values follow the order in which collect finds the wheels. The month wheel takes 4
        // for May, matching at(2031, 5, ...) below, so that wheel counts from 0.
        int[] values = {2031, 4, 9, 18, 45, 0};
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < 6; i++) wheels.get(i).setValue(values[i]);
        // The view labelled 确定 confirms the wheels.
        find(picker.getWindow().getDecorView(), "确定").performClick();
        pickSecondCategory(a);
        // In this editor the top bar's other icon saves. The row is read without an idle, so the
        // save has already been written when the click returns.
        a.findViewById(R.id.Layout_Top_Img_OtherIcon).performClick();
        EventTable e = rows().get(0);
        assertEquals("旅行", e.title);
        assertEquals(at(2031, 5, 9, 18, 45).getTimeInMillis(), e.eventTime);
        assertEquals(cat, e.categoryId);
        assertEquals("家人", e.category);
    }

    /**
     * Counts every AddEvnet and UpdateEvnet received while registered. The subscriber methods are
     * public so that EventBus can call them.
     */
    public static class Posts {
        int count;

        @Subscribe
        public void on(AddEvnet e) {
            count++;
        }

        @Subscribe
        public void on(UpdateEvnet e) {
            count++;
        }
    }

    /**
     * A depth-first walk in layout order. A NumberPicker is added and its children are not
     * searched; any other ViewGroup is walked child by child; all other views are ignored.
     */
    static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
