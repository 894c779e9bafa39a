/*
 * Exercises OrmDBHelper's singleton database through Robolectric: a save, update and delete round
 * trip, the sort orders its list queries return, and the refresh flag that writes raise for
 * home-screen widgets, read back through MyApplication's widget table.
 */
package com.pelnemex.man;

import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    private final OrmDBHelper db = OrmDBHelper.getInstance();

    /**
     * The counts and orders below assume both tables start empty.
     */
    @Before
    public void emptyTables() {
        db.delete(EventTable.class);
        db.delete(CategoryModel.class);
    }

    private EventTable event(int eventId, String title, long categoryId) {
        EventTable e = new EventTable();
        e.event_id = eventId;
        e.title = title;
        e.categoryId = categoryId;
        // -1 marks an event that is not shown on any widget.
        e.deskwidgetid = -1;
        db.save(e);
        return e;
    }

    @Test
    public void saveQueryUpdateDeleteRoundTrip() {
        EventTable e = event(1, "生日", 2);
        e.title = "纪念日";
        e.showAlready = true;
        // Saving the same object again updates its row; the count of 1 below checks that no second
        // row was inserted.
        db.save(e);
        List<EventTable> all = db.getQueryAll(EventTable.class);
        assertEquals(1, all.size());
        assertEquals("纪念日", all.get(0).title);
        assertTrue(all.get(0).showAlready);
        db.delete(all.get(0));
        assertTrue(db.getQueryAll(EventTable.class).isEmpty());
    }

    @Test
    public void listsKeepTheOrderTheirCallersNeed() {
        event(1, "a", 1);
        event(3, "c", 2);
        event(2, "b", 1);
        List<EventTable> events = db.getQueryAllDescBy(EventTable.class, "event_id");
        assertEquals(3, events.get(0).event_id);
        assertEquals(1, events.get(2).event_id);
        // Filters on categoryId = 1 and sorts by event_id descending, so of ids 1 and 2, id 2
        // comes first.
        List<EventTable> inOne = db.getQueryByWhereDesc(EventTable.class, "event_id", "categoryId", new String[]{"1"});
        assertEquals(2, inOne.size());
        assertEquals(2, inOne.get(0).event_id);
        for (int id : new int[]{2, 0, 1}) {
            CategoryModel c = new CategoryModel();
            c.setCategoryID(id);
            db.save(c);
        }
        List<CategoryModel> categories = db.getQueryAllAscBy(CategoryModel.class, "categoryID");
        assertEquals(0, categories.get(0).getCategoryID());
        assertEquals(2, categories.get(2).getCategoryID());
    }

    @Test
    public void everyWriteAsksTheWidgetsToRefresh() {
        EventTable e = event(1, "a", 1);
        // Clears the refresh flag and reloads the table; the event with widget id -1 is left out
        // of it.
        MyApplication.notifyWidgets();
        assertFalse(db.needsRefresh());
        assertTrue(MyApplication.getWidgetTable().isEmpty());
        e.deskwidgetid = 7;
        db.update(e);
        assertTrue(db.needsRefresh());
        MyApplication.notifyWidgets();
        // The table is keyed by widget id, so id 7 now maps to the event.
        assertEquals("a", MyApplication.getWidgetTable().get(7).title);
        db.delete(e);
        assertTrue(db.needsRefresh());
    }
}
