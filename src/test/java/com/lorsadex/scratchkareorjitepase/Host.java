/*
 * Runs the whole app under Robolectric against a local backend replacement. startBackend writes a
 * settings file from the stub defaults plus the changes, starts the server on a free port, and
 * points the database file and DecriptStr's URLs at it; stopBackend must follow every start.
 * launch resolves the launcher activity the way Android does, and next waits for that activity to
 * start the following screen. until and idle advance the paused main looper while also sleeping in
 * real time, so answers from the server's threads can arrive. The remaining helpers find, read and
 * tap views in the dialog on top or in any view tree.
 */
package com.lorsadex.scratchkareorjitepase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.DecriptStr;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;

/** The host's part, which Robolectric leaves to its caller: the backend, the launcher start, the looper. */
public class Host {

    /**
     * startBackend overwrites this without stopping the previous server, so stopBackend must run
     * in between.
     */
    public static HttpServer backend;

    /** Starts the backend replacement on a free port with its default settings and the given key=value changes. */
    public static String startBackend(String... changes) throws IOException {
        Properties settings = new Properties();
        // The relative paths resolve against the working directory the tests run in.
        settings.load(new FileReader("stubs/backend/settings.properties"));
        // Payouts go to their own file under target, so test runs leave the stub files alone.
        settings.setProperty("payouts", "target/payouts-test.txt");
        for (String change : changes) {
            // Each change splits at its first '=', so "timer=3000" sets timer to 3000; a change
            // with no '=' throws StringIndexOutOfBoundsException.
            settings.setProperty(change.substring(0, change.indexOf('=')), change.substring(change.indexOf('=') + 1));
        }
        settings.store(new FileWriter("target/settings-test.properties"), null);
        // Deleting the old file means each test starts with no recorded payouts.
        new java.io.File("target/payouts-test.txt").delete();
        // Port 0 lets the system pick a free port, which is read back on the next line.
        backend = Backend.start(0, "target/settings-test.properties");
        String base = "http://localhost:" + backend.getAddress().getPort();
        try (FileWriter database = new FileWriter("target/firebase-test.json")) {
            // The database file holds ADS_URL and More_Apps_URL under API_URL, both pointing at
            // this server.
            database.write("{\"API_URL\":{\"ADS_URL\":\"" + base + "/config\",\"More_Apps_URL\":\"" + base + "/moreapps\"}}");
        }
        System.setProperty("firebase.database", "target/firebase-test.json");
        // These fields were fixed when the class loaded, so each test points them at its new port.
        DecriptStr.url = base + "/config";
        DecriptStr.url_more = base + "/moreapps";
        DecriptStr.payrequest = base + "/payrequest";
        return base;
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop(0);
            backend = null;
        }
    }

    /** Starts the app as Android does, from the manifest's MAIN/LAUNCHER intent. */
    public static Activity launch() {
        // Every media source reports a 200 ms length and no preparation delay, so any video the
        // app plays finishes instead of failing to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The intent is limited to the app's own package, so only its own launcher activity can
        // match.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return start(intent.setClassName(app, info.activityInfo.name));
    }

    /** Starts the activity that an intent of the app names. */
    public static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, as a real launch
            // would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, waiting for the backend's answers, until the activity started another; starts that one. */
    public static Activity next(Activity activity) {
        return start(waitForStart(activity));
    }

    /** Runs the main looper until the activity starts another, and returns that intent. */
    public static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda hand the intent back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, waiting for answers from other threads, until the condition holds (ten seconds at most). */
    public static void until(BooleanSupplier condition) {
        // 200 rounds of 50 ms give at most ten seconds of both looper time and real time.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
        }
        fail("timed out");
    }

    /** Lets 50 ms pass on the main looper and in real time, for answers from other threads. */
    public static void idle() {
        // idleFor moves the paused looper's clock and runs the tasks that come due; the sleep
        // gives other threads real time to post their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog dialog() {
        // This returns the last dialog shown even after it is dismissed, which is why HomeTest can
        // check isShowing on it.
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view in the dialog on top. */
    public static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Taps a view of the dialog on top. */
    public static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    /** Taps a button of the alert dialog on top; it answers on the main looper. */
    public static void button(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** Taps the view under root that shows the text. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The search ignores case and matches text containing the given string; the first match is
        // tapped, and no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** Drags a finger in rows over the scratch card until it has gone. */
    public static void scratch(View card) {
        // The width stays 0 until layout, and the sweep needs real dimensions.
        until(() -> card.getWidth() > 0);
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int step = 0; step < 22 && card.getVisibility() == View.VISIBLE; step++) {
            // x runs 0, W, W, 0, 0, W, ... while y steps a tenth of the height every two moves, so
            // the 22 moves zigzag across 11 rows from top to bottom.
            float x = (step + 1) / 2 % 2 == 0 ? 0 : card.getWidth();
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, card.getHeight() * (step / 2) / 10f, 0));
        }
    }

    /** The texts shown by the dialog on top, if one shows, else by the activity. */
    public static List<String> texts(Activity activity) {
        Dialog dialog = dialog();
        // With no dialog, or a dismissed one, the activity's window is read instead.
        return texts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden and gone subtrees are skipped, so the list holds only what a user can see; empty
        // texts are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
