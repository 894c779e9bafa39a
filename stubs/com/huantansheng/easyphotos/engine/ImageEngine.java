// Stands in for EasyPhotos' image engine interface (com.huantansheng.easyphotos.engine.ImageEngine),
// which is not served: how the album loads pictures; the app's ImageLoader2 implements it with Glide.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadInto(Context context, Uri uri, ImageView imageView);

    Bitmap loadSized(Context context, Uri uri, int width, int height) throws Exception;

    void loadGif(Context context, Uri uri, ImageView imageView);

    void loadBitmap(Context context, Uri uri, ImageView imageView);
}
