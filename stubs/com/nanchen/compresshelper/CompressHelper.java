/*
 * Shrinks in two steps: the sample size doubles while both halved sides still reach the limits,
 * then the decoded bitmap is scaled by the smaller of the two ratios. A 4000x3000 photo with the
 * 720x960 defaults decodes at 2000x1500 and ends at 720x540. When the image cannot be decoded, or
 * writing throws an IOException, the input file comes back unchanged.
 */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for CompressHelper (not served): scales an image file down to fit the maximum width and
 * height, keeping its ratio, and writes it in the given format and quality to the destination
 * folder under the given name (the cache folder and the current time when not set).
 */
public class CompressHelper {
    private final Builder options;

    private CompressHelper(Builder options) {
        this.options = options;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= options.maxWidth
                && bounds.outHeight / (decode.inSampleSize * 2) >= options.maxHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
        if (bitmap == null) return file;
        float scale = Math.min(1f, Math.min(options.maxWidth / bitmap.getWidth(), options.maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        File dir = new File(options.destinationDirectoryPath != null ? options.destinationDirectoryPath : options.context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        File target = new File(dir, options.fileName != null ? options.fileName : String.valueOf(System.currentTimeMillis()));
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(options.compressFormat, options.quality, out);
        } catch (IOException e) {
            return file;
        }
        return target;
    }

    public static class Builder {
        private final Context context;
        private float maxWidth = 720f, maxHeight = 960f;
        private int quality = 80;
        private String fileName;
        private String destinationDirectoryPath;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
