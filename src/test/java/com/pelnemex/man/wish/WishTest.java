/*
 * Robolectric tests of the wish screens, each starting from an emptied FlagModel table. The list
 * activity seeds two sample wishes and opens the editor with type 0 for a new wish, or the detail
 * with a row's id. The editor saves through its top-right icon, refuses empty text, and stores
 * either a built-in background and font colour or a picked image path. The detail shows and raises
 * the like count; its menu reopens the editor with type 1 or deletes after a confirm dialog. The
 * helpers build activities through setup() and drain the main looper before asserting.
 */
package com.pelnemex.man.wish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.activity.AddWishActivity;
import com.pelnemex.man.ui.activity.WishActivity;
import com.pelnemex.man.ui.activity.WishDetailActivity;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.pelnemex.man.home.EventDetailTest.menu;
import static com.pelnemex.man.home.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wishes: the list (WishActivity), the editor (AddWishActivity) and the detail with "+1". */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    /**
     * Runs before each test so no stored wishes are left over; every expected count below (2 after
     * seeding, 4 after two saves, 0 after delete) assumes an empty start.
     */
    @Before
    public void emptyTable() {
        OrmDBHelper.getInstance().delete(FlagModel.class);
    }

    /**
     * Reads every stored wish; the tests index the result assuming insertion order: 0 and 1 are
     * the seeds, 2 and 3 the wishes saved later.
     */
    private static List<FlagModel> stored() {
        return OrmDBHelper.getInstance().getQueryAll(FlagModel.class);
    }

    /**
     * Runs the tasks queued on the main looper, so work the activities post (finishing after a
     * save, dialog click handlers, row layout) has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drives AddWishActivity through create, start and resume with the given extras; type 0 is
     * what the list sends for a new wish, type 1 what the detail menu sends to edit wish id.
     */
    private static AddWishActivity editor(int type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWishActivity.class)
                .putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(AddWishActivity.class, intent).setup().get();
    }

    /**
     * The top bar's right icon acts as save in the editor; idling afterwards lets its posted
     * effects land.
     */
    private static void save(Activity a) {
        a.findViewById(R.id.Layout_Top_Img_OtherIcon).performClick();
        idle();
    }

    /**
     * Inserts a wish directly with background 2 and a like count of 5, so its detail screen starts
     * at 已许愿5次; the tests read its id back for the detail intent.
     */
    private static FlagModel addWish(String title) {
        FlagModel f = new FlagModel();
        f.setTitle(title);
        f.setBgPicId(2);
        f.setLike(5);
        OrmDBHelper.getInstance().insert(f);
        return f;
    }

    private static WishDetailActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(WishDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listSeedsSamplesOnceAndOpensEditorAndDetail() {
        // A first list is built and torn down, then a second one is built: the table must still
        // hold 2 rows, not 4, so the samples are seeded only once.
        ActivityController<WishActivity> first = Robolectric.buildActivity(WishActivity.class).setup();
        assertEquals(2, stored().size());
        first.pause().stop().destroy();
        WishActivity list = Robolectric.buildActivity(WishActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mainrecyclerView);
        assertEquals(2, stored().size());
        assertEquals(2, rv.getAdapter().getItemCount());

        list.findViewById(R.id.Layout_Top_Img_OtherIcon).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddWishActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("type", -1));

        // Lets the RecyclerView lay out its rows first; before layout, findViewByPosition gives
        // null and the click below could not be made.
        idle();
        // Clicking row 1's background view must open the detail for the second stored wish,
        // matched by its database id.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.fbgly).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WishDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stored().get(1).getId(), open.getIntExtra("id", -1));
    }

    @Test
    public void addsWishesWithBuiltInBackgroundAndPickedImageAndRefusesEmptyText() throws Exception {
        Robolectric.buildActivity(WishActivity.class).setup();

        // Saving with no text must show the toast and leave the editor open, with only the two
        // seeds in the table.
        AddWishActivity empty = editor(0, 0);
        save(empty);
        assertEquals("请输入心愿内容", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        assertEquals(2, stored().size());

        AddWishActivity a = editor(0, 0);
        ((EditText) a.findViewById(R.id.blackOutNumber)).setText("去看海");
        // tap (from HomeTest) picks item 3 of the background list and item 2 of the font colours;
        // these indexes come back below as bgPicId 3 and fontColor 2.
        tap(a.findViewById(R.id.recyclerViewBg), 3);
        tap(a.findViewById(R.id.recyclerViewFontColor), 2);
        save(a);
        assertTrue(a.isFinishing());

        // Writes a small file in the cache dir whose file URI is returned as the picked image; the
        // saved wish must store its absolute path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        AddWishActivity b = editor(0, 0);
        ((EditText) b.findViewById(R.id.blackOutNumber)).setText("学会游泳");
        // Background item 0 is the image-picking entry: tapping it starts an ACTION_GET_CONTENT
        // request for a result instead of choosing a built-in background.
        tap(b.findViewById(R.id.recyclerViewBg), 0);
        ShadowActivity shadow = shadowOf(b);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the file's URI back as an OK result, the way the system picker would, before
        // saving.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        save(b);

        List<FlagModel> all = stored();
        // Two seeds plus two saved wishes. Index 2 used a built-in background, so showlocal is
        // false; index 3 used the picked image, so showlocal is true and the path is kept.
        assertEquals(4, all.size());
        assertEquals("去看海", all.get(2).getTitle());
        assertEquals(3, all.get(2).getBgPicId());
        assertEquals(2, all.get(2).getFontColor());
        assertFalse(all.get(2).isShowlocal());
        assertEquals("学会游泳", all.get(3).getTitle());
        assertTrue(all.get(3).isShowlocal());
        assertEquals(picture.getAbsolutePath(), all.get(3).getLocalPath());

        WishActivity list = Robolectric.buildActivity(WishActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mainrecyclerView);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Creates and binds the view for row 3 by hand, so its title can be read without relying
        // on how many rows the list has laid out.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(3));
        rv.getAdapter().bindViewHolder(row, 3);
        assertEquals("学会游泳", ((TextView) row.itemView.findViewById(R.id.ftimeTitle)).getText().toString());
    }

    @Test
    public void makeAWishRaisesTheStoredCount() {
        // Starting from 5, one tap on the wish button must show 6 and a popup. A second detail
        // built from the database must also show 6, which proves the count was stored.
        FlagModel wish = addWish("升职");
        WishDetailActivity a = detail(wish.getId());
        TextView count = a.findViewById(R.id.wishnum);
        assertEquals("已许愿5次", count.getText().toString());
        a.findViewById(R.id.wishbtn).performClick();
        assertEquals("已许愿6次", count.getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        WishDetailActivity again = detail(wish.getId());
        assertEquals("已许愿6次", ((TextView) again.findViewById(R.id.wishnum)).getText().toString());
    }

    @Test
    public void menuEditsThroughTheEditorAndDeletesAfterConfirm() {
        FlagModel wish = addWish("旅行");
        WishDetailActivity a = detail(wish.getId());
        // menu (from EventDetailTest) picks options item 0, edit, which must start the editor with
        // type 1 and this wish's id.
        menu(a, 0);
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddWishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals(wish.getId(), edit.getIntExtra("id", -1));

        // Building the editor from the exact intent the detail sent checks that type 1 loads the
        // stored title into the text field.
        AddWishActivity editor = Robolectric.buildActivity(AddWishActivity.class, edit).setup().get();
        EditText title = editor.findViewById(R.id.blackOutNumber);
        assertEquals("旅行", title.getText().toString());
        title.setText("环球旅行");
        save(editor);
        // The only stored wish now carries the new title, and saving an edit also starts
        // WishDetailActivity again.
        assertEquals("环球旅行", stored().get(0).getTitle());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WishDetailActivity.class.getName(), back.getComponent().getClassName());

        WishDetailActivity d = Robolectric.buildActivity(WishDetailActivity.class, back).setup().get();
        assertEquals("环球旅行", ((TextView) d.findViewById(R.id.wishTitle)).getText().toString());
        // Menu item 1, delete, only opens a confirm dialog. The row is removed once that dialog's
        // negative button is clicked and the looper is idled.
        menu(d, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, stored().size());
        assertTrue(d.isFinishing());
        // Opening the editor in edit mode for the deleted id must finish it straight away.
        assertTrue(editor(1, wish.getId()).isFinishing());
    }
}
