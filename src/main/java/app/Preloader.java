/*
 * Runs the first-run database setup, guarded by the "first_in" preference. preload calls initDb
 * only while that flag is unset. initDb inserts four categories and then fills EventTable in one
 * of two ways. If the old TimeModel table has rows, each one is converted into an EventTable row;
 * if not, two sample events are saved. The flag is set only at the end, so later preload calls
 * skip the whole setup.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.nanchen.compresshelper.CompressHelper;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.model.TimeModel;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeTool;

import java.io.File;
import java.util.List;

import app.ui.AndroidUtils;
import app.ui.PrefUtil;

/**
 * The first-run setup (the older home screens' initDb): default categories, then either the old
 * TimeModel rows moved into EventTable or two sample events.
 */
public class Preloader {

    /**
     * The flag defaults to false when it is missing. "show_already" is reset before the setup
     * runs.
     */
    public static void preload(Context context) {
        if (!PrefUtil.getBoolean("first_in", false)) {
            PrefUtil.putBoolean("show_already", false);
            initDb(context);
        }
    }

    public static boolean initDb(Context context) {

        // Category ids follow array order: life 0, work 1, countdown 2, memorial_day 3.
        String[] categories = {context.getString(R.string.life), context.getString(R.string.work), context.getString(R.string.countdown), context.getString(R.string.memorial_day)};

        for (int i = 0; i < categories.length; i++) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setCategory(categories[i]);
            categoryModel.setCategoryID(i);


            OrmDBHelper.getInstance().insert(categoryModel);
        }

