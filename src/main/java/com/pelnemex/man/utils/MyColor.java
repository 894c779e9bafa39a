/*
 * Holds indexed tables of background drawables and text colour resources; getDrawable turns a
 * colour index into a single-colour ColorStateList through the application context.
 */
package com.pelnemex.man.utils;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;

/**
 * Built-in backgrounds and text colours, chosen by index.
 */
public class MyColor {
    public static final int[] bg = {R.drawable.bg_0, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5};
    /**
     * This is the same array object as bg, not a copy.
     */
    public static final int[] bgd = bg;
    public static final int[] fontColor = {R.color.font_color_0, R.color.font_color_1, R.color.font_color_2, R.color.font_color_3,
            R.color.font_color_4, R.color.font_color_5, R.color.font_color_6};

    public static ColorStateList getDrawable(int index) {
        // Valid indexes are 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
        return ColorStateList.valueOf(ContextCompat.getColor(MyApplication.getContext(), fontColor[index]));
    }
}
