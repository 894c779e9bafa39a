/*
 * Sizes a replacement span for one emoji glyph whose dimensions come from its kq metadata. getSize
 * reads the paint's font metrics and scales the glyph so its height fills the font's
 * ascent-to-descent span. It stores scale, height and width in fields, and the getters report
 * those stored values after getSize has run.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.RestrictTo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import app.ui.kq;
import app.ui.pi;
import androidx.annotation.NonNull;

/**
 * Base EmojiSpan class.
 */
@RequiresApi(19)
public abstract class EmojiSpan extends ReplacementSpan {

    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private float scale = 1.0f;
    @NonNull
    private final kq metadata;

    /**
     * -1 until the first getSize call; because these are shorts, a scaled size above 32767 wraps
     * on the cast.
     */
    private short width = -1;
    private short height = -1;

    /**
     * @param metadata metadata for emoji glyph represented by this span
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public EmojiSpan(@NonNull kq metadata) {
        pi.l(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    public final int getHeight() {
        return this.height;
    }

    /**
     * Used for test purposes.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    public final int getMetadataCount() {
        return getMetadata().g();
    }

    /**
     * @return metadata for this span
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull
    public final kq getMetadata() {
        return metadata;
    }

    /**
     * @return scale computed by the last {@link #getSize} call
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final float getScale() {
        return this.scale;
    }

    /**
     * @return emoji character width
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final int getWidth() {
        return this.width;
    }

    @Override
    public int getSize(
            @NonNull Paint paint,
            @SuppressLint("UnknownNullness") CharSequence text,
            int start,
            int end,
            @Nullable Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(fontMetrics);

        // Multiplying by 1.0f makes the division float; e.g. ascent -30, descent 8 and f() of 76
        // give 38 / 76 = 0.5.
        this.scale = 1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent) / metadata.f();

        // With scale 0.5 and k() of 64, height becomes 38 and width 32; the (short) cast drops any
        // fraction.
        this.height = (short) (metadata.f() * scale);
        this.width = (short) (metadata.k() * scale);

        // fm may be null when only the width is wanted; when given, it receives the font's own
        // metrics rather than ones derived from the glyph.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        return this.width;
    }
}
