/*
 * Compares the new text with the shown TextView's text as plain strings and returns early on a
 * match.
 */
package com.pelnemex.man.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * 数字切换器：只有文字变化时才播放切换动画
 */
public class MyTextSwitcher extends TextSwitcher {
    public MyTextSwitcher(Context context) {
        super(context);
    }

    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text) {
        TextView current = (TextView) getCurrentView();
        // Before any view is current, the switch always runs.
        if (current != null && text.toString().equals(current.getText().toString())) return;
        super.setText(text);
    }
}
