/*
 * Reuses ScaleText's per-character comparison but replaces the scale effect with a vertical slide
 * and fade: each changing character is shifted by up to one text size from the baseline while its
 * alpha follows shown.
 */
package com.pelnemex.man.ui.widget.htextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 蒸发效果：旧字向上飘散，新字自下而上浮现
 */
public class EvaporateTextView extends ScaleTextView {

    public EvaporateTextView(Context context) {
        this(context, null);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaporateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 1: new characters rise from below; -1: they fall from above. */
    protected int direction() {
        return 1;
    }

    @Override
    protected ScaleText newText() {
        return new ScaleText() {
            @Override
            protected void drawChar(Canvas canvas, Paint paint, char c, float x, float baseline, float shown, boolean entering) {
                // y grows downward, so with direction 1 and text size 40, an entering character at
                // shown 0.25 sits 30 px below the baseline, and an exiting one rises instead.
                float offset = (1f - shown) * getTextSize() * (entering ? direction() : -direction());
                int alpha = paint.getAlpha();
                paint.setAlpha((int) (alpha * shown));
                canvas.drawText(String.valueOf(c), x, baseline + offset, paint);
                paint.setAlpha(alpha);
            }
        };
    }
}
