package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message dialog: a message, an optional title and up to two buttons, each given as
 * its listener and its text.
 */
public class AlertBuilder {
    private final AlertDialog.Builder builder;

    public AlertBuilder(Context context, String message) {
        builder = new AlertDialog.Builder(context).setMessage(message);
    }

    public AlertBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertBuilder setPositiveButton(DialogInterface.OnClickListener listener, String text) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertBuilder setNegativeButton(DialogInterface.OnClickListener listener, String text) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
