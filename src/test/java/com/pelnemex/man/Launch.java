/*
 * Runs the app inside a Robolectric test as a manual start tool. It starts two local servers and
 * picks the launcher activity or a named one. It then loops, starting each activity the app
 * launches, advancing the main looper and tapping the requested views. Finally it prints the view
 * tree of the last activity, any showing dialog and the last toast. The loop, the tap helper and
 * the printer all share the one top activity.
 */
package com.pelnemex.man;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.ConfigServer;
import servers.SocialServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command (surefire skips it unless -Dtest=Launch). Starts the app
 * under Robolectric as the launcher would, or the activity named by -Dactivity with am-style
 * -Dextras ("--es key text --ei key 1 --ez key true"), with the stub servers of stubs/servers
 * running, follows the activities it starts for -Dseconds, taps the views named by -Dtap
 * ("id_name,id_name": in a dialog that is up, else on the screen) as they show, and prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        startServer(() -> new ConfigServer(18460, 0, false).start());
        startServer(() -> new SocialServer(18461).start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("No launcher activity is declared yet: only the Application started.");
                return;
            }
            // If several activities are launchers, the first match is used.
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            // A leading dot is prefixed with the package name, so .SomeActivity resolves inside
            // the app's own package.
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        addExtras(intent, System.getProperty("extras", "").trim());
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("tap", "").split(",")));
        // Splitting an empty property yields one empty string; removing it leaves no taps.
        taps.remove("");
        Activity top = null;
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "5"));
        // A pending intent keeps the loop going past the deadline, so an activity started at the
        // last moment is still set up and given one more round.
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                System.out.println("Starting " + intent.getComponent().getClassName());
                top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(100);
            // A real sleep plus 100 ms of main-looper time lets posted and delayed work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taps go in order, at most one per round; a tap that fails is retried in later rounds
            // until its view shows.
            if (!taps.isEmpty() && tap(top, taps.get(0))) {
                System.out.println("Tapped " + taps.remove(0));
            }
            // Each started intent is taken off the queue once, and the next round builds it.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component targets another app and cannot be built here.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Hands off to another app: " + intent);
                intent = null;
            }
        }
        // top is the last activity built, even if it has since finished.
        System.out.println("== Screen of " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        print(top.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private interface Server {
        Object start() throws Exception;
    }

    /** A port already taken means the server is running on its own. */
    private static void startServer(Server server) {
        try {
            server.start();
        } catch (Exception e) {
            System.out.println("Stub server not started here (" + e.getMessage() + ")");
        }
    }

    private static boolean tap(Activity top, String idName) {
        // Ids are looked up by resource name in the app's package.
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (v == null) {
            v = top.findViewById(id);
        }
        // A tap counts only when the view is on screen and performClick ran a click listener.
        return v != null && v.isShown() && v.performClick();
    }

    private static void addExtras(Intent intent, String extras) {
        // Tokens are read in triples of flag, key and value, and a trailing incomplete triple is
        // ignored. Example: --es name Tom --ei n 3 gives a string extra name and an int extra n.
        // Any flag other than --ei, --el and --ez, including --es, makes a string extra.
        String[] t = extras.isEmpty() ? new String[0] : extras.split("\\s+", -1);
        for (int i = 0; i + 2 < t.length; i += 3) {
            switch (t[i]) {
                case "--ei": intent.putExtra(t[i + 1], Integer.parseInt(t[i + 2])); break;
                case "--el": intent.putExtra(t[i + 1], Long.parseLong(t[i + 2])); break;
                case "--ez": intent.putExtra(t[i + 1], Boolean.parseBoolean(t[i + 2])); break;
                default: intent.putExtra(t[i + 1], t[i + 2]);
            }
        }
    }

    private static void print(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() > 0) {
            // Ids without a resource entry name, such as generated ones, are printed as numbers.
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
