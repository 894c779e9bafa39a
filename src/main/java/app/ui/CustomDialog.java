package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A centred dialog showing the given layout in the given style. width and height are the sizes
 * the callers ask for; the layout's own sizes decide.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        getWindow().setGravity(Gravity.CENTER);
    }
}
