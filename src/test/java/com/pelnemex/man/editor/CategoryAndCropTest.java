/*
 * Drives the category dialog and the crop activity under Robolectric. The first test adds,
 * reorders, deletes and picks categories in DialogUpdateClass, checking the stored order through
 * names(). The other two start PhotoCutActivity, once with a missing video and once with a
 * generated picture. They check that it closes in the first case, and that in the second it
 * returns a scaled crop area and a resized file. Each test starts with no categories.
 */
package com.pelnemex.man.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.ui.activity.PhotoCutActivity;
import com.pelnemex.man.ui.adapter.DialogUpdateClassAdapter;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.pelnemex.man.editor.EditorTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryAndCropTest {

    @Before
    public void emptyTables() {
        OrmDBHelper.getInstance().delete(CategoryModel.class);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Sorting by categoryID ascending gives the order the dialog shows.
        for (CategoryModel c : OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID")) names.add(c.category);
        return names;
    }

    @Test
    public void categoriesAreAddedReorderedDeletedAndPicked() {
        EditorTest.category("家人", 0);
        EditorTest.category("朋友", 1);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // FROM_UPDATE_CLASS opens the managing mode; its selection callback is not needed here.
        DialogUpdateClass manage = new DialogUpdateClass(a, DialogUpdateClass.FROM_UPDATE_CLASS, -1L) {
            @Override
            public void getSelectInfo(CategoryModel categoryModel) {
            }
        };
        manage.show();
        manage.findViewById(R.id.update_class_add).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_add_class_et)).setText("工作");
        add.findViewById(R.id.dialog_add_class_sure).performClick();
        // The new category goes before the existing ones.
        assertEquals("[工作, 家人, 朋友]", names().toString());

        // edit mode: drag the first row (adapter position 1, after "all") to the end, then finish
        manage.findViewById(R.id.update_class_edit).performClick();
        RecyclerView list = manage.findViewById(R.id.dialog_update_class_lv);
        ((DialogUpdateClassAdapter) list.getAdapter()).onItemMove(1, 3);
        manage.findViewById(R.id.update_class_finish).performClick();
        assertEquals("[家人, 朋友, 工作]", names().toString());

        // idle() comes before the holder lookup, since findViewHolderForAdapterPosition finds only
        // rows that are laid out.
        idle();
        // Adapter position 2 is the second category, 朋友, counting the all row at position 0.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_event_delete).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirmation dialog, the negative button is the one that deletes.
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[家人, 工作]", names().toString());

        final CategoryModel[] picked = new CategoryModel[1];
        // In the picking mode getSelectInfo receives the chosen row, and the all row comes back as
        // a model rather than null.
        DialogUpdateClass pick = new DialogUpdateClass(a, DialogUpdateClass.FROM_ADD_EVENT, 5L) {
            @Override
            public void getSelectInfo(CategoryModel categoryModel) {
                picked[0] = categoryModel;
            }
        };
        pick.show();
        idle();
        pick.findViewById(R.id.dialog_update_class_all_layout).performClick();
        assertEquals(-1L, picked[0].id);
        assertEquals("全部", picked[0].category);
        assertTrue(!pick.isShowing());
    }

    @Test
    public void cropOfAVideoWithoutAFrameCloses() {
        // The file is never written, so no frame can be read from it and the activity finishes
        // during setup.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCutActivity.class)
                .putExtra("Path", gone.getPath()).putExtra("IsVideo", true);
        assertTrue(Robolectric.buildActivity(PhotoCutActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void cropReturnsTheDrawnAreaAtTheTargetSize() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCutActivity.class)
                .putExtra("Path", source.getPath()).putExtra("TagWidth", 300).putExtra("TagHeight", 20);
        // visible() attaches the window so that the crop views get a real width.
        PhotoCutActivity a = Robolectric.buildActivity(PhotoCutActivity.class, intent).setup().visible().get();
        RelativeLayout box = (RelativeLayout) a.areaGroupView.getChildAt(0);
        // The crop box appears asynchronously; the loop waits up to 500 rounds of 10 ms for it.
        for (int i = 0; i < 500 && box.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        // This is picture pixels per view pixel: if the view lays out 200 px wide the scale is 2,
        // so the margins 40 and 20 and the size 160 x 40 below should come back as 80, 40, 320 and
        // 80.
        float scale = 400f / a.areaGroupView.getWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) box.getLayoutParams();
        lp.leftMargin = 40;
        lp.topMargin = 20;
        lp.width = 160;
        lp.height = 40;
        box.setLayoutParams(lp);
        idle();
        a.findViewById(R.id.Activity_PhotoCut_Btn_OK).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals((int) (40 * scale), result.getIntExtra("Left", -1));
        assertEquals((int) (20 * scale), result.getIntExtra("Top", -1));
        assertEquals((int) (160 * scale), result.getIntExtra("Width", -1));
        assertEquals((int) (40 * scale), result.getIntExtra("Height", -1));
        // the target (300 x 20) is smaller than the drawn area, so the output has the target size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check the size of the saved file.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra("Path"), o);
        assertEquals(300, o.outWidth);
        assertEquals(20, o.outHeight);
    }
}
