/*
 * Robolectric tests for the older event screens, started with the intents the app itself uses.
 * They cover the add, detail and edit flow on TimeModel rows; IndexActivity and the older
 * fragments listing EventTable rows; the countdown and anniversary editors; and the span
 * calculation in LifeFragment. Helpers find a view by its text inside a dialog, fill in the date
 * dialog, and host a fragment in a plain AppCompatActivity without an action bar; some flows reuse
 * helpers from HomeTest. Each test starts with the TimeModel, EventTable and CategoryModel tables
 * empty, and PrefUtil flags such as first_in decide whether the first-run setup runs.
 */
package com.pelnemex.man.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.pelnemex.man.activity.AddActivity;
import com.pelnemex.man.activity.EditActivity;
import com.pelnemex.man.activity.TimeDetailActivity;
import com.pelnemex.man.fragment.LifeFragment;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.home.HomeTest;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.model.TimeModel;
import com.pelnemex.man.ui.activity.IndexActivity;
import com.pelnemex.man.ui.activity.add.DaojishiActivity;
import com.pelnemex.man.ui.activity.add.JinianriActivity;
import com.pelnemex.man.ui.fragment.AddFragment;
import com.pelnemex.man.ui.fragment.IndexFragment;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.List;

import app.ui.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older generation of the event screens, started as the app's own code starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldEventsTest {

    /**
     * Runs all work queued on the main looper, so dialogs and posted updates exist before the test
     * looks for them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> List<T> stored(Class<T> c) {
        return OrmDBHelper.getInstance().getQueryAll(c);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null if no
     * view in the tree matches.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the clickable view holding the given text in the latest dialog. */
    private static void clickInDialog(String text) {
        // In a menu the text can sit in a child of the clickable row, so the search climbs through
        // parents until it reaches a view with a click listener or a QMUIDialogMenuItemView.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Picks a Gregorian date and time in the date dialog the click opened, and confirms it. */
    private static void pick(View opener, int year, int month, int day, int hour, int minute) {
        opener.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        GregorianLunarCalendarView glc = d.findViewById(R.id.glc_calendar_view);
        glc.getYearPicker().setValue(year);
        // The month picker counts from zero, so pick(..., 2, 10, ...) sets it to 1 for February;
        // the year and day are set as given.
        glc.getMonthPicker().setValue(month - 1);
        glc.getDayPicker().setValue(day);
        ((NumberPicker) d.findViewById(R.id.glc_hour)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.glc_minute)).setValue(minute);
        d.findViewById(R.id.glc_confirm).performClick();
        idle();
    }

    /**
     * The theme is changed after create but before start, resume and visible, which setup() would
     * have run in one call; commitNow adds the fragment's view before this returns.
     */
    private static AppCompatActivity hostWithoutActionBar(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).create();
        c.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        c.start().postCreate(null).resume().visible();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return c.get();
    }

    @Before
    public void emptyTables() {
        // The first-run setup seeds categories and events, so empty tables make the counts
        // asserted later start from zero.
        OrmDBHelper.getInstance().delete(TimeModel.class);
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
    }

    @Test
    public void addedEventShowsInDetailIsEditedAndDeleted() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.blackOutNumber)).setText("考研");
        add.findViewById(R.id.doneadd).performClick();
        assertTrue(add.isFinishing());
        TimeModel m = stored(TimeModel.class).get(0);
        assertEquals("考研", m.getTitle());

        // The detail screen is opened by the stored row's id, which is how the app opens it.
        Intent open = new Intent(add, TimeDetailActivity.class).putExtra("id", m.getId());
        TimeDetailActivity d = Robolectric.buildActivity(TimeDetailActivity.class, open).setup().get();
        assertEquals("考研", text(d, R.id.timeTitle));
        d.findViewById(R.id.featuresbtn).performClick();
        idle();
        // The features button opens a menu dialog; the edit entry is found by its string resource
        // text.
        clickInDialog(d.getString(R.string.edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());

        EditActivity e = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.blackOutNumber)).setText("考博");
        e.findViewById(R.id.doneadd).performClick();
        assertEquals("考博", stored(TimeModel.class).get(0).getTitle());
        Intent back = shadowOf(e).getNextStartedActivity();
        // After saving, the editor starts the detail screen again with modify set to true; that
        // intent opens the second detail instance.
        assertTrue(back.getBooleanExtra("modify", false));

        TimeDetailActivity d2 = Robolectric.buildActivity(TimeDetailActivity.class, back).setup().get();
        assertEquals("考博", text(d2, R.id.timeTitle));
        d2.findViewById(R.id.featuresbtn).performClick();
        idle();
        clickInDialog(d2.getString(R.string.delete));
        // Deleting takes two dialogs, the menu entry and then a confirmation; after both, the row
        // is gone and the screen finishes.
        clickInDialog(d2.getString(R.string.deletetimeconfim));
        assertEquals(0, stored(TimeModel.class).size());
        assertTrue(d2.isFinishing());
    }

    @Test
    public void indexActivityRunsTheFirstRunSetupOnceAndListsTheEvents() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // A first start sets first_in and stores 4 categories and 2 sample events, and the
        // first-event header is shown.
        assertTrue(PrefUtil.getBoolean("first_in", false));
        assertEquals(4, stored(CategoryModel.class).size());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_event)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_first_event).getVisibility());

        // A second start must leave the counts as they were, so the setup runs only once.
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertEquals(4, stored(CategoryModel.class).size());
        assertEquals(2, stored(EventTable.class).size());
    }

    @Test
    public void indexHeaderShowsTheNotStartedHintOnceAfterReturning() {
        // Setting first_in skips the seeding, so only the event saved here is listed.
        PrefUtil.putBoolean("first_in", true);
        EventTable e = new EventTable();
        e.title = "假期";
        // It starts an hour from now and ends an hour after that, so it has not yet begun.
        e.startTime = System.currentTimeMillis() + 3_600_000L;
        e.eventTime = e.startTime + 3_600_000L;
        e.textColor = 0xFF333333;
        OrmDBHelper.getInstance().save(e);
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        // The activity stops and resumes again; the header must still hold a single time view, not
        // one added for each resume.
        c.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.ll_first_event_time)).getChildCount());
    }

    @Test
    public void daojishiSavesACountdownAndRefusesOneInThePast() {
        // Type -1 opens the editor for a new event, the same value the add tiles pass on the main
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaojishiActivity.class).putExtra("type", -1);
        DaojishiActivity a = Robolectric.buildActivity(DaojishiActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_event_title)).setText("春节");
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // next - 2 is last year, for example one year back in year Y, so 1 January at 8:00 is in
        // the past and saving is refused with nothing stored.
        pick(a.findViewById(R.id.tv_event_time_click), next - 2, 1, 1, 8, 0);
        a.findViewById(R.id.iv_right).performClick();
        assertEquals(0, stored(EventTable.class).size());

        // 10 February next year at 8:30 is in the future, so this save goes through and closes the
        // editor.
        pick(a.findViewById(R.id.tv_event_time_click), next, 2, 10, 8, 30);
        a.findViewById(R.id.iv_right).performClick();
        assertTrue(a.isFinishing());
        EventTable e = stored(EventTable.class).get(0);
        assertEquals("春节", e.title);
        // A saved countdown gets eventOrder 1 and bgRes 1; the anniversary test below expects
        // eventOrder 0.
        assertEquals(1, e.eventOrder);
        assertEquals(1, e.bgRes);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(e.eventTime);
        assertEquals(next, c.get(Calendar.YEAR));
        // The stored time, read back in the local calendar, keeps the picked year and hour.
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));

        // first_in is set so the home helper skips the seeding and lists only the saved countdown.
        PrefUtil.putBoolean("first_in", true);
        RecyclerView home = HomeTest.list(HomeTest.home());
        assertEquals(1, home.getAdapter().getItemCount());
        assertEquals("春节", HomeTest.rowText(home, 0, R.id.rv_event_title));
    }

    @Test
    public void jinianriSavesAnAnniversaryInThePast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinianriActivity.class).putExtra("type", -1);
        JinianriActivity a = Robolectric.buildActivity(JinianriActivity.class, intent).setup().get();
        // With type -1 the header shows the title used for a new anniversary.
        assertEquals("新建纪念日", text(a, R.id.tv_title));
        ((EditText) a.findViewById(R.id.et_event_title)).setText("相识");
        pick(a.findViewById(R.id.tv_event_time_click), 2015, 5, 20, 12, 0);
        // On this screen shareButton is the control that saves: the event is stored and the editor
        // finishes.
        a.findViewById(R.id.shareButton).performClick();
        assertTrue(a.isFinishing());
        EventTable e = stored(EventTable.class).get(0);
        assertEquals("相识", e.title);
        assertEquals(0, e.eventOrder);
    }

    @Test
    public void jinianriSavesWithTheOpeningTimeWhenNoneIsPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinianriActivity.class).putExtra("type", -1);
        JinianriActivity a = Robolectric.buildActivity(JinianriActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_event_title)).setText("今天");
        // No date is picked, so the time taken when the screen opened is saved.
        a.findViewById(R.id.shareButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals("今天", stored(EventTable.class).get(0).title);
    }

    @Test
    public void lifeFragmentGivesTheSpanAndRefusesAStartAfterTheEnd() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LifeFragment.newInstance()).commitNow();
        pick(a.findViewById(R.id.starttime), 2020, 1, 1, 0, 0);
        pick(a.findViewById(R.id.endtime), 2020, 1, 15, 0, 0);
        // 1 to 15 January 2020 is 14 days, which is 2 weeks and 336 hours, each shown with five
        // decimals.
        a.findViewById(R.id.startcalc).performClick();
        assertEquals("2.00000周", text(a, R.id.weektxt));
        assertEquals("14.00000天", text(a, R.id.daytxt));
        assertEquals("336.00000时", text(a, R.id.hourtxt));

        // Moving the start to 2021 puts it after the end, so the calculation is refused and the
        // earlier 14-day result stays.
        pick(a.findViewById(R.id.starttime), 2021, 1, 1, 0, 0);
        a.findViewById(R.id.startcalc).performClick();
        assertEquals("14.00000天", text(a, R.id.daytxt));
    }

    @Test
    public void oldTabsListTheEventsAndOpenTheOlderEditors() {
        AppCompatActivity a = hostWithoutActionBar(new IndexFragment());
        assertTrue(((RecyclerView) a.findViewById(R.id.rv_event)).getAdapter().getItemCount() > 0);

        AppCompatActivity b = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The add fragment runs in a host with the default theme, and its anniversary tile has to
        // start JinianriActivity.
        b.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddFragment()).commitNow();
        b.findViewById(R.id.add_jinianri).performClick();
        assertEquals(JinianriActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailOfAMissingEventOffersNoMenu() {
        // Id 999 does not exist in the empty table; the menu still opens but has no edit entry.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TimeDetailActivity.class).putExtra("id", 999);
        TimeDetailActivity d = Robolectric.buildActivity(TimeDetailActivity.class, open).setup().get();
        d.findViewById(R.id.featuresbtn).performClick();
        idle();
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), d.getString(R.string.edit)));
    }

    @Test
    public void pickedPictureWithNoCropAppKeepsTheEditor() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // as it would on a device with no crop app; the editor has to stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        add.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertFalse(add.isFinishing());
    }

    @Test
    public void weiboShareWithAFailedGalleryInsertSharesNothing() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.blackOutNumber)).setText("考研");
        add.findViewById(R.id.doneadd).performClick();
        PackageInfo weibo = new PackageInfo();
        // Installing a package under this name makes that share target look installed, so its
        // entry appears in the share menu.
        weibo.packageName = "com.sina.weibo";
        shadowOf(add.getPackageManager()).installPackage(weibo);
        Intent open = new Intent(add, TimeDetailActivity.class).putExtra("id", stored(TimeModel.class).get(0).getId());
        TimeDetailActivity d = Robolectric.buildActivity(TimeDetailActivity.class, open).setup().get();
        failGalleryInserts(d);
        d.findViewById(R.id.featuresbtn).performClick();
        idle();
        clickInDialog(d.getString(R.string.share));
        clickInDialog("微博");
        // Because the gallery insert failed, picking the target starts nothing.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void deletingTheHeaderEventStopsItsTimer() {
        PrefUtil.putBoolean("first_in", true);
        PrefUtil.putBoolean("deletetip", false);
        HomeTest.event("A", -1, 1, 3 * 24 * 3600 * 1000L);
        AppCompatActivity a = hostWithoutActionBar(new IndexFragment());
        // The timer is taken before the delete so it can be checked afterwards, once its row is
        // gone.
        TextView timer = (TextView) ((LinearLayout) a.findViewById(R.id.ll_first_event_time)).getChildAt(0);
        ((RecyclerView) a.findViewById(R.id.rv_event)).getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_event_delete).performClick();
        // The delete button opens an alert, and its negative button is pressed before the timer is
        // checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        HomeTest.assertStandsStill(timer);
    }

    @Test
    public void reorderingAFilteredListKeepsTheWholeListInOrder() {
        PrefUtil.putBoolean("first_in", true);
        PrefUtil.putBoolean("deletetip", false);
        HomeTest.eventsInTwoCategories();
        // Both hosts of the list run the same reordering, each checked against its own expected
        // order.
        assertEquals("DECBA", HomeTest.reorderFiltered(hostWithoutActionBar(new IndexFragment())));
        assertEquals("EDCBA", HomeTest.reorderFiltered(Robolectric.buildActivity(IndexActivity.class).setup().get()));
    }

    /** The gallery takes no picture from d, as when storage can't be written; tasks run at once. */
    public static void failGalleryInserts(Activity d) {
        // The next insert gets id 5, and writing to that image URI throws, so saving the picture
        // to the gallery fails.
        shadowOf(d.getContentResolver()).setNextDatabaseIdForInserts(5);
        shadowOf(d.getContentResolver()).registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5"),
                () -> { throw new IllegalStateException("no storage"); });
        // AsyncTasks now run at once on the calling thread, so the failure has happened before the
        // test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }
}
