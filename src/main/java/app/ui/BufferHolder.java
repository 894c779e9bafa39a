/*
 * Pairs a ByteBuffer with an int index; assign keeps the index only for a non-null buffer and
 * stores zero otherwise.
 */
package app.ui;

import java.nio.ByteBuffer;

public class BufferHolder {
    public int index;
    public ByteBuffer buffer;

    public void reset() {
        assign(0, null);
    }

    public void assign(int index, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.index = index;
        } else {
            this.index = 0;
        }
    }
}
