/*
 * Thin static wrappers over the android.os.Trace section calls, marked for API 18 and up; each
 * beginSection needs a matching endSection on the same thread.
 */
package app.ui;

import androidx.annotation.NonNull;
import android.os.Trace;

@RequiresApi(18)
public final class TraceCompat {
    private TraceCompat() {}

    public static void beginSection(@NonNull String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
