/*
 * Lets the user drag out rectangular AreaSelectView children on this layout by touch, while
 * canCreate is set. A press records the start point. The first move that leaves a 50dp square
 * around it adds a new child spanning the drag, and later moves of the same gesture reshape that
 * child. drawingRect ties the moves of one gesture to its child and is cleared on each press, and
 * lineIsShow is copied into each child as it is made.
 */
package com.pelnemex.man.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.AndroidUtils;
import app.ui.AreaSelectView;

/**
 * 选择区域
 */
public class AreaGroupView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Press point of the current gesture in this view's coordinates; every rectangle spans from
     * here to the finger.
     */
    private float startX = 0;
    private float startY = 0;
    /**
     * Set from outside through setCanCreate; while false, onTouch declines every event, so no
     * child is added or resized.
     */
    private boolean canCreate = false;
    private boolean lineIsShow = false;
    /**
     * Cap on getChildCount(), which counts every child view; once reached, onTouch ignores new
     * gestures, while the one that added the last view still resizes it.
     */
    private int maxChildCount=5;//最多能创建5个
    public AreaGroupView(Context context) {
        super(context);
        initView();
    }

    public AreaGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // With clipping off, children can draw past their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnTouchListener(this);
    }

    /**
     * Child made by the current gesture; null from a press until the drag first passes the 50dp
     * threshold.
     */
    private AreaSelectView drawingRect;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(!canCreate){
            return false;
        }
        // Only a new press is refused at the cap, so the drag that has just added the last child
        // keeps resizing it.
        if(getChildCount()>=maxChildCount && motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startX = motionEvent.getX();
            startY = motionEvent.getY();
            // Clearing it here makes the next qualifying move create a fresh child instead of
            // reshaping the previous one.
            drawingRect = null;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (drawingRect == null) {
                // No child until the drag reaches 50dp on at least one axis: with T as the pixel
                // value of 50dp, a move of (T-1, T-1) is ignored but (T, 3) creates one.
                if(Math.abs(startX - motionEvent.getX()) < AndroidUtils.dpToPx(50) && Math.abs(startY
                        - motionEvent.getY()) < AndroidUtils.dpToPx(50)){
                    return false;
                }
                drawingRect = new AreaSelectView(getContext());
                // Bounds are the box spanned by start and finger: start (100, 200) and finger
                // (300, 120) give width 200, height 80, leftMargin 100, topMargin 120. The 50dp
                // minimum and the zero clamp apply only on later moves, so a new child can be
                // thinner than 50dp on one axis.
                LayoutParams layoutParams = new LayoutParams(
                        (int) Math.abs(startX - motionEvent.getX()),
                        (int) Math.abs(startY - motionEvent.getY()));
                layoutParams.leftMargin = (int) Math.min(startX, motionEvent.getX());
                layoutParams.topMargin = (int) Math.min(startY, motionEvent.getY());
                drawingRect.setClipChildren(false);
                drawingRect.setClipToPadding(false);
                addView(drawingRect, layoutParams);
                // Applied only at creation, so a later setLineIsShow affects only children made
                // afterwards.
                drawingRect.setLineIsShow(lineIsShow);


            } else {
                if (!canCreate) {
                    return false;
                }

                LayoutParams layoutParams = (LayoutParams) drawingRect.getLayoutParams();
                // Taking the smaller coordinate as the margin lets the drag go in any direction
                // from the start point.
                if (startX < motionEvent.getX()) {
                    layoutParams.leftMargin = (int) startX;
                } else {
                    layoutParams.leftMargin = (int) motionEvent.getX();
                }
                if (startY < motionEvent.getY()) {
                    layoutParams.topMargin = (int) startY;
                } else {
                    layoutParams.topMargin = (int) motionEvent.getY();
                }

                layoutParams.width = (int) Math.abs(startX - motionEvent.getX());
                layoutParams.height =  (int) Math.abs(startY - motionEvent.getY());

                // These clamps keep the child within the left and top edges and at least 50dp on
                // each side, so a drag that returns near the press point still leaves a 50dp box.
                if(layoutParams.topMargin<0){
                    layoutParams.topMargin=0;
                }
                if(layoutParams.leftMargin<0){
                    layoutParams.leftMargin=0;
                }
                if(layoutParams.width<AndroidUtils.dpToPx(50)){
                    layoutParams.width=AndroidUtils.dpToPx(50);
                }
                if(layoutParams.height<AndroidUtils.dpToPx(50)){
                    layoutParams.height=AndroidUtils.dpToPx(50);
                }
                // Reassigning the params makes the layout measure and place the child again at the
                // new size.
                drawingRect.setLayoutParams(layoutParams);

            }
        }else{
            // Release, cancel and any other action are declined, and the child keeps the size from
            // the last move.
            return false;
        }
        return true;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public void setLineIsShow(boolean lineIsShow) {
        this.lineIsShow = lineIsShow;
    }

}
