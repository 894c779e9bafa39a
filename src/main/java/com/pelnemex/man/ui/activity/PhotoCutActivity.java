/*
 * Loads a bitmap from the "Path" extra, either as an image or as the sync frame nearest the start
 * of a video, and lets the user place a ratio-locked crop box over it. On OK the box is mapped to
 * bitmap pixels and drawn scaled into a target-size bitmap. The result is saved as JPEG, and the
 * file path and crop rect are returned. Layout runs in stages across threads: a worker thread
 * waits for imageView's first layout, the UI thread then fits the image, and a second worker waits
 * 50 ms before the UI thread sizes the crop box.
 */
package com.pelnemex.man.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.widget.AreaGroupView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import app.ui.AndroidUtils;
import app.ui.AreaSelectView;
import app.ui.LogUtil;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.ToastUtils;

/**
 * 选择图片或 视频截图 调整区域
 */
public class PhotoCutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * REQUEST_CODE_VIDEO is one past this value, 522.
     */
    public static final int REQUEST_CODE_PHOTO = 521;
    public static final int REQUEST_CODE_VIDEO = REQUEST_CODE_PHOTO + 1;

    private ImageView imageView;
    public AreaGroupView areaGroupView;
    /**
     * Output size from the "TagWidth"/"TagHeight" extras, which default to the source bitmap's
     * size; their ratio also locks the crop box shape.
     */
    private int targetWidth, targetHeight;
    private String imagePath;
    private Bitmap sourceBitmap;
    private RelativeLayout editLayout;
    private AreaSelectView cropBox;

    /**
     * Volatile so the polling thread sees the false written by onDestroy and leaves its loop.
     */
    private volatile boolean running = true;

    private void startWaitForImageLayout() {
        new Thread(() -> waitForImageWidth()).start();
    }

    private void startDelayedCropFit() {
        new Thread(() -> delayFitCropBox()).start();
    }

    /**
     * Compares aspect ratios. A 2000x1000 bitmap (2.0) in a 1080x1500 edit area (0.72) fills the
     * width and wraps its height; otherwise the image fills the height. The crop box is fitted
     * afterwards because the new params take effect only on the next layout pass.
     */
    private void fitImageToContainer() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        float ratio = sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight();
        float editRatio = editLayout.getWidth() * 1.0f / editLayout.getHeight();
        if (ratio > editRatio) {
            LogUtil.d("赋11111");
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            LogUtil.d("赋22222");
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        imageView.setLayoutParams(lp);
        startDelayedCropFit();
    }

    /**
     * Runs on a worker thread and polls until the first layout gives imageView a width. The layout
     * change itself is posted to the UI thread.
     */
    private void waitForImageWidth() {
        while (running) {
            if (imageView.getWidth() != 0) {
                runOnUiThread(() -> fitImageToContainer());
                break;
            }
        }
    }

    /**
     * Starts from an oversized 99999 and clamps it to the space between the box's top-left corner
     * and the area group's edges, with a 50 dp floor. A box at 0,0 in a 1080x720 area gets
     * 1080x720 before reapplyRatio is called.
     */
    private void fitCropBox() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cropBox.getLayoutParams();
        lp.width = 99999;
        lp.height = 99999;
        if (cropBox.getTop() + lp.height > areaGroupView.getHeight()) {
            lp.height = areaGroupView.getHeight() - cropBox.getTop();
        }
        if (cropBox.getLeft() + lp.width > areaGroupView.getWidth()) {
            lp.width = areaGroupView.getWidth() - cropBox.getLeft();
        }
        if (lp.width < AndroidUtils.dpToPx(50)) {
            lp.width = AndroidUtils.dpToPx(50);
        }
        if (lp.height < AndroidUtils.dpToPx(50)) {
            lp.height = AndroidUtils.dpToPx(50);
        }
        cropBox.setLayoutParams(lp);
        cropBox.reapplyRatio();
        cropBox.setVisibility(View.VISIBLE);
    }

    /**
     * The 50 ms pause lets the layout pass from fitImageToContainer finish before fitCropBox reads
     * the area group's size on the UI thread.
     */
    private void delayFitCropBox() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> fitCropBox());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Layout_Top_Btn_Back) {
            finish();
        } else if (v.getId() == R.id.Activity_PhotoCut_Btn_OK) {
            try {
                // Maps view pixels to bitmap pixels by width alone. With a 2000 px bitmap in a
                // 1000 px view the ratio is 2, so a box at left 100 with width 300 becomes left
                // 200 and width 600.
                float ratio = sourceBitmap.getWidth() * 1.0f / areaGroupView.getWidth();
                int left = (int) (this.cropBox.getLeft() * ratio);
                int top = (int) (this.cropBox.getTop() * ratio);
                int width = (int) (this.cropBox.getWidth() * ratio);
                int height = (int) (this.cropBox.getHeight() * ratio);
                // Rounding can push the rect past the bitmap edge, so the width and height are cut
                // back to keep src inside the bitmap.
                if (width + left > sourceBitmap.getWidth()) {
                    width = sourceBitmap.getWidth() - left;
                }
                if (height + top > sourceBitmap.getHeight()) {
                    height = sourceBitmap.getHeight() - top;
                }
                int wt = targetWidth;
                int ht = targetHeight;
                // The output never has more pixels than the crop. A 1080x1920 target with a
                // 600x800 crop is written at 600x800 instead of being upscaled.
                if (wt * ht > width * height) {
                    ht = height;
                    wt = width;
                }

                LogUtil.d(String.format(Locale.getDefault(), "生成图片大小:%d*%d", wt, ht));

                Bitmap target = Bitmap.createBitmap(wt, ht, Bitmap.Config.ARGB_8888);
                Rect dst = new Rect(0, 0, wt, ht);

                Canvas canvas = new Canvas(target);
                Rect src = new Rect(left, top, left + width, top + height);
                Paint paint = new Paint();
                // drawBitmap scales the src region of the source bitmap into the whole of dst.
                canvas.drawBitmap(sourceBitmap, src, dst, paint);

                // The file name is the current time in milliseconds, inside the directory from
                // MyUtils.getSavePath.
                File targetFile = new File(String.format("%s/%s.jpg", MyUtils.getSavePath(), System.currentTimeMillis()));
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(targetFile);
                int quality = 80;
                target.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
                target.recycle();
                sourceBitmap.recycle();
                Intent intent = new Intent();
                // The returned Top, Left, Width and Height are in source bitmap pixels, not view
                // pixels.
                intent.putExtra("Path", targetFile.getPath());
                intent.putExtra("Top", top);
                intent.putExtra("Left", left);
                intent.putExtra("Width", width);
                intent.putExtra("Height", height);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showTostCenter("处理失败");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_cut);
        imagePath = this.getIntent().getStringExtra("Path");
        String title = "调整图片范围";
        if (getIntent().hasExtra("Title")) {
            title = this.getIntent().getStringExtra("Title");
        }
        boolean isVideo = this.getIntent().getBooleanExtra("IsVideo", false);
        if (!isVideo) {
            sourceBitmap = BitmapFactory.decodeFile(imagePath);
        } else {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(imagePath);
            // Takes the sync frame nearest to time 0 as the picture to crop.
            sourceBitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try { media.release(); } catch (java.io.IOException e) { LogUtil.e(e); }
        }
        // A path that cannot be read or decoded leaves nothing to crop.
        if (sourceBitmap == null) {
            ToastUtils.showTostCenter("处理失败");
            finish();
            return;
        }
        targetWidth = getIntent().getIntExtra("TagWidth", sourceBitmap.getWidth());
        targetHeight = getIntent().getIntExtra("TagHeight", sourceBitmap.getHeight());
        LogUtil.d("路径:" + imagePath);
        LogUtil.d("目标高:" + targetHeight);
        LogUtil.d("目标宽:" + targetWidth);
        editLayout = findViewById(R.id.Activity_PhotoCut_EditLayout);
        areaGroupView = findViewById(R.id.Activity_PhotoCut_AreaGroup);
        areaGroupView.setCanCreate(false);
        areaGroupView.setLineIsShow(false);
        setBackClickListener(this);
        setTitle2(title);
        imageView = findViewById(R.id.Activity_PhotoCut_Img);
        imageView.setImageBitmap(sourceBitmap);

        findViewById(R.id.Activity_PhotoCut_Btn_OK).setOnClickListener(this);

        // Starts as a hidden 50 dp square at the top-left corner; fitCropBox later sizes it and
        // makes it visible.
        this.cropBox = new AreaSelectView(this);
        int w = AndroidUtils.dpToPx(50);
        int h = AndroidUtils.dpToPx(50);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        cropBox.setClipChildren(false);
        cropBox.setClipToPadding(false);
        cropBox.setLineIsShow(false);
        cropBox.setCanDel(false);
        cropBox.setKeepRatio(true);
        cropBox.setWhRatio(targetWidth * 1.0f / targetHeight);
        cropBox.setVisibility(View.GONE);
        areaGroupView.addView(cropBox, lp);

        startWaitForImageLayout();
        setDarkMode(false);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so a polling thread still waiting for layout stops.
        running = false;
        super.onDestroy();
    }
}
