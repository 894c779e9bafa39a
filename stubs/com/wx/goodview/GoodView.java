// Stands in for the GoodView library (com.wx.goodview.GoodView), which is not served: a short
// floating text (e.g. "+1") that rises from a view and fades out, shown in a popup window.
package com.wx.goodview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int DISTANCE = 60;
    private static final int DURATION = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setOutsideTouchable(false);
        setTextInfo("+1", Color.RED, 16);
    }

    /**
     * Sets the text, its colour and its size in sp.
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Shows the text centred above the view, then lets it rise and fade, and closes the popup.
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        textView.setTranslationY(0);
        textView.setAlpha(1f);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        int y = -anchor.getHeight() - textView.getMeasuredHeight();
        showAsDropDown(anchor, x, y);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 0, -DISTANCE),
                ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        set.start();
    }
}
