package com.pelnemex.man.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows the finger past the top or bottom edge (by half the distance)
 * and springs back on release. While needMove is false (a list row is being dragged) it neither
 * scrolls nor takes the touch away from its children.
 */
public class ReboundScrollView extends ScrollView {
    private boolean needMove = true;
    private float lastY;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setNeedMove(boolean needMove) {
        this.needMove = needMove;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return needMove && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needMove || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                boolean atTop = getScrollY() == 0 && dy > 0;
                boolean atBottom = getScrollY() >= content.getHeight() - getHeight() && dy < 0;
                if (atTop || atBottom || content.getTranslationY() != 0) {
                    content.setTranslationY(content.getTranslationY() + dy / 2);
                    lastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0).setDuration(300).start();
                break;
        }
        lastY = ev.getY();
        return super.onTouchEvent(ev);
    }
}
