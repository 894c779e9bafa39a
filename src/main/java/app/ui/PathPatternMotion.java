/*
 * Stores a pattern path rescaled so that it runs from (0,0) to (1,0); getPath then stretches,
 * rotates and moves that unit copy to join any start point to any end point. The pattern comes
 * from a Path, from a patternPathData XML attribute parsed into a Path, or defaults to a straight
 * unit line. One Matrix is reused by setPatternPath and getPath, and each of them overwrites its
 * transform before using it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class PathPatternMotion extends MotionPathBase {

    private final Path unitPath = new Path();
    private final Matrix matrix = new Matrix();

    /**
     * Returned by getPattern: the unit line by default, otherwise the pattern as passed in, not
     * the normalized copy held in unitPath.
     */
    private Path currentPath;

    public PathPatternMotion() {
        unitPath.lineTo(1, 0);
        currentPath = unitPath;
    }

    public PathPatternMotion(Path path) {
        setPatternPath(path);
    }

    @SuppressLint("RestrictedApi")
    public PathPatternMotion(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, app.ui.StyleableArrays.patternPathMotion);
        try {
            String pathData = AttributeUtils.getNamedString(
                    a, (XmlPullParser) attrs, "patternPathData", 0);
            // A missing attribute is an error rather than a fall-back to the straight line, and
            // the finally block still recycles the TypedArray.
            if (pathData == null) {
                throw new RuntimeException("pathData must be supplied for patternPathMotion");
            }
            Path path = PathDataParser.parse(pathData);
            setPatternPath(path);
        } finally {
            a.recycle();
        }
    }

    public Path getPattern() {
        return currentPath;
    }

    private static float hypot(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setPatternPath(Path pattern) {
        PathMeasure measure = new PathMeasure(pattern, false);
        float len = measure.getLength();
        float[] endPos = new float[2];
        measure.getPosTan(len, endPos, null);
        float endX = endPos[0];
        float endY = endPos[1];
        measure.getPosTan(0, endPos, null);
        float startX = endPos[0];
        float startY = endPos[1];
        // A pattern that ends where it starts has a chord of length zero, so the scale below would
        // divide by zero and there would be no direction to rotate to.
        if (startX == endX && startY == endY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        // The steps are translate, then scale, then rotate. With start (0,0) and end (0,2), the
        // scale is 0.5 and the rotation is -90 degrees, taking the end point through (0,2), (0,1)
        // and finally (1,0).
        matrix.setTranslate(-startX, -startY);
        float dx = endX - startX;
        float dy = endY - startY;
        float scale = 1 / hypot(dx, dy);
        matrix.postScale(scale, scale);
        double degrees = Math.atan2(dy, dx);
        matrix.postRotate((float) Math.toDegrees(-degrees));

        // The normalized result overwrites unitPath, and the caller's pattern object is left
        // unchanged.
        pattern.transform(matrix, unitPath);
        currentPath = pattern;
    }

    @Override
    public Path getPath(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        float hypot = hypot(dx, dy);
        double rotation = Math.atan2(dy, dx);
        // Reverses the normalization: scale by the chord length, rotate to the chord's angle, then
        // move to the start point. With start (10,10) and end (10,50), the unit end (1,0) becomes
        // (40,0), then (0,40), then (10,50).
        matrix.setScale(hypot, hypot);
        matrix.postRotate((float) Math.toDegrees(rotation));
        matrix.postTranslate(startX, startY);

        // A new Path is built on every call, so callers can keep or alter it without touching
        // unitPath.
        Path path = new Path();
        unitPath.transform(matrix, path);
        return path;
    }
}
