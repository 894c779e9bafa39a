/*
 * Robolectric's ShadowAppWidgetManager creates widget instances for the provider classes and
 * inflates their RemoteViews, so the tests read texts and tap the root view as a launcher would.
 * Events are saved with deskwidgetid -1, meaning no widget; ChooseWidgetActivity's dialog binds an
 * event by writing the widget id, and the providers' onUpdate draws that event's title, state and
 * count. The tests also check that WidgetUpdateService changes the count from one second to the
 * next and that a delete broadcast sets the event back to -1. tearDown destroys the service and
 * stops its updates so no ticking runs into the next test.
 */
package com.pelnemex.man.main;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.ChooseWidgetActivity;
import com.pelnemex.man.ui.activity.StartActivity;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.widget.GuiAppWidget;
import com.pelnemex.man.widget.GuiAppWidget1;
import com.pelnemex.man.widget.GuiAppWidget3;
import com.pelnemex.man.widget.WidgetUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home-screen widgets under Robolectric's AppWidgetManager: drawing, choosing, ticking, deleting. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The widget manager is looked up through this Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    private ServiceController<WidgetUpdateService> service;

    @Before
    public void setUp() {
        OrmDBHelper.getInstance().delete(EventTable.class);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    @After
    public void tearDown() {
        // service is null in tests that never start it; stopUpdates is called in every case.
        if (service != null) service.destroy();
        WidgetUpdateService.stopUpdates();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int widgetId, int viewId) {
        // getViewFor inflates the widget's latest RemoteViews, so reading after an update shows
        // the current text.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private Intent tap(int widgetId) {
        // bgly carries the widget's click intent; what it starts is recorded on the application,
        // not on any activity.
        widgets.getViewFor(widgetId).findViewById(R.id.bgly).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Saves an event with event_id 1, widgetRes 2 and deskwidgetid -1, so it is bound to no
     * widget; callers change fields and update the row to bind it.
     */
    private EventTable event(String title, long eventTime, int unit) {
        EventTable e = new EventTable();
        e.event_id = 1;
        e.title = title;
        e.eventTime = eventTime;
        e.time_unit = unit;
        e.event_start_end_time = "2020.01.01";
        e.widgetRes = 2;
        e.deskwidgetid = -1;
        OrmDBHelper.getInstance().save(e);
        return e;
    }

    private ChooseWidgetActivity chooser(int widgetId) {
        // The widgetid extra tells the chooser which widget the picked event is bound to.
        ChooseWidgetActivity chooser = Robolectric.buildActivity(ChooseWidgetActivity.class,
                new Intent(context, ChooseWidgetActivity.class).putExtra("widgetid", widgetId)).setup().get();
        idle();
        return chooser;
    }

    /** Taps the chooser's first row and returns the dialog it opens. */
    private static AlertDialog tapFirstRow(ChooseWidgetActivity chooser) {
        RecyclerView list = chooser.findViewById(R.id.rv_event);
        // The list is measured and laid out by hand at 480 by 800; until it has a layout the
        // RecyclerView has no child rows and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // A down and up pair 10 px inside the first row, 50 ms apart, is dispatched through the
        // list itself, as a real tap would be.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unboundWidgetsEachOpenTheChooserForTheirOwnId() {
        int first = widgets.createWidget(GuiAppWidget1.class, R.layout.gui_app_widget);
        int second = widgets.createWidget(GuiAppWidget3.class, R.layout.gui_app_widget);
        // An unbound widget shows the prompt text in place of an event title.
        assertEquals("点击选择要添加的事件", text(first, R.id.timeTitle));
        // Both widgets are tapped before any check, so an intent that lost its own widget id to
        // the other widget's would fail the asserts below.
        Intent one = tap(first);
        Intent two = tap(second);
        assertEquals(ChooseWidgetActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(first, one.getIntExtra("widgetid", -1));
        assertEquals(second, two.getIntExtra("widgetid", -1));
    }

    @Test
    public void choosingAnEventBindsTheWidgetWhichTicksAndDeletingFreesIt() throws Exception {
        // An event that ended 90 s ago with unit 0, so its count is in seconds and has to move
        // every tick.
        EventTable past = event("毕业", System.currentTimeMillis() - 90_000L, 0);
        int id = widgets.createWidget(GuiAppWidget1.class, R.layout.gui_app_widget);

        ChooseWidgetActivity chooser = chooser(id);
        AlertDialog dialog = tapFirstRow(chooser);
        ((CheckBox) dialog.findViewById(R.id.istran)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent home = shadowOf(chooser).getNextStartedActivity();
        // Confirming sends the user back to the home screen through a CATEGORY_HOME intent.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        EventTable bound = OrmDBHelper.getInstance().getQueryAll(EventTable.class).get(0);
        assertEquals(id, bound.deskwidgetid);
        assertTrue(bound.widgetTranse);

        assertEquals("毕业", text(id, R.id.timeTitle));
        // Because the event lies in the past, stateText shows the text for a past event; future
        // events in eachUnitShowsItsValue get the other one.
        assertEquals("已经", text(id, R.id.stateText));
        // Once it is bound, a tap opens StartActivity instead of the chooser.
        assertEquals(StartActivity.class.getName(), tap(id).getComponent().getClassName());

        // Binding queued a start of WidgetUpdateService; the test builds the service from that
        // same intent and calls startCommand so the ticking starts under test control.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WidgetUpdateService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(WidgetUpdateService.class, started).create().startCommand(0, 1);
        // About 1.3 s and then 1.1 s of waiting, each followed by an idle, puts at least one
        // second tick between the two readings.
        Thread.sleep(1300);
        idle();
        String before = text(id, R.id.daojishi);
        Thread.sleep(1100);
        idle();
        String after = text(id, R.id.daojishi);
        assertTrue(before, before.endsWith("秒"));
        assertNotEquals(before, after);

        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The delete broadcast goes straight to the provider's onReceive, which has to set the
        // bound event back to -1.
        new GuiAppWidget1().onReceive(context, deleted);
        assertEquals(-1, OrmDBHelper.getInstance().getQueryAll(EventTable.class).get(0).deskwidgetid);
    }

    @Test
    public void aTickLeftInACancelledDialogDoesNotCarryOver() {
        event("毕业", System.currentTimeMillis() - 90_000L, 0);
        int id = widgets.createWidget(GuiAppWidget1.class, R.layout.gui_app_widget);
        ChooseWidgetActivity chooser = chooser(id);
        AlertDialog first = tapFirstRow(chooser);
        ((CheckBox) first.findViewById(R.id.istran)).setChecked(true);
        // Cancelling with the box ticked must not carry over: the next dialog starts unticked, and
        // confirming it stores widgetTranse as false.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog second = tapFirstRow(chooser);
        assertFalse(((CheckBox) second.findViewById(R.id.istran)).isChecked());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(OrmDBHelper.getInstance().getQueryAll(EventTable.class).get(0).widgetTranse);
    }

    @Test
    public void eachUnitShowsItsValue() {
        int id = widgets.createWidget(GuiAppWidget1.class, R.layout.gui_app_widget);
        // 24L makes the arithmetic long: 40 * day is 3,456,000,000 ms, which is more than int can
        // hold (2,147,483,647).
        long day = 24L * 3600 * 1000;
        // The suffix expected for each unit value 0 to 5; units 0 and 4 share one suffix, as do 3
        // and 5.
        String[] expected = {"秒", "分", "时", "天", "秒", "天"};
        for (int unit = 0; unit <= 5; unit++) {
            // The table is emptied each round so only the event for the current unit is bound to
            // the widget.
            OrmDBHelper.getInstance().delete(EventTable.class);
            EventTable e = event("考试", System.currentTimeMillis() + 40 * day, unit);
            e.deskwidgetid = id;
            OrmDBHelper.getInstance().update(e);
            new GuiAppWidget1().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
            assertEquals("剩余", text(id, R.id.stateText));
            assertTrue(unit + ": " + text(id, R.id.daojishi), text(id, R.id.daojishi).endsWith(expected[unit]));
        }
        // After the loop the text is from unit 5, which must also have a month part for the 40-day
        // span.
        assertTrue(text(id, R.id.daojishi).contains("月"));
    }

    @Test
    public void aFinishedPercentEventInRemainingModeNoLongerSaysRemaining() {
        long day = 24L * 3600 * 1000;
        // One widget for each of the two provider classes, so both have to handle the finished
        // case the same way.
        int[] ids = {widgets.createWidget(GuiAppWidget.class, R.layout.gui_app_widget),
                widgets.createWidget(GuiAppWidget1.class, R.layout.gui_app_widget)};
        for (int id : ids) {
            // Unit 6 with a span from three days ago to one day ago is complete, so 100% is
            // expected; with eventOrder 1 the state must still be the text for a past event.
            EventTable e = event("项目", System.currentTimeMillis() - day, 6);
            e.startTime = System.currentTimeMillis() - 3 * day;
            e.eventOrder = 1;
            e.deskwidgetid = id;
            OrmDBHelper.getInstance().update(e);
        }
        new GuiAppWidget().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{ids[0]});
        new GuiAppWidget1().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{ids[1]});
        for (int id : ids) {
            assertEquals("100%", text(id, R.id.daojishi));
            assertEquals("已经", text(id, R.id.stateText));
        }
    }

    @Test
    public void aBoundGuiAppWidgetShowsTheEventsBuiltInBackground() {
        int id = widgets.createWidget(GuiAppWidget.class, R.layout.gui_app_widget);
        EventTable e = event("考试", System.currentTimeMillis() + 24L * 3600 * 1000, 3);
        e.deskwidgetid = id;
        OrmDBHelper.getInstance().update(e);
        new GuiAppWidget().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        Drawable bg = ((ImageView) widgets.getViewFor(id).findViewById(R.id.bgly)).getDrawable();
        // getCreatedFromResId shows which resource made the drawable; widgetRes 2 from the event
        // helper has to give wbg_2.
        assertEquals(R.drawable.wbg_2, shadowOf(bg).getCreatedFromResId());
    }
}
