/*
 * Robolectric tests drive MainActivity through its bottom tab list, checking which fragment is
 * visible after each tap and which activity, with which extras, each tile or entry starts. They
 * also post EventBus events to send the screen back home and to swap the background image, and
 * they check that closing the banner is stored in preferences and still holds for a new activity.
 * setUp empties the event and category tables and installs a session with the banner enabled, so
 * each test starts from the same state.
 */
package com.pelnemex.man.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.BgEvent;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.DotsActivity;
import com.pelnemex.man.ui.activity.MainActivity;
import com.pelnemex.man.ui.activity.MoreActivity;
import com.pelnemex.man.ui.activity.WeLikeActivity;
import com.pelnemex.man.ui.activity.WebActivity;
import com.pelnemex.man.ui.activity.WishActivity;
import com.pelnemex.man.ui.activity.add.BirthdayActivity;
import com.pelnemex.man.ui.activity.add.DownTimeActivity;
import com.pelnemex.man.ui.activity.add.LittleMatterActivity;
import com.pelnemex.man.ui.activity.add.MemorialDayActivity;
import com.pelnemex.man.ui.activity.add.PercentActivity;
import com.pelnemex.man.utils.OrmDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.ui.AddFragment;
import app.ui.AppConfig;
import app.ui.DiscoverFragment;
import app.ui.IndexFragment;
import app.ui.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: its three tabs, the add tiles, the discover entries, the background and the banner. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Rows saved by an earlier test would otherwise show up in this test's lists, so both
        // tables are emptied first.
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
        // Only bannerEnabled comes from the JSON; the banner test needs the banner shown before it
        // is closed.
        AppConfig.session = new Gson().fromJson("{\"bannerEnabled\":true}", Session.class);
    }

    /**
     * Runs every task queued on the main looper, so posted work and fragment changes have finished
     * before the next assert.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks every fragment in the manager and returns the one that is added and not hidden, or
     * null if there is none; a second visible fragment fails the test.
     */
    static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertTrue("one page at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * sees only what its own click started, or null if the click started nothing.
     */
    static Intent click(MainActivity activity, View root, int id) {
        root.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchAndEachEntryOpensItsScreen() {
        // setup() runs create, start, resume and visible; idling afterwards lets the first page
        // finish loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(main) instanceof IndexFragment);
        // The tab bar is a RecyclerView, so tabs are tapped by child position: 0 is home, 1 is
        // add, 2 is discover.
        RecyclerView tabs = main.findViewById(R.id.Activity_Main_Layout_Bottom);
        tabs.getChildAt(1).performClick();
        idle();
        Fragment add = shown(main);
        assertTrue(add instanceof AddFragment);

        // tiles and editors are parallel arrays: tile i must open editors[i], so the third tile,
        // MemorialDay, has to start MemorialDayActivity.
        int[] tiles = {R.id.Fragment_Add_Btn_Birthday, R.id.Fragment_Add_Btn_DownTime, R.id.Fragment_Add_Btn_MemorialDay,
                R.id.Fragment_Add_Btn_LittleMatter, R.id.Fragment_Add_Btn_Percent};
        Class<?>[] editors = {BirthdayActivity.class, DownTimeActivity.class, MemorialDayActivity.class,
                LittleMatterActivity.class, PercentActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Intent editor = click(main, add.getView(), tiles[i]);
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            // The default of 0 makes a missing extra fail here; every editor must get Type -1.
            assertEquals(-1, editor.getIntExtra("Type", 0));
        }

        tabs.getChildAt(2).performClick();
        idle();
        Fragment discover = shown(main);
        assertTrue(discover instanceof DiscoverFragment);
        View page = discover.getView();
        assertEquals(DotsActivity.class.getName(), click(main, page, R.id.dot_content).getComponent().getClassName());
        assertEquals(WishActivity.class.getName(), click(main, page, R.id.discover_wish).getComponent().getClassName());
        assertEquals(WeLikeActivity.class.getName(), click(main, page, R.id.discover_like).getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), click(main, page, R.id.discover_help).getComponent().getClassName());
        // This entry starts an intent by URI scheme instead of by component, so only the data
        // string is checked.
        assertTrue(click(main, page, R.id.discover_qq).getDataString().startsWith("mqqopensdkapi://"));
        Intent privacy = click(main, page, R.id.txt_privacy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // Privacy and terms both open WebActivity and are told apart by "value": 1 for privacy, 0
        // for terms; the default -1 exposes a missing extra.
        assertEquals(1, privacy.getIntExtra("value", -1));
        assertEquals(0, click(main, page, R.id.txt_terms).getIntExtra("value", -1));
        // Share starts no activity; it opens an alert dialog, which is recognised by a view id in
        // its layout.
        click(main, page, R.id.discover_share);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wechatLayout));

        // This entry starts no activity; it switches the visible page to the add tab.
        click(main, page, R.id.discover_add);
        assertTrue(shown(main) instanceof AddFragment);
        // a save in an editor posts AddEvnet: the main screen goes back home
        EventBus.getDefault().post(new AddEvnet());
        idle();
        assertTrue(shown(main) instanceof IndexFragment);
    }

    @Test
    public void backgroundFollowsTheFirstEventAndFallsBackWithoutOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ImageView bg = main.findViewById(R.id.Activity_Main_Img_Bg);
        // A null event has to fall back to a default background that is not decoded from a file.
        EventBus.getDefault().post(new BgEvent(null));
        idle();
        // Robolectric's shadow bitmap records the stream it was decoded from; anything other than
        // a FileInputStream means the image did not come from a file.
        assertFalse(shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromStream() instanceof FileInputStream);

        // Only the source stream of the decoded bitmap is asserted, not its pixels, so three bytes
        // are enough content.
        File photo = new File(main.getCacheDir(), "event.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        EventTable event = new EventTable();
        // bgType 1 with bgPath set is the pairing for which the assert below expects a bitmap
        // decoded from that file.
        event.bgType = 1;
        event.bgPath = photo.getAbsolutePath();
        EventBus.getDefault().post(new BgEvent(event));
        idle();
        assertTrue(shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromStream() instanceof FileInputStream);
    }

    @Test
    public void closedBannerStaysClosed() {
        // The controller is kept so the first instance can be taken all the way through destroy
        // before the second one is built.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = first.get().findViewById(R.id.Activity_Main_Layout_Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        first.get().findViewById(R.id.Activity_Main_Layout_Btn_CloseBan).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // The close is written under isCloseSmallWx in the app's preferences, which outlive the
        // activity.
        assertTrue(CoreApplication.getPreferences().getBoolean("isCloseSmallWx", false));
        // Destroying the first instance first means the second can only hide its banner by reading
        // the stored flag.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.Activity_Main_Layout_Banner).getVisibility());
    }
}
