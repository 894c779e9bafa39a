/*
 * An app widget provider that draws each placed widget from the EventTable entry stored under its
 * widget id. A widget with no entry gets a placeholder that opens ChooseWidgetActivity. onUpdate
 * and the ACTION_DATA_FRESH branch of onReceive both call MyApplication.refreshWidgetTable, read
 * the table, build a new RemoteViews for each id with fillEventViews or fillPlaceholderViews and
 * push it with updateAppWidget. The two static send methods broadcast the custom actions
 * explicitly to this provider, and ACTION_DATA_UPDATED only refreshes the table. fillEventViews
 * chooses the counter text by time_unit: unit 6 shows a percentage of the start-to-end span, and
 * other units use getTimeDifferStr.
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
import androidx.core.content.ContextCompat;
import android.widget.RemoteViews;

import com.pelnemex.man.ui.activity.MainActivity;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.ChooseWidgetActivity;
import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ZImageTool;
import app.ui.AndroidUtils;
import app.ui.PrefUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public class GuiAppWidget extends AppWidgetProvider {

    /**
     * Each requested id gets a fresh RemoteViews. It shows the stored event when the widget table has
     * one for that id. Otherwise, or when the map is null or empty, it shows the chooser
     * placeholder.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them

        MyApplication.getInstance().initWidgets();
        // refreshWidgetTable runs before getWidgetTable, and the map is fetched once and shared by
        // every id in the loop.
        MyApplication.refreshWidgetTable();
        HashMap<Integer, EventTable> widgetTable = MyApplication.getWidgetTable();
        for (int appWidgetId : appWidgetIds) {


            if (widgetTable != null && widgetTable.size() >= 1) {
                if (widgetTable.containsKey(appWidgetId)) {

                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    fillEventViews(context, views, widgetTable.get(appWidgetId));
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


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {


        // The bundle is changed in place before the base call, so from here on its min-width entry
        // holds the max-width value.
        newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Placeholder for a widget with no model. Tapping opens ChooseWidgetActivity with the id under
     * "widgetid". The widget id is the request code, so each widget keeps its own PendingIntent;
     * FLAG_CANCEL_CURRENT replaces an earlier one for the same id.
     */
    private void fillPlaceholderViews(Context context, RemoteViews views, int widgetId) {

        views.setTextViewText(R.id.timeTitle, "点击选择要添加的事件");
        // All three placeholder texts use the first MyColor.fontColor entry, resolved against the
        // application context rather than the context passed in.
        views.setTextColor(R.id.timeTitle, ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));
        views.setTextViewText(R.id.timeTime, "点击进入APP");
        views.setTextColor(R.id.timeTime, ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));
        views.setTextViewText(R.id.stateText, "已经");
        views.setTextColor(R.id.stateText, ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[0]));
        views.setImageViewResource(R.id.bgly, MyColor.bg[1]);
        Intent intent = new Intent(context, ChooseWidgetActivity.class);
        intent.putExtra("widgetid", widgetId);
        views.setOnClickPendingIntent(R.id.bgly, PendingIntent.getActivity(context, widgetId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Fills the shared layout from one EventTable in this order: title and period text, one
     * textColor for all four texts, then the state label and counter, then the background, then a
     * tap action that opens MainActivity.
     */
    private void fillEventViews(Context context, RemoteViews views, EventTable eventTable) {
        views.setTextViewText(R.id.timeTitle, eventTable.title);
        views.setTextColor(R.id.timeTitle, eventTable.textColor);
        views.setTextViewText(R.id.timeTime, eventTable.event_start_end_time);
        views.setTextColor(R.id.timeTime, eventTable.textColor);
        views.setTextColor(R.id.stateText, eventTable.textColor);
        views.setTextColor(R.id.daojishi, eventTable.textColor);
        // In time_unit 6 the counter shows progress from startTime to eventTime. Before startTime
        // it shows 未开始 and stateText keeps its layout text. After eventTime it shows 100%. In
        // between, getTimeDifferPercentStr computes the value.
        if (eventTable.time_unit == 6) {
            if (eventTable.startTime > System.currentTimeMillis()) {
                views.setTextViewText(R.id.daojishi, "未开始");

            } else {
                if (eventTable.eventTime < System.currentTimeMillis()) {
                    views.setTextViewText(R.id.daojishi, "100%");
                } else {
                    views.setTextViewText(R.id.daojishi, getTimeDifferPercentStr(eventTable.startTime, eventTable.eventTime, eventTable.eventOrder));
                }
                // Only eventOrder 1 before the end gets the 剩余 label; every other case gets 已经.
                if (eventTable.eventOrder == 1 && eventTable.eventTime >= System.currentTimeMillis()) {
                    views.setTextViewText(R.id.stateText, "剩余");
                } else {
                    views.setTextViewText(R.id.stateText, "已经");
                }
            }
        } else {
            // For every other unit the label shows direction: 剩余 while eventTime is still ahead
            // and 已经 once it is reached. The counter is the unsigned distance from
            // getTimeDifferStr.
            if (eventTable.eventTime > System.currentTimeMillis()) {
                views.setTextViewText(R.id.stateText, "剩余");
            } else {
                views.setTextViewText(R.id.stateText, "已经");
            }
            views.setTextViewText(R.id.daojishi, getTimeDifferStr(eventTable.eventTime, eventTable.time_unit));
        }


        // The background is chosen in this order: widgetTranse first; then bgType 1 with an image
        // path longer than 10 characters that filepathToBitmap can load, falling back to wbg_4;
        // any other bgType maps widgetRes through AndroidUtils.
        if (eventTable.widgetTranse) {
            views.setImageViewResource(R.id.bgly, R.drawable.translate);
        } else {
            if (eventTable.bgType == 1) {
                if (eventTable.widgetpicpath != null && eventTable.widgetpicpath.length() > 10) {

                    Bitmap bmp = ZImageTool.filepathToBitmap(eventTable.widgetpicpath);
                    if (bmp != null) {
                        views.setImageViewBitmap(R.id.bgly, bmp);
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
        // Every event widget uses request code 0 with an equal MainActivity intent, so they all
        // share one PendingIntent. Placeholders instead each get one keyed by widget id.
        Intent intent = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.bgly, PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // This action only refreshes the table; this branch redraws no widget.
        if (action.equals("com.pelnemex.man.app.ACTION_DATA_UPDATED")) {
            MyApplication.refreshWidgetTable();
        }

        // ACTION_DATA_FRESH refreshes the table and then redraws every instance of this provider,
        // taking the ids from AppWidgetManager rather than from the intent.
        if (action.equals("com.pelnemex.man.app.ACTION_DATA_FRESH")) {

            MyApplication.refreshWidgetTable();
            HashMap<Integer, EventTable> widgetTable = MyApplication.getWidgetTable();
            // A null or empty table skips the redraw entirely, so unlike onUpdate no placeholders
            // are drawn. The base onReceive still runs before the return.
            if (widgetTable == null || widgetTable.size() < 1) {
                super.onReceive(context, intent);
                return;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, GuiAppWidget.class));
            for (int appWidgetId : appWidgetIds) {
                if (widgetTable.containsKey(appWidgetId)) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    fillEventViews(context, views, widgetTable.get(appWidgetId));
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else {

                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gui_app_widget);
                    fillPlaceholderViews(context, views, appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            }
        }

        // The base class dispatches the standard widget broadcasts, such as the update that
        // reaches onUpdate, so every action must pass through here.
        super.onReceive(context, intent);
    }


    /**
     * 发送一个提示数据更新的广播
     * @param context context
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent("com.pelnemex.man.app.ACTION_DATA_UPDATED");
        // The component set here makes the broadcast explicit, so only this provider receives it.
        intent.setComponent(new ComponentName(context, GuiAppWidget.class));
        context.sendBroadcast(intent);
    }

    public static void sendNotifyBroadcast(Context context) {
        Intent intent = new Intent("com.pelnemex.man.app.ACTION_DATA_FRESH");
        intent.setComponent(new ComponentName(context, GuiAppWidget.class));
        context.sendBroadcast(intent);
    }


    //创建第一个widget
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        PrefUtil.putBoolean("widgetone", true);
    }

    //删除最后一个widget
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        PrefUtil.putBoolean("widgetone", false);
    }


    public String getTimeDifferPercentStr(long startTime, long endTime, int order) {

        // The fraction digits come from the percent preference, default 6, set as both minimum and
        // maximum so the width stays fixed. Example with 2 digits, start 0, end 200000 and now
        // 50000: order 0 gives 25.00% and any other order gives 75.00%.
        int percent = PrefUtil.getInt("percent", 6);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(percent);
        df.setMinimumFractionDigits(percent);

        // Order 0 measures the share of the span already elapsed since startTime. Any other order
        // measures the share still remaining to endTime, which fits the 剩余 label fillEventViews
        // shows for order 1.
        if (order == 0) {
            double currentTimeK = System.currentTimeMillis() - startTime;
            double allTimeK = endTime - startTime;
            return (df.format(currentTimeK * 100 / allTimeK)) + "%";
        } else {
            double currentTimeK = endTime - System.currentTimeMillis();
            double allTimeK = endTime - startTime;
            return (df.format(currentTimeK * 100 / allTimeK)) + "%";
        }
    }

    public String getTimeDifferStr(long eventTime, int time_unit) {
        // The event time is formatted and parsed back at second precision, so its milliseconds are
        // dropped before the difference is taken.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String eventstr = formatter.format(eventTime);
        try {
            Date eventdate = formatter.parse(eventstr);
            // diff is made non-negative: time elapsed if the event is past, time remaining if it
            // is ahead.
            long diff = System.currentTimeMillis() - eventdate.getTime();
            if (System.currentTimeMillis() < eventdate.getTime()) {
                diff = eventdate.getTime() - System.currentTimeMillis();
            }


            // Integer division truncates, so 90500 ms becomes 90 seconds, and unit 0 prints that
            // as 90秒.
            long allseconds = diff / 1000;
            switch (time_unit) {
                case 0:
                    return (Math.abs(diff / 1000)) + "秒";
                case 1:
                    return TimeTool.formatSecondsToMinute(allseconds);
                case 2:
                    return TimeTool.formatSecondsToHour(allseconds);
                case 3:
                    return TimeTool.formatSecondsToDay(allseconds);
                case 4:
                    return TimeTool.formatSecondsToDHMS(allseconds);
                // Unit 5 passes eventTime itself to the formatter, not the computed seconds.
                case 5:
                    return TimeTool.formatSecondsToYMD(eventTime);
                // Unknown units, like a ParseException below, end in the ---- text.
                default:
                    return "----";
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }

        return "----";
    }


}
