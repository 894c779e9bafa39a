/*
 * Describes one stored event row for the LiteOrm database. The ORM assigns the private id on
 * insert, and every other field is public, written either directly or through the setters below.
 * ChooseWidgetActivity loads these rows ordered by event_id descending, sets widgetTranse and
 * deskwidgetid on the chosen row and saves it back.
 */
package com.pelnemex.man.model;

import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import com.litesuits.orm.db.annotation.PrimaryKey;

public class EventTable implements Serializable {

    /**
     * The ORM fills this with an auto-incremented value when the row is inserted; nothing in this
     * class reads or sets it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * ChooseWidgetActivity sorts its list by this key, with the highest values first.
     */
    public int event_id;

    /**
     * Stays -1 until a type is assigned.
     */
    public int eventType = -1;

    //文字部分
    public String title;

    public int bgRes;
    public int textColor;
    public int repeatRemindType;

    public int animation;

    public long ringId;
    public String ringName;

    public int decimal_places;
    public int time_format;
    public int time_formatend;

    public String category;

    public long eventTime;
    public long startTime;
    public int time_unit;

    public String event_start_end_time;

    public int widgetRes;
    public boolean showAlready;
    public String bgPath;   //本地路径
    public int bgType;
    public String widgetpicpath;   //本地路径
    public boolean widgetTranse;
    /**
     * Starts at 0 because it has no initialiser. ChooseWidgetActivity stores the widget id from
     * its launching intent here, which is -1 when that extra is absent.
     */
    public int deskwidgetid;  //小组件id

    // 自定义排序
    public int eventOrder;

    public long categoryId;

    // Accessors the older home screen fills its first-run rows with.
    public void setEvent_id(int event_id) { this.event_id = event_id; }
    public void setTitle(String title) { this.title = title; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public void setTime_format(int time_format) { this.time_format = time_format; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEvent_start_end_time(String event_start_end_time) { this.event_start_end_time = event_start_end_time; }
    public void setTime_unit(int time_unit) { this.time_unit = time_unit; }
    public void setCategory(String category) { this.category = category; }
    public void setCategoryId(long categoryId) { this.categoryId = categoryId; }
    public void setAnimation(int animation) { this.animation = animation; }
    public void setRingId(long ringId) { this.ringId = ringId; }
    public void setRepeatRemindType(int repeatRemindType) { this.repeatRemindType = repeatRemindType; }
    public void setBgPath(String bgPath) { this.bgPath = bgPath; }
    public void setBgRes(int bgRes) { this.bgRes = bgRes; }
    public void setWidgetRes(int widgetRes) { this.widgetRes = widgetRes; }
    public void setBgType(int bgType) { this.bgType = bgType; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setEventOrder(int eventOrder) { this.eventOrder = eventOrder; }
    public void setWidgetpicpath(String widgetpicpath) { this.widgetpicpath = widgetpicpath; }
    /**
     * Only eventTime and bgType have getters; every other field is read through its public field.
     */
    public long getEventTime() { return eventTime; }
    public int getBgType() { return bgType; }
}
