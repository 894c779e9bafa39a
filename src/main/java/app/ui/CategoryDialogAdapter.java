/*
 * Binds CategoryModel rows into a list where each row has a selection mark, a handle icon and a
 * delete button inside a swipe menu. selectMode sets the selection behavior: mode 1 hides the mark
 * and sets no row click, while other modes mark the row whose model id equals selectedPosition and
 * send row taps to the select listener. setSelectedPosition and setEditable change shared state
 * and then rebind every row. onItemMove reorders the backing list by turning adapter positions
 * into list indices, and a tap on delete reports the row's adapter position to an optional
 * listener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.ui.widget.SwipeMenuLayout;

import java.util.List;

public class CategoryDialogAdapter
        extends BaseRecyclerAdapter<CategoryModel, CategoryDialogAdapter.CategoryViewHolder>
        implements ItemTouchAdapter {
    /**
     * Holds a model id, not a list position, because binding compares it with model.id; the
     * initial -1 marks no row unless some model's id is -1.
     */
    private int selectedPosition = -1;

    private boolean editable;

    /**
     * Must be set before a row is tapped in any mode but 1, because the row click handler calls it
     * without a null check.
     */
    private CategoryDialogAdapter.ItemSelectListener selectListener;

    /**
     * Fixed at construction and called on every press of a row's icon, again without a null check.
     */
    private final CategoryDialogAdapter.ItemClickListener itemClickListener;

    /**
     * Optional; when it is null the callback is skipped, but the swipe menu still closes.
     */
    private CategoryDialogAdapter.ItemDeleteListener deleteListener;

    /**
     * Only 1 and 2 are tested: any other value binds like mode 2, but setSelectedPosition then
     * ignores its argument.
     */
    private int selectMode;

    private String[] displayUnits;

    public CategoryDialogAdapter(
            CategoryDialogAdapter.ItemClickListener itemClickListener,
            @Nullable List<CategoryModel> dataList,
            int selectMode) {
        super(com.pelnemex.man.R.layout.item_dialog_update_class, dataList);
        this.itemClickListener = itemClickListener;
        this.selectMode = selectMode;
        displayUnits = AndroidUtils.getStringArray(com.pelnemex.man.R.array.list_display_unit);
    }

    public static CategoryDialogAdapter.ItemSelectListener getSelectListener(CategoryDialogAdapter categoryDialogAdapter) {
        return categoryDialogAdapter.selectListener;
    }

    public static CategoryDialogAdapter.ItemClickListener getItemClickListener(CategoryDialogAdapter categoryDialogAdapter) {
        return categoryDialogAdapter.itemClickListener;
    }

    /**
     * Reads the holder's adapter position at click time, so a row moved after binding reports
     * where it is now; RecyclerView gives NO_POSITION (-1) for a holder that is no longer laid
     * out.
     */
    private void onDeleteClicked(CategoryViewHolder categoryViewHolder, View view) {
        if (deleteListener != null) deleteListener.onItemDelete(categoryViewHolder.getAdapterPosition());
        CategoryViewHolder.getSwipeLayout(categoryViewHolder).closeMenu();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(final CategoryViewHolder holder, final CategoryModel model) {
        // Mode 1 hides the selection mark and sets no row click handler.
        if (selectMode == 1) {
            CategoryViewHolder.getSelectIcon(holder).setVisibility(View.GONE);
        } else {
            //根据是否选中绘制而支持黑点
            if (model.id == selectedPosition) {
                CategoryViewHolder.getSelectIcon(holder).setVisibility(View.VISIBLE);
            } else {
                CategoryViewHolder.getSelectIcon(holder).setVisibility(View.GONE);
            }
            // A new listener is set on each bind and captures the model bound now, so a rebound
            // holder reports its current model.
            CategoryViewHolder.getLayout(holder).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSelectListener(CategoryDialogAdapter.this).onModelClick(model);
                }
            });
        }
        CategoryViewHolder.getCategoryText(holder).setText(model.category);

        if (editable) {
            CategoryViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
        } else {
            CategoryViewHolder.getIconView(holder).setVisibility(View.GONE);
        }

        // Returning false leaves the touch unconsumed so the view's other touch handling still
        // runs; only ACTION_DOWN calls the listener, so one press notifies once.
        CategoryViewHolder.getIconView(holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEventUtil.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN)
                    getItemClickListener(CategoryDialogAdapter.this).onItemClick(holder);
                return false;
            }
        });

        CategoryViewHolder.getDeleteText(holder).setOnClickListener(view -> onDeleteClicked(holder, view));
        // Keeps RecyclerView from handing this holder to another row while the flag stays false.
        holder.setIsRecyclable(false);
    }

    /**
     * 获取选中下标
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectListener(ItemSelectListener listener) {
        selectListener = listener;
    }

    public void setPositionListener(ItemDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * 设置选中下标
     */
    public void setSelectedPosition(int selectedModelId) {
        // In any mode but 2 the call leaves selectedPosition and the rows as they are.
        if (selectMode == 2) {
            selectedPosition = selectedModelId;
            //通知设置
            // The stored value is a model id, not an adapter position, so every row is rebound.
            notifyDataSetChanged();
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinds every row so the handle icons show or hide to match.
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LogUtil.d("fromPosition: " + fromPosition + "toPosition: " + toPosition);
        // 适配器位置比数据列表下标多 1
        CategoryModel model = data.remove(fromPosition - 1);
        data.add(toPosition - 1, model);
        // The notify call gets adapter positions, not list indices, so the row animates from the
        // slot where it was shown.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A swipe dismissal changes nothing here; rows leave the list only through the delete
     * listener's own handling.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    //点击列表接口
    public interface ItemSelectListener {
        void onModelClick(CategoryModel model);
    }

    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface ItemClickListener {
        void onItemClick(CategoryViewHolder holder);
    }

    public static class CategoryViewHolder extends BaseViewHolder implements ItemStateListener {
        private final TextView categoryText;
        private final ImageView iconView;
        private final ImageView selectIcon;
        private RelativeLayout layout;
        private final TextView deleteText;
        private final SwipeMenuLayout swipeLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(com.pelnemex.man.R.id.item_dialog_update_class_tv);
            iconView = itemView.findViewById(com.pelnemex.man.R.id.item_dialog_update_class_iv);
            selectIcon = itemView.findViewById(com.pelnemex.man.R.id.item_dialog_update_class_iv_select);
            layout = itemView.findViewById(com.pelnemex.man.R.id.item_dialog_update_class_layout);
            deleteText = itemView.findViewById(com.pelnemex.man.R.id.rv_event_delete);
            swipeLayout = itemView.findViewById(com.pelnemex.man.R.id.swipe);
        }

        public static ImageView getSelectIcon(CategoryViewHolder holder) {
            return holder.selectIcon;
        }

        public static RelativeLayout getLayout(CategoryViewHolder holder) {
            return holder.layout;
        }

        public static TextView getCategoryText(CategoryViewHolder holder) {
            return holder.categoryText;
        }

        public static ImageView getIconView(CategoryViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getDeleteText(CategoryViewHolder holder) {
            return holder.deleteText;
        }

        public static SwipeMenuLayout getSwipeLayout(CategoryViewHolder holder) {
            return holder.swipeLayout;
        }

        /**
         * Selected rows get a transparent background, and onItemClear restores light gray.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
