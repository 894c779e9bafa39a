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
     * Lazily creates the single instance on first call. The constructor is private, so this is the
     * only way to get one.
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
    public void loadInto(Context paramContext, Uri paramUri, android.widget.ImageView paramImageView) {
        Glide.with(paramContext).load(paramUri).apply(new RequestOptions()).into(paramImageView);
    }

    /**
     * Blocks the calling thread until a bitmap of the given width and height is ready. A failed
     * load is thrown from get().
     */
    @Override
    public Bitmap loadSized(Context paramContext, Uri paramUri, int paramInt1, int paramInt2) throws Exception {
        return (Bitmap) Glide.with(paramContext).asBitmap().load(paramUri).submit(paramInt1, paramInt2).get();
    }

    @Override
    public void loadGif(Context context, Uri url, ImageView paramImageView) {
        Glide.with(context).asGif().load(url).into(paramImageView);
    }

    @Override
    public void loadBitmap(Context paramContext, Uri paramUri, android.widget.ImageView paramImageView) {
        Glide.with(paramContext).asBitmap().load(paramUri).apply(new RequestOptions()).into(paramImageView);
    }
}
