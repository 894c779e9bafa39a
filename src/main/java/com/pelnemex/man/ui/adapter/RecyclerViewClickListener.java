/*
 * Turns taps and long presses on a RecyclerView into item callbacks carrying the child view and
 * its layout position. Every touch passes through onInterceptTouchEvent to a gesture detector,
 * whose single-tap and long-press handlers find the child under the touch point and notify
 * OnItem2ClickListener. A recognized tap on a child is intercepted, so the item's own views do not
 * get that stream.
 */
package com.pelnemex.man.ui.adapter;

import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    private OnItem2ClickListener mListener;
    private GestureDetectorCompat mGestureDetector;


    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, OnItem2ClickListener listener) {
        mListener = listener;
        // Create a GestureDetector to handle onTouch messages
        mGestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 根据触摸点的坐标获取到子View ，即RecyclerView的item view
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Touches on empty space, or with no listener set, are ignored and not consumed.
                if (childView != null && mListener != null) {
                    // Layout position matches what is on screen even while adapter updates are
                    // still pending layout.
                    mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onLongPress returns nothing, so a long press alone does not make
                // onInterceptTouchEvent return true and the child keeps getting its touches.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // 将触摸事件传递给GestureDetector识别
        if (mGestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    /**
     * Left empty because all gestures are recognized in the intercept step.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * 定义RecyclerView的item点击监听
     */
    public interface OnItem2ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
