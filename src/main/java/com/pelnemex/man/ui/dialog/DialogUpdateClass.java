/*
 * Lists all stored categories in a RecyclerView that has a header row. The add, edit and finish
 * buttons let the user create categories through DialogAddClass and switch into a mode where rows
 * can be dragged and deleted. On finish, the current order is written back as categoryID values.
 * When fromUIType is FROM_ADD_EVENT, tapping a row or the header's all entry also hands the choice
 * to getSelectInfo and closes the dialog. Subclasses supply getSelectInfo to receive that choice.
 */
package com.pelnemex.man.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.ui.adapter.DialogUpdateClassAdapter;
import com.pelnemex.man.ui.adapter.helper.SimpleItemTouchHelperCallback;
import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DialogUpdateClass extends Dialog implements DialogUpdateClassAdapter.OnDragStartListener, View.OnClickListener {
    private String TAG = "DialogUpdateClass";
    /**
     * These are the values for fromUIType; only FROM_ADD_EVENT makes row and header taps select
     * and close.
     */
    public static final int FROM_UPDATE_CLASS = 0x1;
    public static final int FROM_ADD_EVENT = 0x2;
    private RecyclerView recyclerView;
    /**
     * Replaced in initView by the rows read ascending by categoryID. Deletion indexes into it with
     * header-corrected positions.
     */
    private List<CategoryModel> cateList = new ArrayList<>();
    private DialogUpdateClassAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private int fromUIType;
    private ImageView iv_edit, iv_add, iv_select;
    private Context context;
    private TextView finish;
    private SimpleItemTouchHelperCallback callback;
    /**
     * Narrowed from the long passed in; -1 selects the header's all entry instead of a row.
     */
    private int mCategoryId;
    private RelativeLayout allLayout;

    public DialogUpdateClass(Context context, int fromUIType, long id) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.fromUIType = fromUIType;
        mCategoryId = (int) id;
        setCanceledOnTouchOutside(true);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        setContentView(R.layout.dialog_update_class);
        iv_add = findViewById(R.id.update_class_add);
        iv_edit = findViewById(R.id.update_class_edit);

        recyclerView = findViewById(R.id.dialog_update_class_lv);

        finish = findViewById(R.id.update_class_finish);
        // Ascending categoryID order matches the order finish writes back, so a saved arrangement
        // reappears the next time the dialog opens.
        cateList = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");
        Logger.e(cateList.size() + "---");
        adapter = new DialogUpdateClassAdapter(this, cateList, fromUIType);
        adapter.onLayoutClick(new DialogUpdateClassAdapter.LayoutClick() {
            @Override
            public void onButtonClick(CategoryModel model) {
                // Row taps select only in FROM_ADD_EVENT mode; in FROM_UPDATE_CLASS they do
                // nothing here.
                if (fromUIType == FROM_ADD_EVENT) {
                    getSelectInfo(model);
                    dismiss();
                }
            }
        });
        // The header shifts adapter positions by one. For example, adapter position 1 is the first
        // category, at cateList index 0, and both the message and the deletion use that index.
        adapter.setOnDelListener(new DialogUpdateClassAdapter.OnSwipeListener() {
            @Override
            public void onDelete(final int position) {
                // the adapter position counts the header view
                showSureDialog(String.format(AndroidUtils.getString(R.string.hint_delete_category), cateList.get(position - 1).category), position-1);

            }
        });
        // addHead must run before the mode checks below, because it assigns iv_select and
        // allLayout, which are still null until then.
        initRecyclerView();
        addHead();
        iv_edit.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        finish.setOnClickListener(this);
        if (fromUIType == FROM_UPDATE_CLASS) {
            iv_select.setVisibility(View.GONE);
        } else {


            // -1 matches the id given to the all entry below, so the header's tick is shown
            // instead of a selected row.
            if (mCategoryId == -1) {
                //初始状态全选
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
                adapter.setSelectPosition(mCategoryId);
            }

            allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The all entry is a CategoryModel built on the spot and never saved; id -1
                    // marks it for the caller.
                    CategoryModel all = new CategoryModel();
                    all.id = -1;
                    all.category = AndroidUtils.getString(R.string.all);
                    getSelectInfo(all);
                    dismiss();

                }
            });
        }
    }


    private void addHead() {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_category_head, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(40f)));
        iv_select = view.findViewById(R.id.dialog_update_class_iv_select_all);
        allLayout = view.findViewById(R.id.dialog_update_class_all_layout);
        // The header takes adapter position 0, which is why delete positions are shifted by one.
        adapter.addHeaderView(view);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Built with the one-argument constructor, so no drag-end listener is notified.
        callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Keeps the adapter's swipe controls and the callback's drag flags in step: both are on in
     * edit mode and both are off after finish.
     */
    private void initRvItemTouchHelper(boolean swipe) {
        adapter.setSwipeVisible(swipe);
        callback.setSwipe(swipe);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        // The width is the screen width minus the dp_80 dimension, which leaves a margin on both
        // sides.
        params.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dp_80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDragStarted(DialogUpdateClassAdapter.ItemViewHolder viewHolder) {
        // Drags begin only here, since the callback turns off long-press dragging.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_class_add:
                // DialogAddClass saves the new category with the lowest categoryID, and inserting
                // it at data index 0 shows it first, matching that order.
                new DialogAddClass(context) {
                    @Override
                    public void addClass(CategoryModel categoryModel) {
                        adapter.addData(0, categoryModel);
                    }
                }.show();
                break;
            case R.id.update_class_edit:
                iv_add.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
                finish.setVisibility(View.VISIBLE);
                // Turns on drag and swipe controls until finish is pressed.
                initRvItemTouchHelper(true);
                break;

            case R.id.update_class_finish:
                iv_edit.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.VISIBLE);
                finish.setVisibility(View.GONE);
                initRvItemTouchHelper(false);
                // 更新数据到数据库
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Rewrites categoryID as the row index and saves each row, so the dragged
                    // order survives the ascending query in initView. For example, three rows get
                    // 0, 1 and 2.
                    CategoryModel categoryModel = adapter.getData().get(i);
                    categoryModel.categoryID = i;
                    OrmDBHelper.getInstance().save(categoryModel);
                }

                break;
        }
    }

    /**
     * 获取数据
     *
     * @param categoryModel 实体对象
     */
    public abstract void getSelectInfo(CategoryModel categoryModel);


    /**
     * position is already a cateList index. Delete removes the row from the database and from the
     * list, then redraws the whole adapter.
     */
    private void showSureDialog(String msg, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        View view = View.inflate(context, R.layout.dialog_sure_cancel, null);
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        titleView.setText(R.string.tip);
        TextView msgView = view.findViewById(R.id.tv_dialog_msg);
        msgView.setText(msg);

        builder.setNegativeButton(AndroidUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.e("onClick1: " + cateList.size());
                // The database row is deleted before the list entry is removed, because
                // cateList.get(position) must still return it.
                OrmDBHelper.getInstance().delete(cateList.get(position));
                Logger.e("onClick2: " + cateList.size());
                cateList.remove(position);
                Logger.e("onClick3: " + cateList.size());
                adapter.notifyDataSetChanged();
                Logger.e("onClick4: " + cateList.size());
            }
        });

        // Cancel only closes the confirmation dialog and leaves the data untouched.
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        // The custom layout with the title and message is set on the created dialog before it is
        // shown.
        dialog.setView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Example: on a screen 1080 px wide, the dialog is 810 px wide.
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }

}
