/*
 * Robolectric tests of screens that need no server. WebActivity picks its content from an int
 * "value" extra, MoreActivity's rows open help, share and keep-running options, DotsActivity shows
 * progress through the year and remembers its decimals switch, and ShareActivity renders a user
 * card from JSON. Tests that click something whose effect is posted to the main looper call idle
 * before asserting on toasts.
 */
package com.pelnemex.man.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.model.UserInfoModel;
import com.pelnemex.man.ui.activity.DotsActivity;
import com.pelnemex.man.ui.activity.MoreActivity;
import com.pelnemex.man.ui.activity.ShareActivity;
import com.pelnemex.man.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

import app.ui.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task that is due on the main looper, so toasts and posted click handlers take
        // effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds WebActivity with the given "value" extra and returns its WebView. The tests use 0 for
     * the agreement, 1 for the privacy text and 3 for help.
     */
    private WebView web(int value) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.Activity_Web_WebView);
    }

    @Test
    public void webShowsAgreementStoredPrivacyAndHelp() {
        // The agreement is loaded as HTML data, with the {AppName} placeholder already replaced.
        String agreement = shadowOf(web(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(agreement.contains("软件许可及服务协议"));
        assertFalse(agreement.contains("{AppName}"));

        // commit writes synchronously, so the stored text is in place before web(1) builds the
        // activity that reads it.
        CoreApplication.getPreferences().edit().putString("Privacy", "<p>stored privacy</p>").commit();
        assertEquals("<p>stored privacy</p>", shadowOf(web(1)).getLastLoadDataWithBaseURL().data);

        // Help comes from a bundled asset URL rather than loaded data.
        assertTrue(shadowOf(web(3)).getLastLoadedUrl().endsWith("android_asset/help.html"));
    }

    @Test
    public void moreRowsDoTheirJobs() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.ll_help).performClick();
        Intent help = shadowOf(more).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // The help row passes 3, the same value that web(3) turns into the help page.
        assertEquals(3, help.getIntExtra("value", 0));

        more.findViewById(R.id.ll_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.qqLayout).performClick();
        idle();
        // No QQ package is installed under Robolectric, so sharing to QQ falls back to a toast.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // With checkActivities on, starting an intent that no activity resolves throws, and
        // openQqChat must return false instead.
        shadowOf(app).checkActivities(true);
        assertFalse(more.openQqChat("key"));

        more.findViewById(R.id.ll_nostop).performClick();
        idle();
        assertEquals("保持桌面插件倒计时不停止", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dotsShowTodayAndRememberTheDecimalsSwitch() {
        Calendar today = Calendar.getInstance();
        // total is 365 or 366. For example, on day 73 of 365 the screen shows "73/365" and 73 ×
        // 100 / 365 = "20.00%".
        int total = today.getActualMaximum(Calendar.DAY_OF_YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        DotsActivity dots = Robolectric.buildActivity(DotsActivity.class).setup().get();
        assertEquals(today.get(Calendar.YEAR) + "年", text(dots, R.id.tvYear));
        assertEquals(day + "/" + total, text(dots, R.id.tvSpend));
        assertEquals(new DecimalFormat("0.00").format(day * 100f / total) + "%", text(dots, R.id.tvPercent));
        // One row for each of the 12 months.
        assertEquals(12, ((android.widget.ListView) dots.findViewById(R.id.lv_days)).getAdapter().getCount());
        // By default the weeks remaining are shown with a decimal part.
        assertTrue(text(dots, R.id.remain_week).contains("."));

        dots.findViewById(R.id.switch_show_decimal).performClick();
        assertFalse(text(dots, R.id.remain_week).contains("."));
        // A new instance reads the saved switch state, so turning decimals off persists across
        // screens.
        DotsActivity again = Robolectric.buildActivity(DotsActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_show_decimal)).isChecked());
    }

    @Test
    public void dotsShareToWechatWritesThePictureAndReportsTheFailure() {
        // Storage permissions are granted so the shared picture can be written to disk.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DotsActivity dots = Robolectric.buildActivity(DotsActivity.class).setup().get();
        View decimalSwitch = dots.findViewById(R.id.switch_show_decimal);
        dots.findViewById(R.id.Layout_Top_Txt_OtherTitle).performClick();
        // The switch is hidden while the share dialog is open, so it does not appear in the
        // captured picture.
        assertEquals(View.GONE, decimalSwitch.getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.wechatLayout).performClick();
        idle();
        // Once the share attempt ends, the switch is shown again.
        assertEquals(View.VISIBLE, decimalSwitch.getVisibility());
        // The picture is saved as one non-empty PNG in AppConfig.storageDir before the WeChat
        // share fails.
        File[] pictures = new File(AppConfig.storageDir).listFiles((dir, name) -> name.endsWith(".png"));
        assertNotNull(pictures);
        assertTrue(pictures.length == 1 && pictures[0].length() > 0);
        assertEquals("分享到微信失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsTheCardItIsGiven() {
        UserInfoModel user = new UserInfoModel();
        user.setId(10007);
        user.setNick("小明");
        user.setLikeNum(12);
        Intent intent = new Intent(app, ShareActivity.class).putExtra("json", JSON.toJSONString(user));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("小明", text(share, R.id.nick));
        // The like count shows the plain value with no "+" part, unlike LikeMineActivity.
        assertEquals("获赞:12", text(share, R.id.likenum));
        assertEquals("我的ID:10007", text(share, R.id.useridtxt));
    }
}
