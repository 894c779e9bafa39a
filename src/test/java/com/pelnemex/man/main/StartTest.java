/*
 * Robolectric tests run StartActivity against a local ConfigServer whose fields script its replies
 * (latestVersion, forceExit) and record what the app sent (profiles). The start sequence works on
 * threads, so the helpers poll the main looper with short sleeps until a dialog shows or a given
 * activity is started. The tests go through the update dialog, the consent dialog and its decline
 * follow-up, the error dialog with retry, and the pause that holds back the main screen, then
 * check the stored preferences, the server profile and the first-run rows. Preloader.preload is
 * also called directly to show that repeating it changes nothing.
 */
package com.pelnemex.man.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.activity.MainActivity;
import com.pelnemex.man.ui.activity.StartActivity;
import com.pelnemex.man.ui.activity.WebActivity;
import com.pelnemex.man.utils.OrmDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import app.DeclineDialog;
import app.Preloader;
import app.ProtocolDialog;
import app.UpdateDialog;
import app.ui.AppConfig;
import servers.ConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher: config, update prompt, consent, profile, first-run setup, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new server is started for every test, so scripted replies and recorded profiles do not
     * carry over from one test to the next.
     */
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        OrmDBHelper.getInstance().delete(EventTable.class);
        OrmDBHelper.getInstance().delete(CategoryModel.class);
        // Port 0 lets the system choose a free port; port() returns the bound one, and serverUrl
        // points the app at it with a trailing slash.
        server = new ConfigServer(0, 0, false).start();
        AppConfig.serverUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        // The error test replaces server with a restarted instance, so this stops whichever one is
        // current.
        server.stop();
    }

    /** Runs the main looper until the condition holds (the start sequence works on threads). */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Up to 200 rounds of idle plus a 50 ms sleep gives the threads roughly ten seconds before
        // the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // A value counts as ready when it is non-null and not Boolean.FALSE, so the same
            // helper can wait for a dialog, an intent, or a boolean such as isFinishing.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        fail("timed out");
        return null;
    }

    static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        return await(() -> {
            // The latest dialog may be an earlier, dismissed one or one of another type; only a
            // showing instance of the requested type ends the wait.
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
        });
    }

    static Intent awaitStarted(StartActivity activity, Class<?> target) throws InterruptedException {
        return await(() -> {
            // Peeking leaves the queue untouched; the head intent is consumed only once it targets
            // the wanted class, so the wait keeps polling while a different intent is at the head.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName())
                    ? shadowOf(activity).getNextStartedActivity() : null;
        });
    }

    @Test
    public void firstStartAsksConsentThenReachesMainAndSecondStartSkipsIt() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ProtocolDialog consent = awaitDialog(ProtocolDialog.class);
        consent.findViewById(R.id.Dialog_Protocol_Btn_Agreement).performClick();
        // The agreement link opens the web page with value 0, and the privacy link below uses 1,
        // the same codes the main screen uses.
        assertEquals(0, shadowOf(start).getNextStartedActivity().getIntExtra("value", -1));
        consent.findViewById(R.id.Dialog_Protocol_Btn_Privacy).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(1, privacy.getIntExtra("value", -1));
        consent.findViewById(R.id.Dialog_Protocol_Btn_Agree).performClick();

        awaitStarted(start, MainActivity.class);
        // At least 1000 ms must pass between _startTime and the launch of the main screen, even
        // when the server answers at once.
        assertTrue(System.currentTimeMillis() - start._startTime >= 1000);
        assertTrue(start.isFinishing());
        assertTrue(CoreApplication.getPreferences().getBoolean("isProtocol2", false));
        String deviceId = CoreApplication.getPreferences().getString("DeviceID", "");
        // The DeviceID saved in preferences must be the key under which the server recorded the
        // profile, which ties the stored id to what the app sent.
        assertTrue(server.profiles.containsKey(deviceId));
        // The privacy text is fetched and cached under "Privacy"; the check only looks for a
        // fragment of its expected content.
        assertTrue(CoreApplication.getPreferences().getString("Privacy", "").contains("隐私政策"));
        // the first-run setup gave the categories and the two sample events
        assertEquals(4, OrmDBHelper.getInstance().getQueryAll(CategoryModel.class).size());
        assertEquals(2, OrmDBHelper.getInstance().getQueryAll(EventTable.class).size());

        // Clears the recorded dialogs so the check below only sees dialogs from the second start.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitStarted(again, MainActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        // The server counts one visit per start for the same device id, so two starts give 2.
        assertEquals(2, server.profiles.get(deviceId).get("visits").getAsInt());
    }

    @Test
    public void declinedConsentAsksAgainAndEitherGoesOnOrQuits() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitDialog(ProtocolDialog.class).findViewById(R.id.Dialog_Protocol_Btn_Decline).performClick();
        // Quitting from the decline dialog finishes the activity without storing consent, so the
        // next start asks again.
        awaitDialog(DeclineDialog.class).findViewById(R.id.Dialog_Decline_Btn_Quit).performClick();
        assertTrue(start.isFinishing());
        // contains is used rather than getBoolean because the key has to be absent, not just
        // false.
        assertFalse(CoreApplication.getPreferences().contains("isProtocol2"));

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitDialog(ProtocolDialog.class).findViewById(R.id.Dialog_Protocol_Btn_Decline).performClick();
        DeclineDialog decline = awaitDialog(DeclineDialog.class);
        // Confirming in the decline dialog closes it and stores consent just as agreeing does, and
        // the start then goes on to the main screen.
        decline.findViewById(R.id.Dialog_Decline_Btn_Confirm).performClick();
        assertFalse(decline.isShowing());
        awaitStarted(second, MainActivity.class);
        assertTrue(CoreApplication.getPreferences().getBoolean("isProtocol2", false));
    }

    @Test
    public void startSentToTheBackgroundOpensMainOnlyOnceItIsBack() throws Exception {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        awaitDialog(ProtocolDialog.class).findViewById(R.id.Dialog_Protocol_Btn_Agree).performClick();
        // Pausing right after agreeing tests that the launch of the main screen waits for the
        // activity to return.
        controller.pause();
        // A recorded profile shows the sequence has reached the server; the 60 rounds of about 50
        // ms that follow give it time in which it must not start the main screen.
        await(() -> !server.profiles.isEmpty());
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Resuming releases the held launch, so the main screen is now started.
        controller.resume();
        awaitStarted(controller.get(), MainActivity.class);
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // Setting latestVersion one above AppConfig.pageSize makes the server report a newer
        // version, which brings up the update dialog.
        server.latestVersion = AppConfig.pageSize + 1;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitDialog(UpdateDialog.class).findViewById(R.id.Dialog_Update_Btn_Update).performClick();
        awaitDialog(ProtocolDialog.class);
        // Every dialog shown so far is counted, so a consent dialog shown twice would fail here.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProtocolDialog).count());

        // With forceExit set, cancelling the update finishes the start; with it cleared,
        // cancelling leads on to consent and the activity stays open.
        server.forceExit = true;
        StartActivity forced = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitDialog(UpdateDialog.class).findViewById(R.id.Dialog_Update_Btn_Cancel).performClick();
        await(forced::isFinishing);

        server.forceExit = false;
        StartActivity optional = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitDialog(UpdateDialog.class).findViewById(R.id.Dialog_Update_Btn_Cancel).performClick();
        awaitDialog(ProtocolDialog.class);
        assertFalse(optional.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheErrorAndRetrySucceedsOnceItIsBack() throws Exception {
        // The port is saved so the restarted server binds the address that serverUrl still points
        // to.
        int port = server.port();
        server.stop();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog error = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? d : null;
        });
        assertEquals("数据加载失败", shadowOf(error).getMessage().toString());
        // The server is back before retry is pressed, so the positive button's second attempt gets
        // through and reaches consent.
        server = new ConfigServer(port, 0, false).start();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog(ProtocolDialog.class);

        server.stop();
        StartActivity exit = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog second = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The first error dialog may still be the latest one recorded, so d != error makes the
            // wait accept only a newly shown dialog.
            return d != error && d != null && d.isShowing() ? d : null;
        });
        // The negative button gives up: the activity finishes and nothing is started.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(exit::isFinishing);
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void firstRunSetupHappensOnce() {
        // Running setup twice must leave the same counts as running it once: 4 categories and 2
        // events.
        Preloader.preload(CoreApplication.getContext());
        Preloader.preload(CoreApplication.getContext());
        assertEquals(4, OrmDBHelper.getInstance().getQueryAll(CategoryModel.class).size());
        assertEquals(2, OrmDBHelper.getInstance().getQueryAll(EventTable.class).size());
    }
}
