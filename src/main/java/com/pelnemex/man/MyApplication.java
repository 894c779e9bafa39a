/*
 * Application entry point built on CoreApplication: onCreate records the singleton, sets a WebView
 * data-directory suffix for non-main processes, schedules the widget update daemon, finds which of
 * five home-screen widget providers have placed instances, and sets up analytics gated by a stored
 * agreement flag. Widget data is a static map from widget id to EventTable row, rebuilt from
 * OrmDBHelper when the database flags a change, and notifyWidgets broadcasts a refresh to each
 * active provider class. Writes to widgetClasses and the rebuild in notifyWidgets are serialized
 * by locking on the singleton instance.
 */
package com.pelnemex.man;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.webkit.WebView;

import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.widget.GuiAppWidget1;
import com.pelnemex.man.widget.GuiAppWidget2;
import com.pelnemex.man.widget.GuiAppWidget3;
import com.pelnemex.man.widget.GuiAppWidget4;
import com.pelnemex.man.widget.GuiAppWidget5;
import com.pelnemex.man.widget.WidgetUpdateService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.AppConfig;
import app.ui.AppUtil;
import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.LogUtil;
import app.ui.StatusBarHelper;
import com.xdandroid.hellodaemon.DaemonEnv;

public class MyApplication extends CoreApplication {

  /**
   * Set in onCreate; notifyWidgets and initWidgets lock on it, so before onCreate the synchronized
   * block throws NullPointerException, which notifyWidgets catches and prints.
   */
  private static MyApplication instance;
  /**
   * Process-wide tally changed only through addOtherLikeCount.
   */
  private static int otherLikeCount = 0;
  /**
   * Provider classes that had at least one placed widget when initWidgets last found any; while
   * null, notifyWidgets sends no broadcasts.
   */
  private static List<Class> widgetClasses;
  /**
   * Keyed by EventTable.deskwidgetid; rows with id -1 are left out, and the whole map is replaced
   * on each rebuild.
   */
  private static HashMap<Integer, EventTable> widgetTable;

  public MyApplication() {
  }

  public static MyApplication getInstance() {
    return instance;
  }

  public static HashMap<Integer, EventTable> getWidgetTable() {
    return widgetTable;
  }


  public static MyApplication getApplicationInstance() {
    return instance;
  }

  public static int getOtherLikeCount() {
    return otherLikeCount;
  }

  //设置webView的目录后缀，让其支持多进程
  private void setWebViewSuffix() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        String processName = Application.getProcessName();
        String packageName = "com.pelnemex.man";
        if (!packageName.equals(processName)) {
          WebView.setDataDirectorySuffix(processName + "zyb");
        }
      }
    } catch (Exception e) {
      LogUtil.d("WebView already");
    }
  }

  /**
   * Rebuilds on first use or when the database reports a change, clearing the flag before
   * querying. The map is filled locally and swapped in at the end, so readers never see a
   * half-built map. Duplicate ids keep the last row: ids 5, -1, 5 give one entry at 5 holding the
   * third row.
   */
  public static void refreshWidgetTable() {
    if ((widgetTable == null) || OrmDBHelper.getInstance().needsRefresh()) {
      OrmDBHelper.getInstance().resetRefresh();
      LogUtil.d("重新查询组件数据");
      HashMap<Integer, EventTable> newWidgetTable = new HashMap<>();
      List<EventTable> events = OrmDBHelper.getInstance().getQueryAll(EventTable.class);
      for (EventTable eventTable : events) {
        int widgetId = eventTable.deskwidgetid;
        if (widgetId != -1) {
          newWidgetTable.put(widgetId, eventTable);
        }
      }
      widgetTable = newWidgetTable;
    }
  }

  public static void notifyWidgets() {
    try {
      // Locking on the singleton keeps the rebuild and the read of widgetClasses from interleaving
      // with initWidgets replacing that list.
      synchronized (MyApplication.instance) {
        refreshWidgetTable();
        if ((widgetClasses != null)) {
          for (Class widget : widgetClasses) {
            // The explicit component delivers each refresh broadcast only to that provider class.
            Intent intent = new Intent("com.pelnemex.man.app.ACTION_DATA_FRESH");
            intent.setComponent(new ComponentName(CoreApplication.appContext, widget));
            CoreApplication.appContext.sendBroadcast(intent);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void addOtherLikeCount(int count) {
    otherLikeCount += count;
  }

  public static void doNothing() {
  }

  /**
   * Asks AppWidgetManager for placed ids of each of the five providers and keeps those with any.
   * When none are placed, widgetClasses keeps its previous value and no service start is
   * attempted.
   */
  public void initWidgets() {
    LogUtil.d("启动");
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CoreApplication.appContext);
    Class[] providers = {GuiAppWidget1.class, GuiAppWidget2.class, GuiAppWidget3.class, GuiAppWidget4.class, GuiAppWidget5.class};
    List<Class> widgetList = new ArrayList<>();
    for (Class provider : providers) {
      ComponentName comp = new ComponentName(CoreApplication.appContext, provider);
      int[] ids = appWidgetManager.getAppWidgetIds(comp);
      if (ids.length > 0) {
        widgetList.add(provider);
      }
    }
    if (widgetList.size() > 0) {
      synchronized (MyApplication.instance) {
        widgetClasses = widgetList;
      }
      // 更新任务不存在或已结束时重新启动服务
      Boolean running;
      // Running is false when there is no task or it has been disposed; only then is stopRequested
      // cleared and the daemon service started again.
      if (WidgetUpdateService.updateTask == null)
        running = false;
      else
        running = WidgetUpdateService.updateTask != null && !WidgetUpdateService.updateTask.isDisposed();
      if ((running != null) && (!running)) {
        WidgetUpdateService.stopRequested = false;
        DaemonEnv.start(WidgetUpdateService.class);
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Called before anything else in onCreate can create a WebView, since the suffix must be set
    // first.
    setWebViewSuffix();
    AppUtil.init();
    AppConfig.downloadPath = getCacheDir().getAbsolutePath();
    DaemonEnv.schedule(this, WidgetUpdateService.class, 360000);
    initWidgets();

    try {
      // preInit always runs; full init happens only if the "isProtocol2" key exists in
      // preferences, whatever its value, while page-collection mode and logging are set in either
      // case. Failures are printed so startup continues.
      UMConfigure.preInit(appContext, AppConfig.userName, AppConfig.userToken);
      boolean isProtocol = CoreApplication.getPreferences().contains("isProtocol2");
      if (isProtocol) {
        //预初始化之后再判断，是否同意了用户协议
        UMConfigure.init(this, AppConfig.userName, AppConfig.userToken, UMConfigure.DEVICE_TYPE_PHONE, null);
      }
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
      UMConfigure.setLogEnabled(false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The server URL is cleared on every process start.
    AppConfig.serverUrl = null;
    StatusBarHelper.setEnabled(false);
    StatusBarHelper.init(this);
    Resources resources = getResources();
    // Looks up the platform "status_bar_height" dimension and stores its pixel size for later
    // layout use.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    AppConfig.statusBarHeight = resources.getDimensionPixelSize(resourceId);
  }
}
