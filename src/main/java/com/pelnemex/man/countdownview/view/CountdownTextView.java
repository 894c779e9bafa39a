/*
 * Runs a Runnable that reposts itself on the view's message queue. start runs it at once; it sets
 * the text and posts itself again one second later; detaching from the window removes it. The
 * setters only store values and return the view for chaining, so changes made after start show on
 * the next tick. In countdown mode the text is the formatter's rendering of deadline minus now. In
 * percent mode it is the elapsed share of startTime to deadline.
 */
package com.pelnemex.man.countdownview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnemex.man.countdownview.formatter.DefaultDateFormatter;

import java.util.Locale;

/**
 * Shows, once a second, the time left to (or past) the deadline, or in percent mode the share of
 * the span from the start time to the deadline that has passed (or, with sortPercent, remains).
 */
public class CountdownTextView extends AppCompatTextView {
    private DefaultDateFormatter formatter = new DefaultDateFormatter();
    private long startTime;
    private long deadline;
    private boolean sortPercent;
    private boolean displayPercent;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (displayPercent) {
                // The share is clamped to 0..100. For example, start 0, deadline 200000 and now
                // 50000 give 25.00%, or 75.00% with sortPercent.
                double passed = Math.min(100, Math.max(0, (now - startTime) * 100.0 / (deadline - startTime)));
                setText(String.format(Locale.US, "%.2f%%", sortPercent ? 100 - passed : passed));
            } else {
                // Once the deadline has passed the difference is negative. DefaultDateFormatter
                // uses its absolute value, so the text then shows the time since the deadline.
                setText(formatter.format(deadline - now));
            }
            postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView setDataFormater(DefaultDateFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public CountdownTextView setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CountdownTextView setCountdownDeadineTime(long deadline) {
        this.deadline = deadline;
        return this;
    }

    public CountdownTextView setSortPercent(boolean sortPercent) {
        this.sortPercent = sortPercent;
        return this;
    }

    public CountdownTextView setDisplayPercent(boolean displayPercent) {
        this.displayPercent = displayPercent;
        return this;
    }

    public void start() {
        // Removing any pending tick first keeps repeated start calls from running two loops at
        // once.
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop, so a detached view no longer updates its text every second.
        removeCallbacks(tick);
    }
}
