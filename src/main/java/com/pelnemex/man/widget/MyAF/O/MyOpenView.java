/*
 * Stand-in for the splash ad view (ads are not rebuilt): it shows no ad, and load() reports at
 * once that the flow may go on to the main screen.
 */
package com.pelnemex.man.widget.MyAF.O;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyOpenView extends FrameLayout {

    public interface AdListener {
        void onAdDismissed();

        void navigateToMain();
    }

    public MyOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String key, Activity activity, AdListener listener) {
        listener.navigateToMain();
    }
}
