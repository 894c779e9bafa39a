/*
 * Shows a single line of text that animates between values by handing all work to a ScaleText. The
 * constructor initializes it against this view, and the listener, progress, drawing and new-text
 * calls each forward to it.
 */
package com.pelnemex.man.ui.widget.htextview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;

public class ScaleTextView extends HTextView {

    /**
     * Assigned by the overridable newText after the superclass constructor returns and before the
     * constructor body runs, so init below receives whatever instance a subclass supplies.
     */
    private ScaleText scaleText = newText();

    public ScaleTextView(Context context) {
        this(context, null);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        scaleText.init(this, attrs, defStyleAttr);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

    }

    /** The drawing of the animation; the default scales each character. */
    protected ScaleText newText() {
        return new ScaleText();
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        scaleText.setAnimationListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        scaleText.onDraw(canvas);
    }

    @Override
    public void setProgress(float progress) {
        scaleText.setProgress(progress);
    }

    @Override
    public void animateText(CharSequence text) {
        scaleText.animateText(text);
    }

}
