/*
 * Draws each home-screen widget of a concrete subclass from MyApplication's table, which maps
 * widget ids to EventTable rows. Ids with an event get its title, time and a countdown or progress
 * text, plus a tap target that opens StartActivity. Ids without one get a placeholder that opens
 * ChooseWidgetActivity with the widget id. onUpdate reloads the table before drawing, while the
 * app's refresh broadcast in onReceive draws from the table as it stands. onDeleted unbinds events
 * from removed widgets, and onEnabled and onDisabled flip the widgetone preference.
 */
package com.pelnemex.man.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.ChooseWidgetActivity;
import com.pelnemex.man.ui.activity.StartActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ZImageTool;

import app.ui.AndroidUtils;
import app.ui.LogUtil;
import app.ui.PrefUtil;

public abstract class BaseAppWidget extends AppWidgetProvider {

    public int widgetIndex = 0;

    /**
     * Gives how far now lies between startTime and endTime as a percentage, with exactly as many
     * decimals as the "percent" preference (6 by default). aheadOrLag 0 gives the part passed and
     * any other value the part left: start 0, end 1000, now 250 gives 25.000000% or 75.000000%.
     */
    public String formatPercent(long startTime, long endTime, int aheadOrLag) {
        int percent = PrefUtil.getInt("percent", 6);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(percent);
        df.setMinimumFractionDigits(percent);
        if (0 == aheadOrLag) {
            return df.format((System.currentTimeMillis() - startTime) * 100d / (endTime - startTime)) + "%";
        } else {
            return df.format((endTime - System.currentTimeMillis()) * 100d / (endTime - startTime)) + "%";
        }
    }

    public String formatElapsed(long eventTime, int timeUnit) {
        // Formatting to whole seconds and parsing back drops the milliseconds of eventTime, so
        // 12:00:00.750 counts as 12:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String time = simpleDateFormat.format(eventTime);
        try {
            Date date = simpleDateFormat.parse(time);

            // The distance from now is taken as a magnitude, so past and future events both give a
            // positive count; the 剩余 or 已经 label in fillEventViews tells them apart.
            long abs = System.currentTimeMillis() - date.getTime();
            if (System.currentTimeMillis() < date.getTime()) {
                abs = (date.getTime() - System.currentTimeMillis());
            }
            long absSeconds = abs / 1000;
            String elapsed;
            // timeUnit 0 gives raw seconds, e.g. 90 s gives "90秒"; 1 to 4 pass the seconds to
            // TimeTool; 5 gives the years, months and days between then and now. Any other value gives "----".
            switch (timeUnit) {
                case 0:
                    elapsed = Math.abs(abs / 1000) + "秒";
                    break;
                case 1:
                    elapsed = TimeTool.formatSecondsToMinute(absSeconds);
                    break;
                case 2:
                    elapsed = TimeTool.formatSecondsToHour(absSeconds);
                    break;
                case 3:
                    elapsed = TimeTool.formatSecondsToDay(absSeconds);
                    break;
                case 4:
                    elapsed = TimeTool.formatSecondsToDHMS(absSeconds);
                    break;
                case 5:
                    elapsed = TimeTool.formatSecondsToYMD(eventTime);
                    break;
                default:
                    return "----";
            }
            return elapsed;
        } catch (ParseException e) {
            // A parse failure falls through to the same "----" as an unknown unit.
            e.printStackTrace();
        }

        return "----";
    }

    //填充View
    private void fillEventViews(Context context, RemoteViews views, EventTable eventTable) {
        // One text colour from the event is applied to all four text views.
        views.setTextViewText(R.id.timeTitle, eventTable.title);
        views.setTextColor(R.id.timeTitle, eventTable.textColor);
        views.setTextViewText(R.id.timeTime, eventTable.event_start_end_time);
        views.setTextColor(R.id.timeTime, eventTable.textColor);
        views.setTextColor(R.id.stateText, eventTable.textColor);
        views.setTextColor(R.id.daojishi, eventTable.textColor);
        // Unit 6 is progress mode: a percentage between startTime and eventTime. Before the start
        // it shows "未开始" and stateText is not set; past the end it is always "100%", with 已经.
        if (eventTable.time_unit == 6) {
            if (eventTable.startTime > System.currentTimeMillis()) {
                views.setTextViewText(R.id.daojishi, "未开始");
            } else {
                if (eventTable.eventTime < System.currentTimeMillis()) {
                    views.setTextViewText(R.id.daojishi, "100%");
                } else {
                    String percent = formatPercent(eventTable.startTime, eventTable.eventTime, eventTable.eventOrder);
                    views.setTextViewText(R.id.daojishi, percent);
                }
                if (eventTable.eventOrder == 1 && eventTable.eventTime >= System.currentTimeMillis()) {
                    views.setTextViewText(R.id.stateText, "剩余");
                } else {
                    views.setTextViewText(R.id.stateText, "已经");
                }
            }
        } else {
            // Outside progress mode the label is 剩余 only for a strictly future event; an event at
            // exactly now already counts as 已经.
            if (eventTable.eventTime > System.currentTimeMillis()) {
                views.setTextViewText(R.id.stateText, "剩余");
            } else {
                views.setTextViewText(R.id.stateText, "已经");
            }
            // time_unit picks the format in formatElapsed, and units outside 0 to 5 show "----".
            String elapsed = formatElapsed(eventTable.eventTime, eventTable.time_unit);
            views.setTextViewText(R.id.daojishi,elapsed);
        }
        // A transparent widget ignores bgType. bgType 1 uses the event's picture when its path is
        // longer than 10 characters and decodes to a bitmap, else wbg_4; any other bgType maps
        // widgetRes to a packaged drawable.
        if (eventTable.widgetTranse) {
            views.setImageViewResource(R.id.bgly, R.drawable.translate);
        } else {
            if (eventTable.bgType == 1) {
                if (null != eventTable.widgetpicpath && eventTable.widgetpicpath.length() > 10) {
                    Bitmap bitmap = ZImageTool.filepathToBitmap(eventTable.widgetpicpath);
                    if (null != bitmap) {
                        views.setImageViewBitmap(R.id.bgly, bitmap);
                    } else {
                        views.setImageViewResource(R.id.bgly, R.drawable.wbg_4);
                    }

                } else {
                    views.setImageViewResource(R.id.bgly, R.drawable.wbg_4);
                }
            } else {
                views.setImageViewResource(R.id.bgly, AndroidUtils.getWidgetBackgroundDrawableId(eventTable.widgetRes));
            }
        }
        // Request code 0 and no extras, so every event widget shares one PendingIntent that opens
        // StartActivity.
        Intent intent = new Intent(context, StartActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.bgly, pendingIntent);
    }

