/*
 * Singleton image engine that hands each load request straight to Glide, either into an ImageView
 * or, in loadSized, as a bitmap returned to the caller.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class ImageLoader2
        implements ImageEngine {
    private ImageLoader2() {
    }

    private static ImageLoader2 instance;

    /**
     * Creates the instance on first call, checking for null again under the class lock.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadInto(Context context, Uri uri, ImageView imageView) {
        // An empty RequestOptions adds no settings beyond Glide's defaults.
        Glide.with(context).load(uri).apply(new RequestOptions()).into(imageView);
    }

    @Override
    public Bitmap loadSized(Context context, Uri uri, int width, int height) throws Exception {
        // Blocks the calling thread until Glide finishes decoding at the given size; a failed load
        // surfaces as an exception from get().
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asGif().load(uri).into(imageView);
    }

    @Override
    public void loadBitmap(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions()).into(imageView);
    }
}
