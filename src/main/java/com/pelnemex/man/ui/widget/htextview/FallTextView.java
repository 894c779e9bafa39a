/*
 * Uses the same slide-and-fade animation as EvaporateTextView with the direction flipped, so
 * entering characters drop in from above and leaving ones move downward.
 */
package com.pelnemex.man.ui.widget.htextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 坠落效果：旧字向下坠落，新字自上而下落入
 */
public class FallTextView extends EvaporateTextView {

    public FallTextView(Context context) {
        this(context, null);
    }

    public FallTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FallTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int direction() {
        return -1;
    }
}
