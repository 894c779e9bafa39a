package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Stands in for HappyBubble's BubbleLayout (not served): a frame drawn as a rounded bubble with a
 * pointer ("look") on the side that faces the clicked view.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lookLength = 30, lookWidth = 40, bubbleRadius = 12;
    BubbleDialog.Position look = BubbleDialog.Position.BOTTOM;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        applyPadding();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        applyPadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
    }

    void applyPadding() {
        // the pointer sits above the content when the bubble shows below the view, and below it otherwise
        boolean below = look == BubbleDialog.Position.BOTTOM;
        setPadding(bubbleRadius, bubbleRadius + (below ? lookLength : 0), bubbleRadius, bubbleRadius + (below ? 0 : lookLength));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean below = look == BubbleDialog.Position.BOTTOM;
        float top = below ? lookLength : 0, bottom = getHeight() - (below ? 0 : lookLength);
        canvas.drawRoundRect(new RectF(0, top, getWidth(), bottom), bubbleRadius, bubbleRadius, paint);
        Path path = new Path();
        float cx = getWidth() / 2f;
        path.moveTo(cx - lookWidth / 2f, below ? top : bottom);
        path.lineTo(cx, below ? 0 : getHeight());
        path.lineTo(cx + lookWidth / 2f, below ? top : bottom);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
