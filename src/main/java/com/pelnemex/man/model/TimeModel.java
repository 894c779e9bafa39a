/*
 * Holds one saved time entry for LiteOrm: a date string with a separate hour and minute, a second
 * date-and-time group prefixed "percent", and background, font colour, local image and desktop
 * widget settings. All state lives in plain fields with matching getters and setters. The only
 * derived values are the strings built by toString, getTimeString, getTimeString2 and
 * getPercentStartTimeString, which join fields without padding or validation.
 */
package com.pelnemex.man.model;

import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;

public class TimeModel implements Serializable {

    /**
     * The ORM auto-increments this on insert, and getId and setId expose it. It is separate from
     * timeid, which callers set themselves.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    public int timeid;

    @Column
    public String title;

    /**
     * This is the date text that getTimeString and getTimeString2 put in front of the separately
     * stored hour and minute.
     */
    @Column
    public String time;

    public String timeNong;

    public int hour;

    public int minute;
           //公历
    public boolean isGongli;

    public long moretime;

    public int bgPicId;
    public int fontColor;

    /**
     * The path, percent and widget strings default to empty, so a fresh object prints nothing for
     * them in toString and getPercentStartTimeString. A null title, time or timeNong prints as
     * "null" instead.
     */
    public String localPath = "";

    public String localwidgetPath = "";

    public boolean showlocal = false;

    public boolean showWidget = false;

    public boolean isPercentage = false; //是否是百分比

    public String percentTime = "";

    public String percentTimeNong = "";

    public int hourPercent = 0;

    public int minPercent = 0;

    public boolean percentsort = false;

    public boolean percentGongli = false;   //百分比的时间是否是公历

    public String widgetpicpath = "";

    public boolean widgetTranse = false;  //小部件透明背景

    /**
     * Starts at -1 until a desktop widget id is stored.
     */
    public int deskwidgetid= -1;



    /**
     * Joins the fields with single spaces in a fixed order, from title first to deskwidgetid last.
     * The id field is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(title).append(" ").append(time).append(" ").append(timeNong).append(" ").append(hour)
                .append(" ").append(minute).append(" ").append(isGongli).append(" ").append(moretime)
                .append(" ").append(bgPicId).append(" ").append(fontColor).append(" ").append(timeid)
                .append(" ").append(localPath).append(" ").append(localwidgetPath).append(" ")
                .append(showlocal).append(" ").append(showWidget).append(" ")
                .append(isPercentage).append(" ").append(percentTime).append(" ").append(percentTimeNong)
                .append(" ").append(hourPercent).append(" ").append(minPercent).append(" ").append(percentsort)
                .append(" ").append(percentGongli).append(" ").append(widgetpicpath).append(" ").append(widgetTranse)
                .append(" ").append(deskwidgetid);
        return sb.toString();
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeNong() {
        return timeNong;
    }

    public void setTimeNong(String timeNong) {
        this.timeNong = timeNong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isGongli() {
        return isGongli;
    }

    public long getMoretime() {
        return moretime;
    }

    public void setMoretime(long moretime) {
        this.moretime = moretime;
    }

    public void setGongli(boolean gongli) {
        isGongli = gongli;
    }

    public int getBgPicId() {
        return bgPicId;
    }

    public void setBgPicId(int bgPicId) {
        this.bgPicId = bgPicId;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getTimeid() {
        return timeid;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalwidgetPath() {
        return localwidgetPath;
    }

    public void setLocalwidgetPath(String localwidgetPath) {
        this.localwidgetPath = localwidgetPath;
    }

    /**
     * Appends hour and minute with seconds fixed at ":00" and no zero padding. A time value T with
     * hour 9 and minute 5 gives "T 9:5:00".
     */
    public String getTimeString() {
        return time + " " + hour + ":" + minute + ":00";
    }
    /**
     * Works like getTimeString but leaves out the seconds, so the same example gives "T 9:5".
     */
    public String getTimeString2() {
        return time + " " + hour + ":" + minute;
    }

    public boolean isShowlocal() {
        return showlocal;
    }

    public void setShowlocal(boolean showlocal) {
        this.showlocal = showlocal;
    }

    public boolean isShowWidget() {
        return showWidget;
    }

    public void setShowWidget(boolean showWidget) {
        this.showWidget = showWidget;
    }

    public String getPercentTime() {
        return percentTime;
    }

    public void setPercentTime(String percentTime) {
        this.percentTime = percentTime;
    }

    public String getPercentTimeNong() {
        return percentTimeNong;
    }

    public void setPercentTimeNong(String percentTimeNong) {
        this.percentTimeNong = percentTimeNong;
    }

    public int getHourPercent() {
        return hourPercent;
    }

    public void setHourPercent(int hourPercent) {
        this.hourPercent = hourPercent;
    }

    public int getMinPercent() {
        return minPercent;
    }

    public void setMinPercent(int minPercent) {
        this.minPercent = minPercent;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setPercentage(boolean percentage) {
        isPercentage = percentage;
    }

    /**
     * Builds the same shape as getTimeString from percentTime, hourPercent and minPercent. Those
     * default to empty and zero, so an untouched object yields " 0:0:00".
     */
    public String getPercentStartTimeString() {
        return percentTime + " " + hourPercent + ":" + minPercent + ":00";
    }

    public boolean isPercentsort() {
        return percentsort;
    }

    public void setPercentsort(boolean percentsort) {
        this.percentsort = percentsort;
    }

    public boolean isPercentGongli() {
        return percentGongli;
    }

    public void setPercentGongli(boolean percentGongli) {
        this.percentGongli = percentGongli;
    }

    public String getWidgetpicpath() {
        return widgetpicpath;
    }

    public void setWidgetpicpath(String widgetpicpath) {
        this.widgetpicpath = widgetpicpath;
    }

    public boolean isWidgetTranse() {
        return widgetTranse;
    }

    public void setWidgetTranse(boolean widgetTranse) {
        this.widgetTranse = widgetTranse;
    }

    public int getDeskwidgetid() {
        return deskwidgetid;
    }

    public void setDeskwidgetid(int deskwidgetid) {
        this.deskwidgetid = deskwidgetid;
    }
}
