/*
 * Maps a throwable to a registered message resource id by searching its cause chain. register
 * fills a shared mutable map and returns the mapper so calls can be chained. getMessageId walks
 * from the throwable through its causes and asks findMessageIdByClass about each link. That method
 * tries an exact class match first, then the most specific registered superclass. Null means no
 * link matched.
 */
package app.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps Exceptions to Exception specific message resource IDs.
 */
public class ErrorMessageMapper {
    public final Map<Class<? extends Throwable>, Integer> messageIds = new HashMap<>();

    public ErrorMessageMapper register(Class<? extends Throwable> exceptionClass, int messageId) {
        messageIds.put(exceptionClass, messageId);
        return this;
    }

    public Integer getMessageId(Throwable throwable) {
        Throwable currentThrowable = throwable;
        // The do-while checks at most 20 throwables, so a cause chain that loops cannot spin
        // forever. It also stops when a cause points back to the starting throwable or is null.
        int count = 20;
        do {
            Integer messageId = findMessageIdByClass(currentThrowable);
            if (messageId != null) {
                return messageId;
            }
            currentThrowable = currentThrowable.getCause();
        } while (--count > 0 && currentThrowable != throwable && currentThrowable != null);

        Log.d("EventBus", "No specific message resource ID found for " + throwable);
        return null;
    }

    public Integer findMessageIdByClass(Throwable throwable) {
        Class<? extends Throwable> throwableClass = throwable.getClass();
        Integer messageId = messageIds.get(throwableClass);
        if (messageId == null) {
            // We might get a subclass, so go through our map and find a suitable message.
            Class<? extends Throwable> bestMatchClass = null;
            for (Map.Entry<Class<? extends Throwable>, Integer> entry : messageIds.entrySet()) {
                Class<? extends Throwable> throwableSubclass = entry.getKey();
                // Find the most specific/descendant in our map.
                if (throwableSubclass.isAssignableFrom(throwableClass)) {
                    // Keeps the deeper class when several registered classes match. If A extends B
                    // and both are registered, a subclass of A gets A's id, because B is
                    // assignable from A and so A replaces B.
                    if (bestMatchClass == null || bestMatchClass.isAssignableFrom(throwableSubclass)) {
                        bestMatchClass = throwableSubclass;
                        messageId = entry.getValue();
                    }
                }
            }
        }
        return messageId;
    }
}
