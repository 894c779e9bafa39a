package com.pelnemex.man.ui.widget.htextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;

/**
 * 蒸发效果：旧字向上飘散，新字自下而上浮现
 */
public class EvaporateTextView extends HTextView {

    private final ScaleText text = new ScaleText() {
        @Override
        protected void drawChar(Canvas canvas, Paint paint, char c, float x, float baseline, float shown, boolean entering) {
            float offset = (1f - shown) * getTextSize() * (entering ? direction() : -direction());
            int alpha = paint.getAlpha();
            paint.setAlpha((int) (alpha * shown));
            canvas.drawText(String.valueOf(c), x, baseline + offset, paint);
            paint.setAlpha(alpha);
        }
    };

    public EvaporateTextView(Context context) {
        this(context, null);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaporateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text.init(this, attrs, defStyleAttr);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** 1: new characters rise from below; -1: they fall from above. */
    protected int direction() {
        return 1;
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        text.setAnimationListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text.onDraw(canvas);
    }

    @Override
    public void setProgress(float progress) {
        text.setProgress(progress);
    }

    @Override
    public void animateText(CharSequence text) {
        this.text.animateText(text);
    }
}
