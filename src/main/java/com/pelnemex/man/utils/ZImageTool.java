/*
 * Produces Bitmaps from views, files and raw resources, and wraps a Bitmap as a Drawable. View
 * capture either hands back an ImageView's existing bitmap or draws the view onto a new white
 * ARGB_8888 bitmap through one shared Canvas held under a lock. Bitmap allocation asks for garbage
 * collection and retries when memory runs out.
 */
package com.pelnemex.man.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelnemex.man.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZImageTool {

    private static final Canvas sCanvas = new Canvas();

    public static Bitmap createBitmapFromView(View view) {
        return createBitmapFromView(view, 1f);
    }

    public static Bitmap createBitmapFromView(View view, float scale) {
        // An ImageView holding a BitmapDrawable returns that drawable's own bitmap, so scale has
        // no effect on this path.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // Scaled sizes are truncated: a 101-pixel-wide view at scale 0.5 gives a 50-pixel-wide
        // bitmap.
        Bitmap bitmap = createBitmapSafely((int) (view.getWidth() * scale), (int) (view
				.getHeight() * scale), Config.ARGB_8888, 1);
        if (bitmap != null) {
            // The static canvas is shared by all callers, so the lock keeps one bitmap bound while
            // a view draws, and setBitmap(null) unbinds it afterwards.
            synchronized (sCanvas) {
                Canvas canvas = sCanvas;
                canvas.setBitmap(bitmap);
                canvas.save();
                canvas.drawColor(Color.WHITE);
                canvas.scale(scale, scale);
                view.draw(canvas);
                canvas.restore();
                canvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * With retryCount 1 there are at most two allocation attempts before null is returned.
     */
    public static Bitmap createBitmapSafely(int width, int height, Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    public static Bitmap filepathToBitmap(String filepath) {
        Bitmap bitmap = null;
        // A file that can't be opened or read is logged and gives null.
        try {
            File file = new File(filepath);
            FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap getBitmap(int resId) {
        InputStream is = MyApplication.getInstance().getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is);
    }
}
