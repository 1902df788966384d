/*
 * Builds the lock screen in onCreate: it picks a random wallpaper, fills a LockScreenTaskGroup
 * with a left task from leftTask and a right task from rightTask, and draws both with showTask.
 * earnAmount is set as a side effect of rightTask and stays 0 when no unlock task exists.
 * TouchEarnView and every unlock request report to the same handler. The ring receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.bridatra.android.screenlock;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.LockScreenTask;
import com.bridatra.android.screenlock.entity.LockScreenTaskGroup;
import com.bridatra.android.screenlock.entity.UnlockScreenTask;
import com.bridatra.android.screenlock.session.OfferWallCache;
import com.bridatra.android.screenlock.session.WallpaperManager;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObjectList;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.lock.TouchEarnView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lock screen, shown over the keyguard on the server's wallpaper. Its slider's right side
 * unlocks and earns (the unlock task), its left side opens a task: an offer, else an article, else
 * the task hall. LockScreenHandler acts on the slide and on the unlock reply.
 */
public class LockScreenActivity extends NoTitleActivity {
    LockScreenTaskGroup taskGroup;
    /** When the last unlock was sent. */
    long startTime;
    /** The reward of the unlock task. */
    float earnAmount;
    /**
     * Created in a field initializer, so it is bound to the main thread; slide events and server
     * replies therefore arrive there in one place.
     */
    final Handler handler = new LockScreenHandler(this);
    private final PhoneRingReceiver ringReceiver = new PhoneRingReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the window draw above the keyguard, and FLAG_DISMISS_KEYGUARD
        // drops a non-secure keyguard, so the user meets this screen instead of the system lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lock_screen);
        WallpaperManager wallpapers = WallpaperManager.getInstance(getApplicationContext());
        // Called before the reads below, which take whatever the manager holds at that moment.
        wallpapers.refreshIfNeeded();
        ArrayList<Drawable> pictures = wallpapers.getPictures();
        // Math.random() is below 1, so the cast index stays in 0..size-1; example: size 3 and 0.99
        // give 2. An empty list keeps the layout's own image. The same indexing is used for offers
        // and articles below.
        if (!pictures.isEmpty()) {
            ((ImageView) findViewById(R.id.lock_wallpaper)).setImageDrawable(
                    pictures.get((int) (Math.random() * pictures.size())));
        }
        taskGroup = new LockScreenTaskGroup();
        taskGroup.setLeftTask(leftTask(wallpapers));
        taskGroup.setRightTask(rightTask(wallpapers));
        showTask(taskGroup.getLeftTask(), R.id.icon, R.id.text);
        showTask(taskGroup.getRightTask(), R.id.right_icon, R.id.right_text);
        ((TouchEarnView) findViewById(R.id.touch_earn_view)).setMainHandler(handler);
        // Registered once here and removed in onDestroy.
        registerReceiver(ringReceiver, new IntentFilter("phone.ring.broadcast.action"));
    }

    /**
     * Chooses by priority: a random cached offer, else a random article from the wallpaper
     * manager, else a list task with a fixed title. A null list and an empty list both fall
     * through to the next choice. Only the offer branch sets an ad summary object, and that is
     * what makes showTask load a remote icon.
     */
    private LockScreenTask leftTask(WallpaperManager wallpapers) {
        LockScreenTask task = new LockScreenTask();
        AppSummaryObjectList offers = OfferWallCache.getInstance(this).fetchTaskOffers();
        ArrayList<BrowserObject> articles = wallpapers.getBrowserObjects();
        if (offers != null && !offers.isEmpty()) {
            task.setType(LockScreenTask.TASK_TYPE_DETAIL);
            task.setAdSummaryObject(offers.get((int) (Math.random() * offers.size())));
            task.setTitle(task.getAdSummaryObject().getAppName());
        } else if (articles != null && !articles.isEmpty()) {
            task.setType(LockScreenTask.TASK_TYPE_READ);
            task.setBrowserObject(articles.get((int) (Math.random() * articles.size())));
            task.setTitle(task.getBrowserObject().getTitle());
        } else {
            task.setType(LockScreenTask.TASK_TYPE_LIST);
            task.setTitle("去赚钱");
        }
        return task;
    }

    /**
     * Always takes the first unlock task, not a random one, and copies its reward into earnAmount
     * before building the title. Example: a reward of 0.5f puts "0.5" between the fixed prefix and
     * suffix. Without unlock tasks earnAmount keeps its previous value, which is 0 for a new
     * activity.
     */
    private LockScreenTask rightTask(WallpaperManager wallpapers) {
        LockScreenTask task = new LockScreenTask();
        ArrayList<UnlockScreenTask> unlockTasks = wallpapers.getUnlockTasks();
        if (unlockTasks != null && !unlockTasks.isEmpty()) {
            task.setType(LockScreenTask.TASK_TYPE_UNLOCK_AND_EARN_POINTS);
            task.setUnlockScreenTask(unlockTasks.get(0));
            earnAmount = task.getUnlockScreenTask().getEarn();
            task.setTitle("解锁+" + earnAmount + "元");
        } else {
            task.setType(LockScreenTask.TASK_TYPE_DEFAULT);
            task.setTitle("解锁");
        }
        return task;
    }

    /**
     * Sets the title first, then the icon. A task with an ad summary gets its icon URL through
     * Volley's ImageLoader, with lock_task shown while loading and on error. Every other task gets
     * a local drawable: lock_unlock for both right-side types and lock_task for the rest.
     */
    private void showTask(LockScreenTask task, int iconId, int textId) {
        ((TextView) findViewById(textId)).setText(task.getTitle());
        ImageView icon = (ImageView) findViewById(iconId);
        if (task.getAdSummaryObject() != null) {
            VolleyManager.getInstance(this).getImageLoader().get(
                    task.getAdSummaryObject().getIconUrl(),
                    ImageLoader.getImageListener(icon, R.drawable.lock_task, R.drawable.lock_task));
        } else {
            icon.setImageResource(task.getType() == LockScreenTask.TASK_TYPE_UNLOCK_AND_EARN_POINTS
                    || task.getType() == LockScreenTask.TASK_TYPE_DEFAULT
                    ? R.drawable.lock_unlock : R.drawable.lock_task);
        }
    }

    /** Asks the server for the unlock reward; the reply goes to LockScreenHandler. */
    void unlock(String token) {
        // The token is the only parameter. The request carries the handler, so the reply goes to
        // LockScreenHandler instead of being returned here. Adding the request to the shared
        // Volley queue starts it asynchronously.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        StringRequest request = RequestFactory.getInstance().newPostRequest(params,
                "http://lockapi.example/unlock", handler);
        VolleyManager.getInstance(this).getRequestQueue().add(request);
    }

    /** Shows the text to the user, also after the lock screen has closed. */
    void showNotification(String text) {
        // The application context keeps the toast from holding this activity, so the toast still
        // shows after the activity has finished.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(ringReceiver);
        super.onDestroy();
    }
}
