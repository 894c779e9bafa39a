/*
 * Tests of the wish screens that run against the ORM database, which emptyTable clears of
 * FlagModel rows before each test so stored() returns only rows made during that test. Clicks on
 * list items use tap from HomeTest, and dialog entries are found by their text with find from
 * OldEventsTest and then clicked. Screens opened by another screen are rebuilt from the intent
 * that screen started, so they receive the same extras.
 */
package com.pelnemex.man.wish;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.activity.AddFlagActivity;
import com.pelnemex.man.activity.FlagDetailActivity;
import com.pelnemex.man.fragment.FlagFragment;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelnemex.man.home.HomeTest.tap;
import static com.pelnemex.man.old.OldEventsTest.find;
import static com.pelnemex.man.old.OldEventsTest.failGalleryInserts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older wish screens: AddFlagActivity, both FlagDetailActivity versions and FlagFragment. */
@RunWith(RobolectricTestRunner.class)
public class OldWishTest {

    @Before
    public void emptyTable() {
        OrmDBHelper.getInstance().delete(FlagModel.class);
    }

    private static List<FlagModel> stored() {
        return OrmDBHelper.getInstance().getQueryAll(FlagModel.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the clickable view holding the given text in the latest dialog. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        // Dialog entries often put the listener on a container rather than the text view, so this
        // climbs to the nearest ancestor that has a listener or is clickable.
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idles after the click so dialogs and work posted by it run before the caller looks for
        // them.
        idle();
    }

    private static FlagDetailActivity oldDetail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlagDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(FlagDetailActivity.class, intent).setup().get();
    }

    @Test
    public void addFlagCreatesAndDetailLikesEditsAndDeletes() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddFlagActivity.class).putExtra("Flag", 0);
        AddFlagActivity a = Robolectric.buildActivity(AddFlagActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.blackOutNumber)).setText("考上研究生");
        // Tapping position 2 in the background list is stored as bgPicId 2.
        tap(a.findViewById(R.id.recyclerViewBg), 2);
        a.findViewById(R.id.doneadd).performClick();
        // The add screen reports its own result code when it saves.
        assertEquals(MyUtils.addFlagActivityCode, shadowOf(a).getResultCode());
        FlagModel wish = stored().get(0);
        assertEquals("考上研究生", wish.getTitle());
        assertEquals(2, wish.getBgPicId());

        FlagDetailActivity d = oldDetail(wish.getId());
        assertEquals("考上研究生", ((TextView) d.findViewById(R.id.timeTitle)).getText().toString());
        d.findViewById(R.id.likebtn).performClick();
        // One tap on a wish with no likes stores 1 and shows "已许愿1次".
        assertEquals("已许愿1次", ((TextView) d.findViewById(R.id.likenum)).getText().toString());
        assertEquals(1, stored().get(0).getLike());

        d.findViewById(R.id.featuresbtn).performClick();
        idle();
        clickInDialog(d.getString(R.string.edit));
        // Edit starts AddFlagActivity for a result, and that intent is rebuilt so the editor opens
        // on the same wish.
        Intent edit = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(AddFlagActivity.class.getName(), edit.getComponent().getClassName());
        AddFlagActivity e = Robolectric.buildActivity(AddFlagActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.blackOutNumber)).setText("考上博士");
        // The editor saves with addDoneBtn, while the create path uses doneadd.
        e.findViewById(R.id.addDoneBtn).performClick();
        assertEquals("考上博士", stored().get(0).getTitle());
        // After saving an edit, the editor starts a fresh detail screen for the wish.
        Intent back = started();
        assertEquals(FlagDetailActivity.class.getName(), back.getComponent().getClassName());

        FlagDetailActivity d2 = Robolectric.buildActivity(FlagDetailActivity.class, back).setup().get();
        assertEquals("考上博士", ((TextView) d2.findViewById(R.id.timeTitle)).getText().toString());
        d2.findViewById(R.id.featuresbtn).performClick();
        idle();
        clickInDialog(d2.getString(R.string.delete));
        // Delete asks for confirmation first, and only the second click removes the row and
        // finishes the screen.
        clickInDialog(d2.getString(R.string.deletetimeconfim));
        assertEquals(0, stored().size());
        assertTrue(d2.isFinishing());
    }

    @Test
    public void inBetweenDetailMakesAWishWithTheFloatingText() {
        FlagModel f = new FlagModel();
        f.setTitle("早睡早起");
        f.setLike(7);
        OrmDBHelper.getInstance().insert(f);
        // This FlagDetailActivity comes from the ui.activity package, a different class from the
        // imported one, which is why it is written out in full.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.pelnemex.man.ui.activity.FlagDetailActivity.class)
                .putExtra("id", f.getId());
        com.pelnemex.man.ui.activity.FlagDetailActivity d =
                Robolectric.buildActivity(com.pelnemex.man.ui.activity.FlagDetailActivity.class, intent).setup().get();
        d.findViewById(R.id.wishbtn).performClick();
        // A wish that starts at 7 reads 8 after one tap, both on screen and in the table.
        assertEquals("已许愿8次", ((TextView) d.findViewById(R.id.wishnum)).getText().toString());
        assertEquals(8, stored().get(0).getLike());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void flagFragmentListsTheWishesAndOpensTheOneTapped() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FlagFragment.newInstance()).commitNow();
        RecyclerView rv = host.findViewById(R.id.mainrecyclerView);
        // Although the table is emptied before this test, the fragment shows one wish and the
        // table then holds one row.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, stored().size());

        tap(rv, 0);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FlagDetailActivity.class.getName(), open.getComponent().getClassName());
        // The default of -1 cannot match a stored id, so a missing extra fails the check.
        assertEquals(stored().get(0).getId(), open.getIntExtra("id", -1));
    }

    @Test
    public void detailOfAMissingWishIgnoresLikeAndShare() {
        // No row has id 999, so like and share must do nothing and must not insert a row.
        FlagDetailActivity d = oldDetail(999);
        d.findViewById(R.id.likebtn).performClick();
        d.findViewById(R.id.sharebtn).performClick();
        idle();
        assertEquals(0, stored().size());
    }

    @Test
    public void weiboShareWithAFailedGalleryInsertSharesNothing() {
        FlagModel f = new FlagModel();
        f.setTitle("早睡早起");
        OrmDBHelper.getInstance().insert(f);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Installing a package named com.sina.weibo makes the share dialog offer the Weibo option.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        FlagDetailActivity d = oldDetail(f.getId());
        // With gallery inserts failing, the picture cannot be saved, so no share intent is
        // started.
        failGalleryInserts(d);
        d.findViewById(R.id.sharebtn).performClick();
        idle();
        clickInDialog("微博");
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
