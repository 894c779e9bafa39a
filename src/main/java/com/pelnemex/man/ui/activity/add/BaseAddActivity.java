/*
 * Base class for the add and edit screens, providing two helpers that send a picked image path to
 * PhotoCutActivity with a title and target crop size. Results come back through onActivityResult
 * with request code 521 for a background and 522 for a component image, so subclasses tell them
 * apart by code.
 */
package com.pelnemex.man.ui.activity.add;

import android.content.Intent;

import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.ui.activity.PhotoCutActivity;

import app.ui.AndroidUtils;

/**
 * 添加或编辑页面的基类，用于处理公共方法
 */
public abstract class BaseAddActivity extends BaseActivity
{
    /**
     * 裁剪背景图片
     */
    public void cropBackgroundImage(String path)
    {
        // The background crop targets the full screen size in pixels.
        final Intent intent = new Intent(this, PhotoCutActivity.class);
        intent.putExtra("Path", path);
        intent.putExtra("Title", "调整背景图片");
        intent.putExtra("TagWidth", AndroidUtils.getScreenWidth());
        intent.putExtra("TagHeight", AndroidUtils.getScreenHeight());
        startActivityForResult(intent, 521);
    }

    /**
     * 裁剪组件图片
     */
    public void cropComponentImage(String path, int widthPx)
    {
        final Intent intent = new Intent(this, PhotoCutActivity.class);
        intent.putExtra("Path", path);
        intent.putExtra("Title", "调整组件图片");
        intent.putExtra("TagWidth", widthPx);
        // Height is 16.5% of the width, truncated by the cast, e.g. 1080 px gives 178.2, so 178
        // px.
        intent.putExtra("TagHeight", (int) (widthPx * 0.165f));
        startActivityForResult(intent, 522);
    }



}
