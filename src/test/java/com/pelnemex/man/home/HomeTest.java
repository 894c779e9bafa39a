/*
 * Hosts app.ui.IndexFragment in the Host activity and checks the home list, its category filter,
 * reorder mode and drawer against rows written directly to OrmDBHelper. Each test instance
 * registers with EventBus after the tables are cleared and records BgEvent and TranseFragmentEvent
 * posts in posted. Tests clear that list just before the action they check. Each home() call
 * builds a fresh Host, which is how a test checks that an order or setting survives a reload. The
 * static helpers for storing rows, opening the screen, reading rows and tapping are also used by
 * the editor and detail tests.
 */
package com.pelnemex.man.home;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.BgEvent;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.AddEventActivity;
import com.pelnemex.man.ui.activity.EventDetailActivity;
import com.pelnemex.man.ui.adapter.MainEventAdapter;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.utils.OrmDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.Preloader;
import app.ui.IndexFragment;
import app.ui.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (app.ui.IndexFragment) with its list, filter, reorder and drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, computed in long.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** Hosts the home tab as MainActivity does, until MainActivity is in the build. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme when they inflate.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The fragment transaction needs a container with an id to target.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            // commitNow adds the fragment synchronously, so its views exist by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new IndexFragment()).commitNow();
        }
    }

    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onBg(BgEvent e) {
        posted.add(e);
    }

    @Subscribe
    public void onTab(TranseFragmentEvent e) {
        posted.add(e);
    }

    @Before
    public void clean() {
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
        // Registration follows the table cleanup and is undone in unregister, which runs even when
        // a test fails.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next recorded activity start from the application's shadow. Each call consumes
     * one, so repeated calls return starts in the order they happened.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Stores an event as the editors do: the next event_id after the newest. */
    public static EventTable event(String title, long categoryId, int eventType, long fromNow) {
        // The new id is one above the newest stored row, or 0 on an empty table: stored ids 0 and
        // 1 give 2. The remaining fields get fixed values.
        List<EventTable> all = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        EventTable e = new EventTable();
        e.event_id = all.isEmpty() ? 0 : all.get(0).event_id + 1;
        e.title = title;
        e.categoryId = categoryId;
        e.eventType = eventType;
        e.eventTime = System.currentTimeMillis() + fromNow;
        e.eventOrder = 1;
        e.time_unit = 4;
        e.textColor = 0xFFFFFFFF;
        e.event_start_end_time = "2030.01.01";
        OrmDBHelper.getInstance().save(e);
        return e;
    }

    public static CategoryModel category(String name, int order) {
        CategoryModel c = new CategoryModel();
        c.setCategory(name);
        c.setCategoryID(order);
        // Callers read c.id after this insert to link events to the category.
        OrmDBHelper.getInstance().insert(c);
        return c;
    }

    /**
     * Each call builds a new Host, so the list is loaded fresh from the database.
     */
    public static Host home() {
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return h;
    }

    public static RecyclerView list(Host h) {
        return h.findViewById(R.id.rv_event);
    }

    /**
     * findViewByPosition returns null for rows that are not laid out, which is why tests scroll
     * before reading far rows.
     */
    public static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    /** Taps the row the way a finger does, for the RecyclerView's touch listeners. */
    public static void tap(RecyclerView rv, int row) {
        // Idle first so the row is laid out before its bounds are read.
        idle();
        View child = rv.getLayoutManager().findViewByPosition(row);
        // The centre of the row, in the RecyclerView's own coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 10 ms apart, register as a tap rather than a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String headerTimer(Host h) {
        // The first child of the header's time layout holds the running timer text.
        return ((TextView) ((LinearLayout) h.findViewById(R.id.ll_first_event_time)).getChildAt(0)).getText().toString();
    }

    @Test
    public void listsNewestFirstWithRunningTimersAndOpensTheTappedEvent() {
        // After the preload, three stored events give 5 list items; rows 3 and 4 are the first-run
        // samples used below.
        Preloader.preload(RuntimeEnvironment.getApplication());
        event("A", -1, 1, 3 * DAY);
        event("B", -1, 2, 5 * DAY);
        event("C", -1, 3, 7 * DAY);
        Host h = home();
        RecyclerView rv = list(h);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("C", rowText(rv, 0, R.id.rv_event_title));
        assertEquals("B", rowText(rv, 1, R.id.rv_event_title));
        assertEquals("A", rowText(rv, 2, R.id.rv_event_title));
        assertEquals("C", ((TextView) h.findViewById(R.id.tv_first_event_title)).getText().toString());

        String row = rowText(rv, 0, R.id.rv_event_time), header = headerTimer(h);
        // Two seconds of clock must change both the row timer and the header timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(row, rowText(rv, 0, R.id.rv_event_time));
        assertNotEquals(header, headerTimer(h));

        // Row 1 opens detail at position 1. The header opens position 0.
        tap(rv, 1);
        Intent open = started();
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        h.findViewById(R.id.ll_first_event).performClick();
        assertEquals(0, started().getIntExtra("position", -1));

        // the second first-run sample opens on itself, and its edit goes to that same event
        rv.scrollToPosition(4);
        idle();
        String sample = rowText(rv, 4, R.id.rv_event_title);
        tap(rv, 4);
        // Starting the recorded intent for real shows the sample as page 5 of 5, so the tapped row
        // keeps its index in detail.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, started()).setup().get();
        idle();
        assertEquals("5 / 5", EventDetailTest.title(detail));
        assertEquals(sample, rowText(detail.findViewById(R.id.rv_event_detail), 4, R.id.tv_event_detail_title));
        EventDetailTest.menu(detail, 0);
        // The sample's edit opens the generic editor with the sample's title already filled in.
        AddEventActivity editor = Robolectric.buildActivity(AddEventActivity.class, started()).setup().get();
        assertEquals(sample, ((TextView) editor.findViewById(R.id.et_event_title)).getText().toString());
    }

    @Test
    public void filterShowsOneCategoryAndATappedRowOpensThatEventInDetail() {
        CategoryModel life = category("生活", 0), work = category("工作", 1);
        event("A", work.id, 1, 3 * DAY);
        event("B", life.id, 1, 5 * DAY);
        event("C", work.id, 1, 7 * DAY);
        Host h = home();
        h.findViewById(R.id.ll_toolbar_title).performClick();
        idle();
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The picker holds three rows for two categories, and row 2 selects 工作, the category
        // created with order 1.
        assertEquals(3, picker.getAdapter().getItemCount());
        tap(picker, 2);
        assertEquals("工作", ((TextView) h.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView rv = list(h);
        // Only the 工作 rows remain, newest first: C, then A.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("C", rowText(rv, 0, R.id.rv_event_title));
        assertEquals("A", rowText(rv, 1, R.id.rv_event_title));

        // Filtered row 1 is A. Detail opens over all three events at 3 / 3 with A at page index 2,
        // so the filtered position is mapped into the whole list.
        tap(rv, 1);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, started()).setup().get();
        idle();
        assertEquals("3 / 3", EventDetailTest.title(detail));
        RecyclerView pages = detail.findViewById(R.id.rv_event_detail);
        assertEquals("A", rowText(pages, 2, R.id.tv_event_detail_title));
    }

    @Test
    public void deleteAfterConfirmAndReorderKeptAfterReload() {
        event("A", -1, 1, 3 * DAY);
        event("B", -1, 1, 5 * DAY);
        event("C", -1, 1, 7 * DAY);
        Host h = home();
        RecyclerView rv = list(h);
        // The delete icon only shows a confirmation. The table still has three rows until the
        // negative button, which performs the delete here, is pressed.
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_event_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, OrmDBHelper.getInstance().getQueryAll(EventTable.class).size());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, OrmDBHelper.getInstance().getQueryAll(EventTable.class).size());
        assertEquals(2, rv.getAdapter().getItemCount());
        // C is gone, so B is now the header event.
        assertEquals("B", ((TextView) h.findViewById(R.id.tv_first_event_title)).getText().toString());

        // D is added and the screen reloaded, so the order is D, B, A.
        event("D", -1, 1, 9 * DAY);
        h = home();
        rv = list(h);
        h.findViewById(R.id.ll_menu_order).performClick();
        idle();
        // Order mode shows a drag handle on each row.
        assertEquals(View.VISIBLE, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_event_handle).getVisibility());
        ((MainEventAdapter) rv.getAdapter()).onItemMove(0, 2);
        h.findViewById(R.id.tv_toolbar_finish).performClick();
        idle();
        assertEquals(View.GONE, h.findViewById(R.id.tv_toolbar_finish).getVisibility());

        // A fresh Host must show the stored order B, A, D.
        RecyclerView again = list(home());
        assertEquals("B", rowText(again, 0, R.id.rv_event_title));
        assertEquals("A", rowText(again, 1, R.id.rv_event_title));
        assertEquals("D", rowText(again, 2, R.id.rv_event_title));
    }

    @Test
    public void reorderingAFilteredListKeepsTheWholeListInOrder() {
        eventsInTwoCategories();
        // The 工作 filter shows E, D, A, and dragging the top row down gives D, E, A. Read by
        // event_id, the whole order goes from E D C B A to D E C B A: only the 工作 rows trade
        // places, and 生活 keeps its slots.
        assertEquals("DECBA", reorderFiltered(home()));
    }

    /** A, D, E in 工作 and B, C in 生活, stored in that order of names. */
    public static void eventsInTwoCategories() {
        CategoryModel life = category("生活", 0), work = category("工作", 1);
        event("A", work.id, 1, 3 * DAY);
        event("B", life.id, 1, 5 * DAY);
        event("C", life.id, 1, 7 * DAY);
        event("D", work.id, 1, 9 * DAY);
        event("E", work.id, 1, 11 * DAY);
    }

    /** Picks the second category, drags its top row one down, finishes, and gives the whole order. */
    public static String reorderFiltered(AppCompatActivity a) {
        a.findViewById(R.id.ll_toolbar_title).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 2);
        RecyclerView rv = a.findViewById(R.id.rv_event);
        assertEquals(3, rv.getAdapter().getItemCount());
        a.findViewById(R.id.ll_menu_order).performClick();
        ((MainEventAdapter) rv.getAdapter()).onItemMove(0, 1);
        a.findViewById(R.id.tv_toolbar_finish).performClick();
        idle();
        StringBuilder order = new StringBuilder();
        // The whole order is read by event_id descending, so a reorder has to rewrite event_ids.
        for (EventTable e : OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id")) order.append(e.title);
        return order.toString();
    }

    @Test
    public void drawerSwitchesChangeTheListAndAreRemembered() {
        event("A", -1, 1, 3 * DAY);
        Host h = home();
        // The switch is saved as "show_already", and the row and header titles become "A还有".
        h.findViewById(R.id.switch_show_already).performClick();
        idle();
        assertTrue(PrefUtil.getBoolean("show_already", false));
        assertEquals("A还有", rowText(list(h), 0, R.id.rv_event_title));
        assertEquals("A还有", ((TextView) h.findViewById(R.id.tv_first_event_title)).getText().toString());

        posted.clear();
        // The blur switch is saved as "blur" and posts a BgEvent. posted was cleared just before,
        // so index 0 is that post.
        h.findViewById(R.id.switch_blur).performClick();
        assertTrue(PrefUtil.getBoolean("blur", false));
        assertTrue(posted.get(0) instanceof BgEvent);

        h.findViewById(R.id.ll_percent).performClick();
        idle();
        RecyclerView precision = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Row 2 of the precision dialog is scrolled into view and given 100 ms to lay out before
        // the tap. The tap stores 2 under "percent", which is read with 6 as the default when
        // unset.
        precision.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(precision, 2);
        assertEquals(2, PrefUtil.getInt("percent", 6));

        // A fresh Host reads all three settings back: both switches checked, the percent label,
        // and the suffixed title.
        Host again = home();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_show_already)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_blur)).isChecked());
        assertEquals("2位小数", ((TextView) again.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("A还有", rowText(list(again), 0, R.id.rv_event_title));
    }

    @Test
    public void aReloadStopsTheTimersOfTheRowsItReplaces() {
        event("A", -1, 1, 3 * DAY);
        Host h = home();
        TextView old = list(h).getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_event_time);
        // Posting AddEvnet reloads the list. The replaced row's time view must then stand still,
        // showing that its timer was stopped and is not still writing into a view that is no
        // longer shown.
        EventBus.getDefault().post(new AddEvnet());
        idle();
        assertStandsStill(old);
    }

    /** The text does not change over two seconds: no timer writes into it. */
    public static void assertStandsStill(TextView time) {
        String shown = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void drawerEntriesPlusButtonAndEditorSaves() {
        Host h = home();
        posted.clear();
        h.findViewById(R.id.iv_toolbar_add).performClick();
        // The plus button posts a TranseFragmentEvent with id 1.
        assertEquals(1, ((TranseFragmentEvent) posted.get(0)).id);
        assertEquals(View.GONE, h.findViewById(R.id.iv_toolbar_gift).getVisibility());

        h.findViewById(R.id.ll_rate).performClick();
        // The rate entry starts an ACTION_VIEW intent on the store page for this package.
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.pelnemex.man", market.getDataString());

        // This entry puts a link starting with "http" on the clipboard.
        h.findViewById(R.id.ll_kuaishou).performClick();
        ClipboardManager clip = (ClipboardManager) h.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http"));

        h.findViewById(R.id.ll_category_manager).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUpdateClass);

        h.findViewById(R.id.ll_backgrounp).performClick();
        idle();
        // posted is cleared after the background dialog opens, so only the ll_flow click's post is
        // checked; that click saves "bgflowfirst" and posts a BgEvent.
        posted.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_flow).performClick();
        assertTrue(PrefUtil.getBoolean("bgflowfirst", false));
        assertTrue(posted.get(0) instanceof BgEvent);

        event("New", -1, 1, DAY);
        // AddEvnet alone makes the same Host reload and show the new row, both as the only list
        // item and in the header.
        EventBus.getDefault().post(new AddEvnet());
        idle();
        assertEquals(1, list(h).getAdapter().getItemCount());
        assertEquals("New", ((TextView) h.findViewById(R.id.tv_first_event_title)).getText().toString());
    }
}
