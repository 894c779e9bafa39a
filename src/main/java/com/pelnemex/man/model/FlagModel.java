/*
 * LiteOrm row type for a flag entry: a background picture id, font colour, title, optional local
 * image path with a switch to show it, creation time and like count.
 */
package com.pelnemex.man.model;

import com.litesuits.orm.db.enums.AssignType;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;

public class FlagModel {
    /**
     * The ORM assigns id on insert because the key is auto-increment.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    public int bgPicId;
    public int fontColor;
    @NotNull
    private String title = "";
    public String localPath = "";//本地图片

    public boolean showlocal = false;
    /**
     * createTime has no initializer and starts null, unlike title and localPath.
     */
    private String createTime;
    private int like = 0;

    public int getBgPicId() {
        return bgPicId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowlocal() {
        return showlocal;
    }

    public void setBgPicId(int bgPicId) {
        this.bgPicId = bgPicId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setShowlocal(boolean showlocal) {
        this.showlocal = showlocal;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
