/*
 * Robolectric tests drive the likes screens against a local SocialServer that is started before
 * each test and stopped after it. Helpers register other users over HTTP as a second device would,
 * sign in through the login dialog, and poll with await until network results show up on screen or
 * in the server's user table. Server state is read through serverUser, which copies one user's
 * JSON while holding the server's lock. The tests cover sign-in, finding a friend by ID, liking a
 * card, storing a lunar birthday, and LikeMineActivity uploading its likes when closed.
 */
package com.pelnemex.man.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.model.UserInfoModel;
import com.pelnemex.man.ui.activity.LikeMineActivity;
import com.pelnemex.man.ui.activity.WeLikeActivity;
import com.pelnemex.man.utils.CashConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import servers.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class LikesTest {
    /**
     * A new instance is created for each test by startServer and stopped by stopServer.
     */
    private SocialServer server;

    @Before
    public void startServer() throws Exception {
        server = new SocialServer(18461).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition up to 400 times, checking it before each wait so a condition that
     * already holds returns at once. Each round sleeps 50 ms of real time so network threads can
     * make progress, then advances the main looper by 50 ms so work posted to it runs. After about
     * 20 seconds of real time the test fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            // Advances the main looper's clock so that callbacks posted to the main thread,
            // including delayed ones, run while the test thread waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView in the activity's current
     * layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Another user registers on the server, as their own phone would. */
    private static UserInfoModel register(String openId, String nick) throws Exception {
        // Writing a body makes HttpURLConnection send a POST, and setDoOutput must come before
        // getOutputStream. The values are pasted into the JSON text without escaping, so they must
        // not contain quotes or backslashes.
        HttpURLConnection http = (HttpURLConnection) new URL(CashConfig.userRegUrl).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"openID\":\"" + openId + "\",\"nick\":\"" + nick + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // A Scanner with the \A delimiter returns the whole response as one token, and fastjson
        // maps it to UserInfoModel, which carries the id the server assigned.
        return JSON.parseObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next(), UserInfoModel.class);
    }

    /**
     * The deep copy taken under the server's lock gives the test a snapshot that later
     * server-thread changes cannot alter while it is being read.
     */
    private JsonObject serverUser(int id) {
        synchronized (server) {
            return server.users.get(id).deepCopy();
        }
    }

    /** Starts the likes screen and signs in with WeChat as the user of the wx.* settings. */
    private ActivityController<WeLikeActivity> signIn(String openId, String nick) throws Exception {
        // These are set before the activity is built, so they are already in place when the login
        // button is clicked.
        System.setProperty("wx.openid", openId);
        System.setProperty("wx.nickname", nick);
        ActivityController<WeLikeActivity> controller = Robolectric.buildActivity(WeLikeActivity.class).setup();
        // Relies on the login dialog being the latest dialog shown once setup finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.loginButton).performClick();
        // Sign-in counts as finished only when the nick view shows the signed-in nick.
        await(() -> text(controller.get(), R.id.nick).equals(nick));
        return controller;
    }

    private static int cachedUserId() {
        // Reads the id from the user JSON cached by sign-in, which is the id the server assigned.
        return JSON.parseObject(com.pelnemex.man.utils.UserTools.cacheUserInfo(), UserInfoModel.class).getId();
    }

    @Test
    public void signInCreatesTheUserAndShowsTheCard() throws Exception {
        WeLikeActivity welike = signIn("wx-anna", "Anna").get();
        JsonObject anna = serverUser(cachedUserId());
        assertEquals("wx-anna", anna.get("openID").getAsString());
        // The card shows the server id with an "ID:" prefix, for example "ID:7" for id 7.
        assertEquals("ID:" + anna.get("id").getAsInt(), text(welike, R.id.userid));
        // A freshly created user has no birthday, so the card shows the prompt to set one.
        assertEquals("请设置生日", text(welike, R.id.birthdaytxt));
    }

    @Test
    public void findsAFriendByIdAndRefusesOtherText() throws Exception {
        // Bob is registered before Anna signs in, so the refreshed list holds both users.
        UserInfoModel bob = register("wx-bob", "Bob");
        WeLikeActivity welike = signIn("wx-anna", "Anna").get();
        welike.findViewById(R.id.freshlistLayout).performClick();
        RecyclerView list = welike.findViewById(R.id.mainrecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);

        welike.findViewById(R.id.findLayout).performClick();
        Dialog find = ShadowDialog.getLatestDialog();
        ((EditText) find.findViewById(R.id.invitcode)).setText("Bob!");
        find.findViewById(R.id.shareButton).performClick();
        await(() -> "请输入正确的ID".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) find.findViewById(R.id.invitcode)).setText(String.valueOf(bob.getId()));
        find.findViewById(R.id.shareButton).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept the moment
        // it is non-null.
        await(() -> (started[0] = shadowOf(welike.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LikeMineActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Bob", JSON.parseObject(started[0].getStringExtra("json"), UserInfoModel.class).getNick());
    }

    @Test
    public void likingAnotherUsersCardCountsOnTheServer() throws Exception {
        UserInfoModel bob = register("wx-bob", "Bob");
        ActivityController<WeLikeActivity> controller = signIn("wx-anna", "Anna");
        WeLikeActivity welike = controller.get();
        RecyclerView list = welike.findViewById(R.id.mainrecyclerView);
        welike.findViewById(R.id.freshlistLayout).performClick();
        // Also waiting for two child views ensures both rows are laid out and can be clicked,
        // which the adapter count alone does not ensure.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The app-wide count of likes given is read before the click so the check after it can
        // expect exactly one more.
        int others = MyApplication.getOtherLikeCount();
        // The row order is not fixed, so Bob's row is found by the nick it shows.
        for (int i = 0; i < 2; i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.nick)).getText().toString().equals("Bob")) {
                list.getChildAt(i).findViewById(R.id.likebtn).performClick();
            }
        }
        await(() -> serverUser(bob.getId()).get("likeNum").getAsInt() == 1);
        assertEquals(others + 1, MyApplication.getOtherLikeCount());

        int anna = cachedUserId();
        // Anna's otherNum is expected to reach others + 1 on the server only after the screen is
        // paused, stopped and destroyed.
        controller.pause().stop().destroy();
        await(() -> serverUser(anna).get("otherNum").getAsInt() == others + 1);
    }

    @Test
    public void aLunarBirthdayIsStoredAndShownAfterReopening() throws Exception {
        signIn("wx-anna", "Anna");
        int anna = cachedUserId();
        // A second screen opened after sign-in shows Anna from the cached login without going
        // through the dialog again.
        WeLikeActivity welike = Robolectric.buildActivity(WeLikeActivity.class).setup().get();
        await(() -> text(welike, R.id.nick).equals("Anna"));
        welike.findViewById(R.id.accountLayout).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((RadioGroup) calendar.findViewById(R.id.glc_mode)).check(R.id.glc_lunar);
        calendar.findViewById(R.id.glc_confirm).performClick();
        await(() -> serverUser(anna).get("bcn").getAsInt() == 2);
        String lunar = serverUser(anna).get("birthdayCN").getAsString();

        WeLikeActivity reopened = Robolectric.buildActivity(WeLikeActivity.class).setup().get();
        // The reopened screen shows the lunar prefix followed by the exact birthdayCN string the
        // server stored.
        await(() -> text(reopened, R.id.birthdaytxt).equals("我的生日:农历" + lunar));
    }

    @Test
    public void likeMineUploadsItsLikesWhenClosed() throws Exception {
        UserInfoModel bob = register("wx-bob", "Bob");
        // self is false, so the screen shows Bob's card as seen by another user.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LikeMineActivity.class)
                .putExtra("json", JSON.toJSONString(bob)).putExtra("self", false);
        ActivityController<LikeMineActivity> controller = Robolectric.buildActivity(LikeMineActivity.class, intent).setup();
        LikeMineActivity mine = controller.get();
        for (int i = 0; i < 3; i++) mine.findViewById(R.id.likeLayout).performClick();
        // The text is the count at opening (0) plus the likes not yet uploaded (3).
        assertEquals("获赞:0+3", text(mine, R.id.likenum));
        // QQ's answer to a share counts 30 at once (and the like that comes with it).
        mine.onActivityResult(1, Activity.RESULT_OK, null);
        await(() -> serverUser(bob.getId()).get("likeNum").getAsInt() == 30);
        // The local extra is 3 taps plus 30 plus 1 = 34, while the server already holds 30.
        assertEquals("获赞:0+34", text(mine, R.id.likenum));
        controller.pause().stop().destroy();
        // The 4 remaining local likes reach the server when the activity is destroyed, giving 30 +
        // 4 = 34.
        await(() -> serverUser(bob.getId()).get("likeNum").getAsInt() == 34);
    }

    @Test
    public void likeMineWithoutAUserStillTakesLikes() {
        // Built with no intent extras at all, so there is no user JSON to read.
        LikeMineActivity mine = Robolectric.buildActivity(LikeMineActivity.class).setup().get();
        mine.findViewById(R.id.likeLayout).performClick();
        assertEquals("获赞:0+1", text(mine, R.id.likenum));
    }
}
