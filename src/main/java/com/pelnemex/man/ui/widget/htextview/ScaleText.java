/*
 * Animates a TextView's text change character by character. animateText keeps the previous text,
 * sets the new one and runs a 400 ms animator whose value becomes progress. onDraw walks both
 * strings in step, leaving characters that match at the same index and x position still, while the
 * others fade out or in through drawChar. init must run before any other method, since they all
 * read view. Subclasses only override drawChar.
 */
package com.pelnemex.man.ui.widget.htextview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;

/**
 * 文字变化动画：新旧文字逐字比较，相同位置相同的字不动，其余旧字退出、新字进入。
 * 默认效果为缩放，子类改写 drawChar 换成其他效果
 */
public class ScaleText {
    protected HTextView view;
    /**
     * Until the first animateText, onDraw has no old text and progress is 1, so it draws the
     * current text plainly.
     */
    private CharSequence oldText = "";
    private float progress = 1f;
    private AnimationListener listener;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);

    public void init(HTextView view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        view.invalidate();
        // Fires the end callback each time a value of 1 or more is set, which the animator does on
        // its last frame.
        if (progress >= 1f && listener != null) listener.onAnimationEnd(view);
    }

    public void animateText(CharSequence text) {
        oldText = view.getText();
        view.setText(text);
        // Cancelling before restarting means a change made mid-animation starts over from 0
        // against the text that was just replaced.
        animator.cancel();
        progress = 0f;
        animator.start();
    }

    public void onDraw(Canvas canvas) {
        Paint paint = view.getPaint();
        paint.setColor(view.getCurrentTextColor());
        String newText = view.getText().toString(), old = oldText.toString();
        float baseline = view.getBaseline();
        float newX = startX(paint, newText), oldX = startX(paint, old);
        for (int i = 0; i < Math.max(newText.length(), old.length()); i++) {
            // Example: with left gravity, old 12:30 and new 12:31, the first four characters stay
            // put and only index 4 swaps. Under center gravity with different lengths the start x
            // values differ, so no character counts as unchanged.
            boolean same = i < newText.length() && i < old.length() && newText.charAt(i) == old.charAt(i) && newX == oldX;
            if (i < old.length() && !same && progress < 1f) {
                drawChar(canvas, paint, old.charAt(i), oldX, baseline, 1f - progress, false);
            }
            if (i < newText.length()) {
                drawChar(canvas, paint, newText.charAt(i), newX, baseline, same ? 1f : progress, true);
            }
            if (i < old.length()) oldX += paint.measureText(old, i, i + 1);
            if (i < newText.length()) newX += paint.measureText(newText, i, i + 1);
        }
    }

    private float startX(Paint paint, String text) {
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float textWidth = paint.measureText(text);
        int gravity = view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.CENTER_HORIZONTAL) return view.getPaddingLeft() + (width - textWidth) / 2;
        if (gravity == Gravity.RIGHT || gravity == Gravity.END) return view.getPaddingLeft() + width - textWidth;
        return view.getPaddingLeft();
    }

    /**
     * 画一个字；shown 为 0 时完全隐去、为 1 时完全显示，entering 表示新字进入还是旧字退出
     */
    protected void drawChar(Canvas canvas, Paint paint, char c, float x, float baseline, float shown, boolean entering) {
        float width = paint.measureText(String.valueOf(c));
        canvas.save();
        canvas.scale(shown, shown, x + width / 2, baseline);
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * shown));
        canvas.drawText(String.valueOf(c), x, baseline, paint);
        paint.setAlpha(alpha);
        canvas.restore();
    }
}
