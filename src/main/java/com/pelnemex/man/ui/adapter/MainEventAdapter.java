/*
 * Binds EventTable rows to list items that show a title, a live timer text, a start/end text and a
 * unit label, all in the event's text color. convert chooses a count-up MyTimer or a count-down
 * TimeCount for each row by eventOrder, starts it on the row's views and records it in one of two
 * maps. onViewDetachedFromWindow stops a leaving row's timers, and cancelAllTimers stops
 * everything recorded. Drag reordering and swipe deletion come in through onItemMove and
 * onItemDismiss, and the latter also deletes the database record.
 */
package com.pelnemex.man.ui.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import androidx.core.view.MotionEventCompat;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.pelnemex.man.R;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.adapter.helper.ItemTouchHelperAdapter;
import com.pelnemex.man.ui.adapter.helper.ItemTouchHelperViewHolder;
import com.pelnemex.man.ui.widget.SwipeMenuLayout;
import com.pelnemex.man.utils.MyTimer;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeCount;
import app.ui.PrefUtil;
import app.ui.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * main界面的适配器
 */
public class MainEventAdapter extends BaseQuickAdapter<EventTable, MainEventAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Told on ACTION_DOWN on a row's handle so the host can start dragging that holder.
     */
    private final OnDragStartListener mDragStartListener;
    /**
     * Labels indexed by event.time_unit, read once from the list_display_unit array in the
     * constructor.
     */
    private String[] display_unit;
    /**
     * Every timer this adapter starts is stored here, keyed by its hashCode, until its row is
     * dropped. cancelAllTimers is the only place that walks these maps.
     */
    private SparseArray<CountDownTimer> timerArray;
    private SparseArray<MyTimer> myTimerArray;


    public MainEventAdapter(OnDragStartListener dragListener, List<EventTable> data) {
        super(R.layout.item_main_event, data);
        mDragStartListener = dragListener;
        display_unit = AndroidUtils.getStringArray(R.array.list_display_unit);
        timerArray = new SparseArray<>();
        myTimerArray = new SparseArray<>();
    }

    //在滑动的过程中添加删除功能
    @Override
    public void onItemDismiss(int position) {

        //删除数据库记录
        OrmDBHelper.getInstance().delete(mData.get(position).event_id);
        // The database delete reads the id before the row leaves mData, so these two steps must
        // stay in this order.
        mData.remove(position);

        //通知实体已经删除
        notifyItemRemoved(position);
    }

    //拖动过程中会调用的方法
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Logger.e("fromPosition: " + fromPosition + ";toPosition" + toPosition);
        // Remove then insert shifts the rows between the two positions by one, e.g. moving from 1
        // to 3 in [A,B,C,D] gives [A,C,D,B].
        EventTable event = mData.remove(fromPosition);
        mData.add(toPosition, event);
        //通知实体已经移动
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    protected void convert(final ItemViewHolder helper, EventTable event) {
        helper.tv_title.setText(event.title);
        helper.tv_time_unit.setText(display_unit[event.time_unit]);
        helper.tv_start_time.setText(event.event_start_end_time);

        helper.tv_title.setTextColor(event.textColor);
        helper.tv_time.setTextColor(event.textColor);
        helper.tv_start_time.setTextColor(event.textColor);
        helper.tv_time_unit.setTextColor(event.textColor);
        // Read on every bind, so a change to the show_already preference shows up as rows are
        // rebound.
        boolean showAlready = PrefUtil.getBoolean("show_already",false);

        // Time unit 6 has its own path: a past event shows a fixed 100%, an event whose startTime
        // is still ahead shows a not-started text, and only an event in between gets a timer.
        // Every other unit gets a timer whatever the time.
        if (event.time_unit == 6) {
            if (event.eventTime <= System.currentTimeMillis()) {
                helper.tv_time.setText("100%");
                if (showAlready) {
                    helper.tv_title.setText(event.title + "已经");
                }
            } else {
                //未开始
                if (event.startTime > System.currentTimeMillis() ) {
                    helper.tv_time.setText("未开始");
                    //进行中
                } else {
                    long offsetSecond = 0;
                    //顺计时
                    if (event.eventOrder == 0) {
                        // With startTime 0, counting up measures from eventTime instead of from
                        // the start.
                        if(event.startTime == 0L){
                            offsetSecond = System.currentTimeMillis() - event.eventTime ;
                        }else{
                            offsetSecond = System.currentTimeMillis() - event.startTime;
                        }
                        if (showAlready) {
                            helper.tv_title.setText(event.title + "已经");
                        }
                        //逆计时
                    } else {
                        // Counting down measures the milliseconds left until eventTime.
                        offsetSecond = event.eventTime - System.currentTimeMillis();
                        if (showAlready) {
                            helper.tv_title.setText(event.title + "还有");
                        }
                    }
                    // Milliseconds become whole seconds by truncation: 90500 ms gives 90.
                    // eventSecond is the full span, e.g. startTime 1000000 and eventTime 4600000
                    // give 3600.
                    offsetSecond /= 1000;
                    long eventSecond = (event.eventTime - event.startTime) / 1000;
                    if (event.eventOrder == 0) {
                        // A timer left from an earlier bind of this holder is cancelled first, so
                        // two timers never write into the same tv_time.
                        if (helper.myTimer != null) {
                            helper.myTimer.cancel();
                        }
                        helper.myTimer = new MyTimer(offsetSecond, helper.tv_time, event.time_unit, eventSecond, event.eventTime);
                        helper.myTimer.start();
                        // Stored under its hashCode so the detach handler and cancelAllTimers can
                        // reach it.
                        myTimerArray.put(helper.myTimer.hashCode(),helper.myTimer);

                    } else {
                        if (helper.countDownTimer != null) helper.countDownTimer.cancel();
                        // TimeCount takes milliseconds, so the truncated seconds are scaled back
                        // up and ticked once per second; the sub-second part dropped above stays
                        // dropped.
                        helper.countDownTimer = new TimeCount(offsetSecond * 1000, 1000, helper.tv_time, event.time_unit, eventSecond, event.eventTime);
                        helper.countDownTimer.start();
                        timerArray.put(helper.countDownTimer.hashCode(),helper.countDownTimer);
                    }
                }
            }
        } else {
            //时间秒数
            long offsetSecond = 0;
            // Outside unit 6 the title suffix depends only on whether eventTime has passed, not on
            // eventOrder.
            if (event.eventTime < System.currentTimeMillis()) {
                if (showAlready) {
                    helper.tv_title.setText(event.title + "已经");
                }
            } else {
                if (showAlready) {
                    helper.tv_title.setText(event.title + "还有");
                }
            }
            if (event.eventOrder == 0) {
                if(event.startTime == 0L){
                    offsetSecond = System.currentTimeMillis() - event.eventTime ;
                }else{
                    offsetSecond = System.currentTimeMillis() - event.startTime;
                }
            } else {
                // For an event that has already passed, this offset comes out negative.
                offsetSecond = event.eventTime - System.currentTimeMillis();
            }
            offsetSecond /= 1000;

            long eventSecond = (event.eventTime - event.startTime) / 1000;
            if (event.eventOrder == 0) {
                if (helper.myTimer != null) {
                    helper.myTimer.cancel();
                }
                helper.myTimer = new MyTimer(offsetSecond, helper.tv_time, event.time_unit, eventSecond, event.eventTime);
                helper.myTimer.start();
                myTimerArray.put(helper.myTimer.hashCode(),helper.myTimer);
            } else {
                if (helper.countDownTimer != null) {
                    helper.countDownTimer.cancel();
                }
                helper.countDownTimer = new TimeCount(offsetSecond * 1000L, 1000, helper.tv_time, event.time_unit, eventSecond, event.eventTime);
                helper.countDownTimer.start();
                timerArray.put(helper.countDownTimer.hashCode(),helper.countDownTimer);
            }
        }

        // The drag handle shows only while swipe mode is on; setSwipeVisible rebinds every row to
        // apply it.
        if (swipe) {
            helper.handleView.setVisibility(View.VISIBLE);
        } else {
            helper.handleView.setVisibility(View.GONE);
        }

        // Returning false lets the touch go on to the view; only the down event starts a drag.
        helper.getView(R.id.rv_event_handle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onDragStarted(helper);
                }
                return false;
            }
        });

        // The position is read at click time through getAdapterPosition rather than captured at
        // bind, so it still matches the row after moves; the swipe menu is then closed.
        helper.tv_delete.setOnClickListener(v -> {
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onDelete(helper.getAdapterPosition());
            }
            helper.swipeMenuLayout.quickClose();
        });
        // Turning recycling off keeps this holder, and the timers started above, from being handed
        // to another event's row.
        helper.setIsRecyclable(false);
    }

    /**
     * Holders are not recycled, so a row that leaves the list (scrolled off, or replaced by a
     * refresh) is dropped: its timers are stopped here and leave the maps.
     */
    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Each map entry is removed under the same hashCode it was stored with.
        if (holder.myTimer != null) {
            holder.myTimer.cancel();
            myTimerArray.remove(holder.myTimer.hashCode());
        }
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            timerArray.remove(holder.countDownTimer.hashCode());
        }
    }

    //删除Item
    private onSwipeListener mOnSwipeListener;

    /**
     * Receives the position of the row whose delete button was tapped; the adapter does not remove
     * the row itself on this path.
     */
    public interface onSwipeListener {
        void onDelete(int pos);
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * False by default, so the drag handles start hidden.
     */
    private boolean swipe;

    public void setSwipeVisible(boolean swipe) {
        this.swipe = swipe;
        notifyDataSetChanged();
    }

    /**
     * 内部类
     */
    public static class ItemViewHolder extends BaseViewHolder implements ItemTouchHelperViewHolder {
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_start_time;
        private final TextView tv_time_unit;
        private final TextView tv_delete;
        /**
         * Detach cancels whichever of these two timers is set on the holder.
         */
        private CountDownTimer countDownTimer;
        private MyTimer myTimer;
        private final ImageView handleView;
        private final SwipeMenuLayout swipeMenuLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.rv_event_title);
            tv_time = itemView.findViewById(R.id.rv_event_time);
            tv_start_time = itemView.findViewById(R.id.rv_event_start_time);
            tv_time_unit = itemView.findViewById(R.id.rv_event_time_unit);
            handleView = itemView.findViewById(R.id.rv_event_handle);
            tv_delete = itemView.findViewById(R.id.rv_event_delete);
            swipeMenuLayout = itemView.findViewById(R.id.swipe);
        }

        /**
         * Called by the touch helper while the row is being dragged; the light tint stays until
         * onItemClear sets it back to transparent.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(AndroidUtils.getColor(R.color.coloWhite30));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 快速设置拖动接口
     */
    public interface OnDragStartListener {
        void onDragStarted(ItemViewHolder holder);

        /**
         * An empty default, so an implementer needs only onDragStarted.
         */
        default void onDragEnd() {
        }
    }

    /**
     * The rows' event_ids, largest first. Handed to the rows in their dragged order, they keep the
     * descending query's order, and a filtered list takes no id of another category's event.
     */
    public List<Integer> eventIdsLargestFirst() {
        List<Integer> ids = new ArrayList<>();
        for (EventTable event : getData()) {
            ids.add(event.event_id);
        }
        // For example rows with ids 3, 7 and 5 give [7, 5, 3].
        Collections.sort(ids, Collections.reverseOrder());
        return ids;
    }

    /**
     * Walks both maps by index, fetching each timer through keyAt, and cancels each one it finds;
     * null slots are skipped.
     */
    public void cancelAllTimers() {
        if (timerArray != null) {
            for (int i = 0, length = timerArray.size(); i < length; i++) {
                CountDownTimer timer = timerArray.get(timerArray.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
        if (myTimerArray != null) {
            for (int i = 0, length = myTimerArray.size(); i < length; i++) {
                MyTimer timer = myTimerArray.get(myTimerArray.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }
}
