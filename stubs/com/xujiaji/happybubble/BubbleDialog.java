package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stands in for HappyBubble's BubbleDialog (not served): a dialog holding a BubbleLayout with the
 * given content, placed above or below the clicked view and shifted by the relative offset.
 */
public class BubbleDialog extends Dialog {
    public enum Position {LEFT, TOP, RIGHT, BOTTOM}

    private View contentView;
    private View clickedView;
    private int relativeOffset;
    private Position position = Position.TOP;
    private BubbleLayout bubbleLayout;
    private int layoutWidth = WindowManager.LayoutParams.WRAP_CONTENT, layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT, margin;

    public BubbleDialog(Context context) {
        super(context);
    }

    public BubbleDialog addContentView(View view) {
        this.contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    /** The bubble's size in pixels and its least distance from the screen's left edge. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.margin = margin;
        return this;
    }

    public BubbleDialog setRelativeOffset(int offset) {
        this.relativeOffset = offset;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        bubbleLayout.look = position;
        bubbleLayout.applyPadding();
        if (contentView != null && contentView.getParent() == null) bubbleLayout.addView(contentView);
        setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null && clickedView != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = layoutWidth;
            params.height = layoutHeight;
            params.x = Math.max(margin, location[0] + clickedView.getWidth() / 2 - bubbleLayout.getMeasuredWidth() / 2);
            params.y = position == Position.BOTTOM
                    ? location[1] + clickedView.getHeight() + relativeOffset
                    : location[1] - bubbleLayout.getMeasuredHeight() - relativeOffset;
            window.setAttributes(params);
        }
        super.show();
    }
}
