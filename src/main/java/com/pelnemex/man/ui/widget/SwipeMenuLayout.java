/*
 * The content is measured at the parent's width, and each menu child at its own width and the
 * content's height, with the menu widths summed into menuWidth. Layout places the children left to
 * right, so the menus lie past the right edge. Dragging scrolls the view horizontally within 0 to
 * menuWidth, and a release settles at one end. A horizontal move past the touch slop claims the
 * gesture and stops ancestors from intercepting.
 */
package com.pelnemex.man.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局：第一个子View是内容，其余子View是排在内容右侧的菜单（如删除按钮），
 * 向左滑动露出菜单，滑过一半松手即展开，否则收起
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Horizontal distance in pixels a finger must travel before a drag is claimed.
     */
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Reset on each pass so menuWidth counts only the menus measured now.
        menuWidth = 0;
        View content = getChildAt(0);
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Menus take their natural width and are forced to the content's height, which is 0
            // without visible content.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        // The view's width follows the content alone, so the menus never widen it.
        int width = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content fills the view's width, and each menu starts where the previous child
            // ended.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Once dragging starts, ancestors such as a scrolling list stop intercepting
                    // for the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the offset: from scrollX 0, a move from x=100 to
                // x=70 gives 30, clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 pixel menu, a release past 100 opens it fully, and 100 or less closes
                // it.
                if (getScrollX() > menuWidth / 2) {
                    scrollTo(menuWidth, 0);
                } else {
                    quickClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 立即收起菜单 */
    public void quickClose() {
        scrollTo(0, 0);
    }

    public void closeMenu() {
        quickClose();
    }
}