        // The program keeps backgrounds as the n of bg_<n> and wbg_<n>.
        int[] bg = new int[]{1, 2, 3, 4, 5};
        int[] widgetbg = new int[]{1, 2, 3, 4, 5};
        // A null or empty result takes the sample-events branch below.
        List<TimeModel> oldTimes = OrmDBHelper.getInstance().getQueryAll(TimeModel.class);
        if (oldTimes != null && oldTimes.size() > 0) {
            for (int i = 0; i < oldTimes.size(); i++) {

                EventTable eventTable = new EventTable();
                // The list index becomes the event id, so migrated ids start at 0.
                eventTable.event_id = i;
                eventTable.title = oldTimes.get(i).getTitle();
                // The date text is trimmed and joined with hour and minute, then parsed with this
                // pattern, e.g. "2020.05.23", 9 and 30 give "2020.05.23 9:30".
                eventTable.eventTime = TimeTool.string2Timestamp("yyyy.MM.dd H:mm", oldTimes.get(i).getTime().trim() + " " + oldTimes.get(i).getHour() + ":" + oldTimes.get(i).getMinute());
                // Order 1 marks events still ahead of now; events already past get 0.
                eventTable.eventOrder = 1;
                if (eventTable.eventTime < System.currentTimeMillis()) {
                    eventTable.eventOrder = 0;
                }

                // time_format is 0 when isGongli is set and 1 otherwise.
                if (oldTimes.get(i).isGongli) {
                    eventTable.time_format = 0;
                } else {
                    eventTable.time_format = 1;
                }
                eventTable.startTime = 0;
                // startTime stays 0 unless isPercentage is set; then it is built from the percent
                // fields the same way as eventTime.
                if (oldTimes.get(i).isPercentage()) {
                    eventTable.startTime = TimeTool.string2Timestamp("yyyy.MM.dd H:mm", oldTimes.get(i).getPercentTime().trim() + " " + oldTimes.get(i).getHourPercent() + ":" + oldTimes.get(i).getMinPercent());
                }
                eventTable.time_unit = 4;//所有单位 年月日时分秒

                // Migrated rows all get category "全部" with id -1, not one of the four categories
                // inserted above.
                eventTable.category = "全部";
                eventTable.categoryId = -1;
                eventTable.animation = 0;

                // bgType 1 keeps the local picture only when its path is non-null and the file
                // exists. Every other case falls back to bgType 0 with a built-in background.
                if (oldTimes.get(i).isShowlocal()) {
                    eventTable.bgType = 1;
                    if (oldTimes.get(i).getLocalPath() != null) {
                        File pic = new File(oldTimes.get(i).getLocalPath());
                        if (!pic.exists()) {
                            eventTable.bgType = 0;
                            // i % 5 cycles through the five backgrounds, e.g. row 7 takes bg[2],
                            // which is 3.
                            eventTable.bgRes = bg[i % 5];
                            eventTable.widgetRes = widgetbg[i % 5];
                        } else {

                            eventTable.bgPath = oldTimes.get(i).getLocalPath();
                        }
                    } else {
                        eventTable.bgType = 0;
                        eventTable.bgRes = bg[i % 5];
                        eventTable.widgetRes = widgetbg[i % 5];

                    }

                    //压缩小部件本地图片
                    if (oldTimes.get(i).getDeskwidgetid() > -1 && eventTable.bgType != 0 && oldTimes.get(i).getWidgetpicpath() != null) {
                        // Reached only for rows with a desk widget id above -1, a widget picture
                        // path, and a local background that was kept.
                        File file = new File(oldTimes.get(i).getWidgetpicpath());
                        if (file.exists()) {
                            // The picture is compressed to at most 540x960 as a JPEG at quality
                            // 70, named by the current milliseconds, in MyUtils.getSavePath().
                            File newFile = new CompressHelper.Builder(context)
                                    .setMaxWidth(540f)
                                    .setMaxHeight(960f)
                                    .setQuality(70)
                                    .setFileName("" + System.currentTimeMillis() + ".jpg")
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(MyUtils.getSavePath())
                                    .build()
                                    .compressToFile(file);
                            // widgetpicpath is set only when the compressed file was written;
                            // otherwise it stays unset.
                            if (newFile.exists())
                                eventTable.widgetpicpath = newFile.getAbsolutePath();

                        }

                    }

                } else {
                    eventTable.bgType = 0;
                    eventTable.bgRes = bg[i % 5];
                    eventTable.widgetRes = widgetbg[i % 5];

                }
                eventTable.textColor = AndroidUtils.getColor(R.color.text_color_1);


                // The old row's raw date text is kept as the display span.
                eventTable.event_start_end_time = oldTimes.get(i).getTime();
                OrmDBHelper.getInstance().save(eventTable);
            }


        } else {
            //添加默认数据
            EventTable eventTable = new EventTable();
            eventTable.event_id = 1;
            eventTable.title = context.getString(R.string.new_year_eve_countdown);
            // In "yyyy-MM-dd HH:mm", characters 0-4, 5-7 and 8-10 hold year, month and day.
            String now = TimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm");
            int[] lunarToday = LunarCalendar.solarToLunar(Integer.parseInt(now.substring(0, 4)), Integer.parseInt(now.substring(5, 7)), Integer.parseInt(now.substring(8, 10)));
            // Converts day 30 of month 12 of today's lunar year, non-leap, to a solar date.
            int[] solar = LunarCalendar.lunarToSolar(lunarToday[0], 12, 30, false);
            int[] solarstart = LunarCalendar.lunarToSolar(lunarToday[0], 1, 1, false);

            // The parts are joined without zero padding, e.g. month 2 and day 9 give "-2-9".
            String solarstr = solar[0] + "-" + solar[1] + "-" + solar[2];
            String solarstrstart = solarstart[0] + "-" + solarstart[1] + "-" + solarstart[2];

            eventTable.eventTime = TimeTool.string2Timestamp("yyyy-MM-dd", solarstr);
            eventTable.time_format = 1;
            eventTable.startTime = 0;
            // The label is made of the lunar year text, the entry nStr1[12], the month word and
            // the text for day 30.
            String lunarDate = ChinaDate.getLunarYearText(lunarToday[0]) + ChinaDate.nStr1[12] + AndroidUtils.getString(R.string.month) + ChinaDate.getChinaDate(30);
            // If getWeek throws, event_start_end_time stays unset, but the event is still saved.
            try {
                eventTable.event_start_end_time = lunarToday[0] + lunarDate + " " + TimeTool.getWeek(solarstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventTable.time_unit = 4;
            eventTable.category = context.getString(R.string.countdown);
            // This sample uses id 3 with the countdown name, while the loop above gave countdown
            // id 2.
            eventTable.categoryId = 3;
            eventTable.animation = 0;
            eventTable.ringId = 1;
            eventTable.repeatRemindType = 0;
            eventTable.bgPath = "";
            // The empty bgPath with bgType 0 selects built-in background 1.
            eventTable.bgRes = 1;
            eventTable.widgetRes = 1;
            eventTable.bgType = 0;
            eventTable.textColor = AndroidUtils.getColor(R.color.text_color_1);
            // The order is fixed at 1, whatever the date.
            eventTable.eventOrder = 1;
            OrmDBHelper.getInstance().save(eventTable);


            // The second sample spans the current calendar year, from yyyy-01-01 to yyyy-12-31.
            EventTable eventTable2 = new EventTable();
            eventTable2.event_id = 0;
            eventTable2.title = now.substring(0, 4) + context.getString(R.string.year);
            String solar2 = now.substring(0, 4) + "-12-31";
            String solarstart2 = now.substring(0, 4) + "-01-01";
            eventTable2.eventTime = TimeTool.string2Timestamp("yyyy-MM-dd", solar2);
            eventTable2.time_format = 0;
            eventTable2.startTime = TimeTool.string2Timestamp("yyyy-MM-dd", solarstart2);
            // Dashes become dots, e.g. "2020.01.01 - 2020.12.31".
            eventTable2.event_start_end_time = solarstart2.replace("-", ".") + " - " + solar2.replace("-", ".");
            eventTable2.time_unit = 4;
            eventTable2.category = context.getString(R.string.life);
            eventTable2.categoryId = 1;
            // Only this sample starts with animation 1; all other rows get 0.
            eventTable2.animation = 1;
            eventTable2.ringId = 1;
            eventTable2.repeatRemindType = 0;
            eventTable2.bgPath = "";
            eventTable2.bgRes = 2;
            eventTable2.widgetRes = 2;
            eventTable2.bgType = 0;
            eventTable2.textColor = AndroidUtils.getColor(R.color.text_color_1);
            eventTable2.eventOrder = 0;
            OrmDBHelper.getInstance().save(eventTable2);

        }


        // Setting the flag last means preload skips initDb from now on.
        PrefUtil.putBoolean("first_in", true);
        return true;
    }
}
