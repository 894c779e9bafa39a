/*
 * Runs each message it receives on the main thread by passing it to the Callback given at
 * construction. The context is only kept as a public field for callers to read.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands each message to its screen's callback.
 */
public class MessageHandler extends Handler {
    public final Context context;
    private final Callback callback;

    public interface Callback {
        void handleMessage(Message message);
    }

    public MessageHandler(Context context, Callback callback) {
        // Binding to the main looper means messages sent from any thread reach the callback on the
        // UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
