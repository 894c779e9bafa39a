/*
 * Checks EventDetailActivity, which shows stored events as pages in a RecyclerView and titles
 * itself "page / total". Rows come from HomeTest.event, and detail(position) opens the screen at
 * that index through the "position" extra. menu opens the top bar's list dialog and clicks an
 * entry by index. Entry 0 starts the editor for the event's type with its event_id in "Type",
 * entry 1 deletes the event, and entry 3 shows HelpDialog. Timers are checked by advancing the
 * main looper's clock and comparing the shown text.
 */
package com.pelnemex.man.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.EventDetailActivity;
import com.pelnemex.man.ui.activity.add.DownTimeActivity;
import com.pelnemex.man.ui.activity.add.MemorialDayActivity;
import com.pelnemex.man.ui.dialog.HelpDialog;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.pelnemex.man.home.HomeTest.DAY;
import static com.pelnemex.man.home.HomeTest.event;
import static com.pelnemex.man.home.HomeTest.idle;
import static com.pelnemex.man.home.HomeTest.rowText;
import static com.pelnemex.man.home.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EventDetailActivity: paging, the menu (edit, delete, desktop help) and its timers. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @Before
    public void clean() {
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
    }

    /**
     * Returns the controller, not the activity, so a test can pause and stop it later. The idle
     * lets queued work fill the pages.
     */
    static ActivityController<EventDetailActivity> detail(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("position", position);
        ActivityController<EventDetailActivity> c = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
        idle();
        return c;
    }

    static String title(EventDetailActivity a) {
        return ((TextView) a.findViewById(R.id.Layout_Top_Txt_Title)).getText().toString();
    }

    /**
     * Uses the latest dialog's list. performItemClick is given the same value as position and id.
     * The second idle lets the chosen action finish.
     */
    public static void menu(Activity a, int item) {
        a.findViewById(R.id.Layout_Top_Img_OtherIcon).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        list.performItemClick(null, item, item);
        idle();
    }

    @Test
    public void pagesThroughTheEventsAndTheMenuEditsDeletesAndHelps() {
        event("A", -1, 1, 3 * DAY);
        EventTable b = event("B", -1, 2, 5 * DAY);
        event("C", -1, 3, 7 * DAY);
        // The pages run newest first (C, B, A), so position 1 is B, shown as page 2 of 3.
        EventDetailActivity a = detail(1).get();
        assertEquals("2 / 3", title(a));
        RecyclerView pages = a.findViewById(R.id.rv_event_detail);
        assertEquals("B", rowText(pages, 1, R.id.tv_event_detail_title));
        pages.smoothScrollToPosition(2);
        // The smooth scroll is animated, so two seconds of clock are run before the title is
        // expected to read 3 / 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3 / 3", title(a));

        a = detail(1).get();
        // B has eventType 2, and its edit entry starts MemorialDayActivity with B's event_id.
        menu(a, 0);
        Intent edit = started();
        assertEquals(MemorialDayActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.event_id, edit.getIntExtra("Type", -1));

        menu(a, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

        // Deleting B leaves C and A and shrinks the title to 2 / 2.
        menu(a, 1);
        List<EventTable> left = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        assertEquals(2, left.size());
        assertEquals("C", left.get(0).title);
        assertEquals("A", left.get(1).title);
        assertEquals("2 / 2", title(a));

        // Position 1 is now A, of type 1, so edit starts DownTimeActivity; the editor follows
        // eventType.
        a = detail(1).get();
        menu(a, 0);
        assertEquals(DownTimeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void percentTimersStopWhenTheScreenCloses() {
        // A type 4 row with time_unit 6 whose start lies one day back. It is written back with
        // update because event() saved it earlier.
        EventTable e = event("P", -1, 4, 3 * DAY);
        e.time_unit = 6;
        e.startTime = System.currentTimeMillis() - DAY;
        OrmDBHelper.getInstance().update(e);
        ActivityController<EventDetailActivity> c = detail(0);
        LinearLayout time = c.get().findViewById(R.id.ll_event_detail_time);
        // The text is read after one second. Two more seconds must change it, which proves a timer
        // is writing into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = ((TextView) time.getChildAt(0)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, ((TextView) time.getChildAt(0)).getText().toString());

        // After pause and stop, three seconds must pass with no change, so the timer no longer
        // runs.
        c.pause().stop();
        shown = ((TextView) time.getChildAt(0)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, ((TextView) time.getChildAt(0)).getText().toString());
    }
}
