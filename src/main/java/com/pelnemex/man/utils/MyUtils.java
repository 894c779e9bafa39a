/*
 * Static helpers for bitmap work, for saving PNGs into a Mytime folder on external storage and for
 * checking whether a service runs, plus public static request codes and permission arrays.
 * composeBitmap and addBitmap both scale through resizeBitmap, and getSavePath and saveImg build
 * the same folder path and create it on demand. The class keeps no other state.
 */
package com.pelnemex.man.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MyUtils {

    /**
     * Creates the Mytime folder when absent and returns its absolute path, without the trailing
     * slash because File drops it.
     */
    public static String getSavePath(){
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Mytime/";
        File file = new File(filePath);
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    /**
     * Request codes for activities started for a result; the six values are distinct so each
     * result can be told apart.
     */
    public static int addActivityCode = 1001;
    public static int addFlagActivityCode = 1004;
    public static int editActivityCode = 1002;
    public static int detailTimeActivityCode = 1003;
    public static int detailFlagActivityCode = 1005;
    public static int likeminActivityCode = 1006;
    /**
     * Permission sets meant to be requested together; readPermissions and cameraPermissions are
     * narrower groups for single features.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Stretches bg to exactly 1080x1920 without keeping its aspect ratio, then draws fg unscaled
     * at the top-left corner on top of it.
     */
    public static Bitmap composeBitmap(Bitmap bg, Bitmap fg) {
        // 以缩放后的背景作为底板
        Bitmap bitmap = MyUtils.resizeBitmap(bg, 1080, 1920);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(fg, 0, 0, null);
        return bitmap;
    }

    /**
     * Stacks second under first. Equal widths give a plain join; otherwise second is scaled to 80%
     * of first's width, keeping its aspect ratio, and centred on a white canvas with a gap of a
     * quarter of first's height above and below it.
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = first.getWidth();
        int height = 0;
        Bitmap result;
        if (second.getWidth() != width) {
            // 需对第二张图片进行缩放，以适应第一张图
            float rate = width * 0.8f;
            width = (int) rate;
            float heightRatio = second.getHeight() * 1.0f / second.getWidth();
            height = (int) (width * heightRatio);
            second = resizeBitmap(second, width, height);
            // Adds room for first plus the two quarter-height gaps; the compound assignment
            // narrows the float sum back to int.
            height += first.getHeight() * 3 / 2f;
            result = Bitmap.createBitmap(first.getWidth(), height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            // 直接画布铺满白色
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // Fills first so the gaps and side margins come out white rather than transparent.
            canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);

            canvas.drawBitmap(first, 0, 0, null);
            // A 10% left offset centres the 80%-wide image.
            rate = first.getWidth() * 0.1f;
            canvas.drawBitmap(second, (int) rate, first.getHeight() + (int) (first.getHeight() / 4f), null);
        } else {
            // 位图宽度一致，直接上下拼接
            result = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
            // No fill in this branch, so transparent pixels of the inputs stay transparent.
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, 0, first.getHeight(), null);
        }
        return result;
    }

    /**
     * Scales each axis on its own, so the aspect ratio changes unless the target keeps it; e.g.
     * 540x960 to 1080x1920 scales both by 2. The true flag turns on filtering while scaling.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        float scaleWidth = ((float) newWidth) / bitmap.getWidth();
        float scaleHeight = ((float) newHeight) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns false without writing when the name is already taken, after showing a toast, or when
     * an IOException occurs; true once the PNG is written and the media scan broadcast is sent.
     */
    public static boolean saveImg(Bitmap src, String filename, Context context) {
        try {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/Mytime/";
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(filePath + filename);
            if (file.exists()) {
                Toast.makeText(context, "该图片已存在!", Toast.LENGTH_SHORT).show();
                return false;
            }

            // try-with-resources closes the stream even if compress throws; PNG is lossless, so
            // the quality of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(file)) {
                src.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // 通知图库更新
            Uri uri = Uri.fromFile(file);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scannerIntent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // Empty or null names return false; equals is called on the literal, so a null name does
        // not throw before its own check.
        if (("").equals(serviceName) || serviceName == null)
            return false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services and matches the fully qualified class name
        // exactly, so a service beyond those 30 is reported as not running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drawable must report an intrinsic size, since drawables without one return -1, which
     * createBitmap rejects. Opaque drawables get RGB_565, half the memory per pixel of ARGB_8888,
     * as they need no alpha.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;//这个是设置Bitmap的配置信息 而不是图片的
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Needed because draw renders into the bounds, which are empty by default, so nothing
        // would be drawn.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }
}
