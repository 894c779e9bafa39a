/*
 * Abstract sender for items of type I. Subclasses provide send, an adapter and a release step, and
 * sendDefault forwards to send with null options.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.annotation.SuppressLint;

public abstract class Sender<I> {

    @MainThread
    public abstract void release();

    @NonNull
    public abstract Adapter<I, ?> createAdapter();

    public abstract void send(@SuppressLint("UnknownNullness") I item, @Nullable SendOptions options);

    /**
     * Sends the item without options.
     */
    public void sendDefault(@SuppressLint("UnknownNullness") I item) {
        send(item, null);
    }
}