    //填充未绑定事件的小部件
    private void fillPlaceholderViews(Context context, RemoteViews views, int appWidgetId) {

        // daojishi is not set here, so it shows the layout's own content; colours and background
        // come from fixed MyColor entries.
        views.setTextViewText(R.id.timeTitle, "点击选择要添加的事件");
        views.setTextColor(R.id.timeTitle,
                ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));

        views.setTextViewText(R.id.timeTime, "点击进入APP");
        views.setTextColor(R.id.timeTime,
                ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));

        views.setTextViewText(R.id.stateText, "已经");
        views.setTextColor(R.id.stateText,
                ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));

        views.setImageViewResource(R.id.bgly, MyColor.bg[1]);
        Intent freshIntent = new Intent(context, ChooseWidgetActivity.class);
        // The tapped widget's id travels to ChooseWidgetActivity under "widgetid".
        freshIntent.putExtra("widgetid", appWidgetId);
        // The widget id as request code gives each widget its own PendingIntent; FLAG_CANCEL_CURRENT
        // replaces an earlier one for the same id so its extra holds this id.
        PendingIntent launchPendingIntent = PendingIntent.getActivity(context, appWidgetId, freshIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.bgly, launchPendingIntent);
    }


    /**
     * 当小部件大小改变时
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The min-width option is overwritten with the max width before the bundle goes to super,
        // so super sees the two equal.
        newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * 每删除一次桌面小部件就调用一次
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Each deleted id that has an event gets deskwidgetid -1, saved through OrmDBHelper; ids
        // without one, and a null or empty table, are skipped. The in-memory table itself is not
        // changed here.
        HashMap<Integer, EventTable> widgetHashMap = MyApplication.getWidgetTable();
        if (null != widgetHashMap && widgetHashMap.size() > 0) {
            for (int appwidgetid : appWidgetIds) {
                if (widgetHashMap.containsKey(appwidgetid)) {
                    EventTable eventTable = widgetHashMap.get(appwidgetid);
                    eventTable.deskwidgetid = -1;
                    OrmDBHelper.getInstance().update(eventTable);
                }
            }

        }
    }

    @Override
    public void onDisabled(Context context) {
        // All five subclasses write this same key, so it holds whichever enable or disable among
        // them came last.
        PrefUtil.putBoolean("widgetone", false);
    }

    @Override
    public void onEnabled(Context context) {
        PrefUtil.putBoolean("widgetone", true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The app's own refresh broadcast redraws every placed instance of this provider from the
        // table as it stands, without reloading it.
        if (action.equals("com.pelnemex.man.app.ACTION_DATA_FRESH")) {
            LogUtil.d("收到广播:" + getClass().getSimpleName());
            HashMap<Integer, EventTable> widgetHashMap = MyApplication.getWidgetTable();
            // With no bound events at all, nothing is redrawn, not even placeholders, so the
            // widgets keep their last views.
            if (null == widgetHashMap || widgetHashMap.size() < 1) {
                super.onReceive(context, intent);
                return;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // getClass() is the concrete subclass, so only that provider's widget ids are fetched.
            ComponentName componentName = new ComponentName(context, getClass());
            int[] ids = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : ids) {
                LogUtil.d("更新:" + getClass().getSimpleName() + "   " + appWidgetId);
                if (widgetHashMap.containsKey(appWidgetId)) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    EventTable eventTable = widgetHashMap.get(appWidgetId);
                    fillEventViews(context, views, eventTable);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    fillPlaceholderViews(context, views, appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            }
        }
        // super dispatches the standard widget broadcasts to onUpdate, onDeleted and the rest; the
        // refresh action reaches it as well.
        super.onReceive(context, intent);
    }

    /**
     * 更新小部件
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Reloads the table before drawing, unlike onReceive.
        MyApplication.refreshWidgetTable();
        HashMap<Integer, EventTable> widgetHashMap = MyApplication.getWidgetTable();
        for (int appWidgetId : appWidgetIds) {
            LogUtil.d("更新:" + getClass().getSimpleName() + "   " + appWidgetId);
            // Each id gets its event's views if the table holds it and the placeholder otherwise;
            // a null or empty table gives every id the placeholder.
            if (null != widgetHashMap && widgetHashMap.size() >= 1) {
                if (widgetHashMap.containsKey(appWidgetId)) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    EventTable eventTable = widgetHashMap.get(appWidgetId);
                    fillEventViews(context, views, eventTable);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    fillPlaceholderViews(context, views, appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            } else {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                fillPlaceholderViews(context, views, appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }
    }
}
