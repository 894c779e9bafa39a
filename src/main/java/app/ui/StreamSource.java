/*
 * Closeable source read into a d02 sink by byte count, with a y02 timeout.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;

public interface StreamSource extends Closeable {
    long read(d02 sink, long byteCount) throws IOException;

    y02 timeout();

    @Override
    void close() throws IOException;
}
