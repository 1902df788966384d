/*
 * Static helpers through which the Robolectric tests drive the app. They keep one StandInServer
 * for the whole run with the api.base system property pointed at it, reset the app's singletons by
 * reflection, and make server-side accounts with form POSTs. They also run the paused main looper
 * until a condition holds and read the screens started and the texts shown. A test calls
 * freshProcess and server in setUp, then signs up or logs in, opens screens and waits for replies,
 * and calls stopRequests in tearDown.
 */
package com.bridatra.android.screenlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatra.android.screenlock.server.StandInServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user and the phone would: the server stand-in, the main looper, the screens
 * the app starts, and what each screen shows.
 */
public class Device {
    /**
     * Kept across tests, so accounts and data changed on the server persist for the rest of the
     * run.
     */
    private static StandInServer server;

    /** The server stand-in, started once, with the app pointed at it. */
    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        // Set on every call, not only at start, so calling server() undoes a test that pointed the
        // app elsewhere; post() calls it too.
        System.setProperty("api.base", server.base());
        return server;
    }

    /**
     * Forgets the app's singletons of an earlier test (null, or emptied where marked ~) and readies
     * the app again, as a new process would. Call before the first screen of a test.
     */
    public static void freshProcess() {
        // Each row is a class name followed by static fields. A plain name is set to null; a name
        // starting with ~ has its List cleared instead.
        String[][] statics = {
                { "com.bridatra.android.screenlock.util.store.UserSession", "instance", "prefs" },
                { "com.bridatra.android.screenlock.util.store.VolleyManager", "instance" },
                { "com.bridatra.android.screenlock.session.WallpaperManager", "instance", "picUrls", "unlockTasks", "~pictures", "~browserObjects" },
                { "com.bridatra.android.screenlock.session.OfferWallCache", "instance" },
                { "com.bridatra.android.screenlock.activity.CreditActivity", "activityStack" },
        };
        try {
            // Stopping the old queue first keeps in-flight requests from delivering into the
            // singletons about to be reset.
            stopRequests();
            for (String[] entry : statics) {
                Class<?> type = Class.forName(entry[0]);
                for (int i = 1; i < entry.length; i++) {
                    // The ~ marker is stripped to get the real field name.
                    Field field = type.getDeclaredField(entry[i].replace("~", ""));
                    field.setAccessible(true);
                    if (entry[i].startsWith("~")) {
                        ((List<?>) field.get(null)).clear();
                    } else {
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            // A renamed class or field ends the test here instead of letting stale state run on.
            throw new IllegalStateException(e);
        }
        // The application's onCreate runs again so it rebuilds what it sets up at start, now with
        // the singletons emptied.
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Cancels and stops the app's request queue, so that no reply of this test reaches the main
     * looper of the next. Call after each test.
     */
    public static void stopRequests() {
        try {
            Field volley = Class.forName("com.bridatra.android.screenlock.util.store.VolleyManager")
                    .getDeclaredField("instance");
            volley.setAccessible(true);
            // Before the first request, or right after a reset, there is no manager and nothing to
            // stop.
            if (volley.get(null) != null) {
                com.android.volley.RequestQueue queue =
                        ((com.bridatra.android.screenlock.util.store.VolleyManager) volley.get(null)).getRequestQueue();
                // cancelAll with a filter that accepts every request drops all queued and running
                // requests; stop then halts the queue's dispatchers.
                queue.cancelAll(request -> true);
                queue.stop();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes an account through the server's own sign-up calls, bound to the device imei. */
    public static void signUp(String phone, String password, String imei) {
        signUp(phone, password, imei, "12306");
    }

    /** The same, with the inviter's code given on the way (12306 for none). */
    public static void signUp(String phone, String password, String imei, String inviterCode) {
        // The sign call sends the code the server issued last for this phone, so smscode must come
        // first. Values are joined unencoded and must not contain & or =.
        post("/user/smscode", "phone=" + phone + "&type=1");
        post("/user/uic", "phone=" + phone + "&uic=" + inviterCode);
        post("/user/sign", "phone=" + phone + "&password=" + password + "&imei=" + imei
                + "&smscode=" + server().lastSmsCode(phone));
    }

    /** A user signed up on this device and saved, as after a login. */
    public static void loggedIn(String phone, String password) {
        // Binding the account to this device's id, then saving the User straight into UserSession,
        // skips the login screen.
        signUp(phone, password, com.bridatra.android.screenlock.support.DeviceInfo.getDeviceId());
        com.bridatra.android.screenlock.entity.User user = new com.bridatra.android.screenlock.entity.User();
        user.setPhone(phone);
        user.setPassword(password);
        com.bridatra.android.screenlock.util.store.UserSession.saveUser(user);
    }

    /** A fresh unlock token the server issues to the user. */
    public static String unlockToken(String phone, String password) {
        try {
            // Reads d.ts[0].token from the reply; a reply of any other shape throws
            // IllegalStateException.
            return new org.json.JSONObject(post("/unlock_tasks", "phone=" + phone + "&password=" + password))
                    .getJSONObject("d").getJSONArray("ts").getJSONObject(0).getString("token");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form POST to the server stand-in; its reply body. */
    public static String post(String path, String form) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL(server().base() + path).openConnection();
            // Writing a body with output enabled makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
            // An error status makes getInputStream throw an IOException, which is rethrown as
            // IllegalStateException.
            return new String(connection.getInputStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on in small steps, until the condition holds, letting
     * replies from the server land.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of real time, while the app's clock moves only through
        // advance.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The clock moves before the first check, so even a condition already true costs 10 ms
            // of looper time.
            advance(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives background network threads time to post their replies onto
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's clock run on by ms, running what comes due. */
    public static void advance(long ms) {
        // idleFor runs every task posted to the main looper that falls due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The reward probe's running threads: its dispatchers and its timers. */
    public static long probeThreads() {
        // java.util.Timer names its threads Timer- followed by a number; a thread with a
        // ProbeDispatcher frame anywhere in its stack also counts.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")
                || Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("ProbeDispatcher"))).count();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen that activity started, opened, or null when it started none. */
    public static Activity follow(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls see two different
        // starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An implicit intent, such as ACTION_VIEW for a link, has no component and also gives
        // null.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    next.getComponent().getClassName());
            return open(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user can see on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are collected too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
