/*
 * Lists categories in a dialog that either edits the list or picks one category. In
 * FROM_UPDATE_CLASS mode rows show no select mark and get no tap listener; in any other mode a
 * tapped row is passed to the LayoutClick callback, and the row whose category id matches
 * select_position is marked. Drag handles appear only after setSwipeVisible(true) and start a drag
 * through OnDragStartListener, while onItemMove keeps mData in the moved order. The delete button
 * in each row's swipe menu reports that row's adapter position to OnSwipeListener.
 */
package com.pelnemex.man.ui.adapter;

import android.graphics.Color;
import androidx.core.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.ui.adapter.helper.ItemTouchHelperAdapter;
import com.pelnemex.man.ui.adapter.helper.ItemTouchHelperViewHolder;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.ui.widget.SwipeMenuLayout;
import app.ui.AndroidUtils;

import java.util.List;

public class DialogUpdateClassAdapter extends BaseQuickAdapter<CategoryModel, DialogUpdateClassAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    private final OnDragStartListener mDragStartListener;
    private String[] display_unit;
    /**
     * -1 leaves every row unmarked until setSelectPosition is called in add-event mode.
     */
    private int select_position = -1;
    private int fromUIType;
    /**
     * When true, every row shows its drag handle.
     */
    private boolean swipe;
    private OnSwipeListener mOnSwipeListener;
    private LayoutClick layoutClick;

    public DialogUpdateClassAdapter(OnDragStartListener dragStartListener, List<CategoryModel> categoryModelList, int fromUIType) {
        super(R.layout.item_dialog_update_class, categoryModelList);
        this.mDragStartListener = dragStartListener;
        this.fromUIType = fromUIType;
        display_unit = AndroidUtils.getStringArray(R.array.list_display_unit);
    }

    /**
     * Only fromUIType 2 tracks a selection. Other modes ignore the call. The value is a category
     * id, which convert compares with item.id, so every row is rebound to move the mark.
     */
    public void setSelectPosition(int position) {
        if (fromUIType == DialogUpdateClass.FROM_ADD_EVENT) {
            select_position = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectPosition() {
        return select_position;
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Logger.e("fromPosition: " + fromPosition + "toPosition: " + toPosition);
        //fromPosition当前拖动的item 移动到 toPosition要去的位置
        CategoryModel categoryModel = mData.remove(fromPosition - 1);
        mData.add(toPosition - 1, categoryModel);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
    }


    @Override
    protected void convert(ItemViewHolder helper, CategoryModel item) {
        if (fromUIType == DialogUpdateClass.FROM_UPDATE_CLASS) {
            helper.iv_select.setVisibility(View.GONE);
        } else {
            if (item.id == select_position) {
                helper.iv_select.setVisibility(View.VISIBLE);
            } else {
                helper.iv_select.setVisibility(View.GONE);
            }
            helper.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // layoutClick must be set through onLayoutClick before a row is tapped in a
                    // non-edit mode, since it is called without a null check.
                    layoutClick.onButtonClick(item);
                }
            });
        }

        helper.tv_content.setText(item.category);
        if (swipe) {
            helper.handleView.setVisibility(View.VISIBLE);
        } else {
            helper.handleView.setVisibility(View.GONE);
        }
        helper.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch starts the drag; returning false leaves the event
                // unconsumed, so other handlers still receive it.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onDragStarted(helper);
                }
                return false;
            }
        });


        helper.tv_delete.setOnClickListener(v -> {
            if (mOnSwipeListener != null) {
                // Only the position is reported; removing the item is up to the listener. The
                // swipe menu is closed whether or not a listener is set.
                mOnSwipeListener.onDelete(helper.getAdapterPosition());

            }
            helper.swipeMenuLayout.quickClose();
        });

        // Each holder stays bound to its row instead of being reused for another item.
        helper.setIsRecyclable(false);
    }


    public interface OnDragStartListener {
        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onDragStarted(ItemViewHolder viewHolder);
    }


    //这个类用于删除侧滑
    public static class ItemViewHolder extends BaseViewHolder implements ItemTouchHelperViewHolder {
        private final TextView tv_content;
        private final ImageView handleView;
        private final ImageView iv_select;
        private final TextView tv_delete;
        private final SwipeMenuLayout swipeMenuLayout;
        private RelativeLayout layout;


        public ItemViewHolder(View view) {
            super(view);
            tv_content =  view.findViewById(R.id.item_dialog_update_class_tv);
            handleView = view.findViewById(R.id.item_dialog_update_class_iv);
            iv_select = view.findViewById(R.id.item_dialog_update_class_iv_select);
            layout = view.findViewById(R.id.item_dialog_update_class_layout);
            tv_delete = view.findViewById(R.id.rv_event_delete);
            swipeMenuLayout = view.findViewById(R.id.swipe);
        }

        @Override
        public void onItemSelected() {
            // Gray background while the row is being dragged; onItemClear restores transparency.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    public void setOnDelListener(OnSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface OnSwipeListener {
        void onDelete(int position);
    }

    public void setSwipeVisible(boolean isEdit) {
        this.swipe = isEdit;
        // Rebinds every row so each handle's visibility follows the new value.
        notifyDataSetChanged();
    }

    public void onLayoutClick(LayoutClick layoutClick) {
        this.layoutClick = layoutClick;
    }

    public interface LayoutClick {
        void onButtonClick(CategoryModel categoryModel);
    }
}
