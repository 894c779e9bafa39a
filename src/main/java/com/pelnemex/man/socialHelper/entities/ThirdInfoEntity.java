package com.pelnemex.man.socialHelper.entities;

import app.ui.WxInfoEntity;

/**
 * What a sign-in hands back: the WeChat profile.
 */
public class ThirdInfoEntity {
    private final WxInfoEntity wxInfo;

    public ThirdInfoEntity(WxInfoEntity wxInfo) {
        this.wxInfo = wxInfo;
    }

    public WxInfoEntity getWxInfo() {
        return wxInfo;
    }
}
