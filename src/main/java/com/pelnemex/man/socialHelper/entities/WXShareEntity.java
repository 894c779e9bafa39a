/*
 * Factory methods build WeChat entities whose bundle keys shareWX reads back: url, thumbRes, title
 * and description for a web page, or imgPath for an image. Every entity also carries the timeline
 * flag.
 */
package com.pelnemex.man.socialHelper.entities;

import androidx.annotation.DrawableRes;

/**
 * Share requests for WeChat: to a chat, or to Moments when isTimeLine is true.
 */
public class WXShareEntity extends ShareEntity {
    public static final int TYPE_WEB_PAGE = 1;
    public static final int TYPE_IMAGE = 2;

    private WXShareEntity(int type, boolean isTimeLine) {
        super(type);
        params.putBoolean("timeline", isTimeLine);
    }

    public static ShareEntity createWebPageInfo(boolean isTimeLine, String url, @DrawableRes int thumbRes, String title, String description) {
        WXShareEntity entity = new WXShareEntity(TYPE_WEB_PAGE, isTimeLine);
        entity.params.putString("url", url);
        // Only the drawable resource id is stored; shareWX decodes the bitmap when it sends.
        entity.params.putInt("thumbRes", thumbRes);
        entity.params.putString("title", title);
        entity.params.putString("description", description);
        return entity;
    }

    public static ShareEntity createImageInfo(boolean isTimeLine, String imgPath) {
        WXShareEntity entity = new WXShareEntity(TYPE_IMAGE, isTimeLine);
        entity.params.putString("imgPath", imgPath);
        return entity;
    }
}
