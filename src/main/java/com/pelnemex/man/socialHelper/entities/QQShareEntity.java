/*
 * Factory methods fill the bundle with the keys one kind of QQ share needs. The private
 * constructor records the type both as the entity type and under req_type. It also stores the
 * qzone flag, which SocialHelper.shareQQ reads to choose between QZone and QQ.
 */
package com.pelnemex.man.socialHelper.entities;

import java.util.ArrayList;

/**
 * Share requests for QQ and QZone, in the parameter bundle the QQ SDK takes.
 */
public class QQShareEntity extends ShareEntity {
    /**
     * These values are written unchanged under req_type, so the same number is both the entity
     * type and the SDK's request type.
     */
    public static final int TYPE_IMAGE_TEXT = 1;
    public static final int TYPE_IMAGE = 5;

    private QQShareEntity(int type, boolean toQzone) {
        super(type);
        params.putInt("req_type", type);
        params.putBoolean("qzone", toQzone);
    }

    public static ShareEntity createImageTextInfo(String title, String targetUrl, String imgUrl, String summary, String appName) {
        QQShareEntity entity = new QQShareEntity(TYPE_IMAGE_TEXT, false);
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putString("imageUrl", imgUrl);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }

    public static ShareEntity createImageTextInfoToQZone(String title, String targetUrl, ArrayList<String> imgUrls, String summary, String appName) {
        QQShareEntity entity = new QQShareEntity(TYPE_IMAGE_TEXT, true);
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        // QZone takes a list of image URLs under the same imageUrl key that the QQ variant fills
        // with a single string.
        entity.params.putStringArrayList("imageUrl", imgUrls);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }

    public static ShareEntity createImageInfo(String localPath, String appName) {
        QQShareEntity entity = new QQShareEntity(TYPE_IMAGE, false);
        entity.params.putString("imageLocalUrl", localPath);
        entity.params.putString("appName", appName);
        return entity;
    }

    /**
     * Local paths go under imageUrl as a list, and no title, summary or app name is set.
     */
    public static ShareEntity createImageInfoToQZone(ArrayList<String> localPaths) {
        QQShareEntity entity = new QQShareEntity(TYPE_IMAGE, true);
        entity.params.putStringArrayList("imageUrl", localPaths);
        return entity;
    }
}
