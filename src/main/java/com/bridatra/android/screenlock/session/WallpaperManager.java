/*
 * Lazily fetches three things from the lock server and keeps them in static fields: wallpaper
 * pictures, unlock tasks and articles. Each request is built by RequestFactory and added to the
 * shared Volley queue, together with a Handler that parses the reply on its Looper and writes the
 * static list back. Pictures take two steps: requestPics fetches URLs into picUrls, then
 * PicsHandler calls refreshIfNeeded, which downloads each URL and adds one entry to pictures.
 * Getters return what is cached now. When that is missing or older than 600000 ms, they start a
 * request whose result only shows on a later call.
 */
package com.bridatra.android.screenlock.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.UnlockScreenTask;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperManager {
    /**
     * Null until PicsHandler stores the first URL list. refreshIfNeeded reads null as "request the
     * list first".
     */
    static ArrayList<String> picUrls;
    static ArrayList<BrowserObject> browserObjects = new ArrayList<BrowserObject>();
    /**
     * Filled asynchronously, one entry per URL in download completion order, with null for a
     * failed download.
     */
    static ArrayList<Drawable> pictures = new ArrayList<Drawable>();
    static ArrayList<UnlockScreenTask> unlockTasks;
    private static RequestQueue requestQueue;
    private static RequestFactory apiClient;
    private static WallpaperManager instance;
    static Context appContext;
    /**
     * Both timestamps start at construction time. Within the first 600000 ms, a getter therefore
     * requests only when its list is null or empty.
     */
    private long unlockTasksFetchedAt = System.currentTimeMillis();
    private long browserObjectsFetchedAt = System.currentTimeMillis();
    /**
     * Built once from the TypeToken subclasses and read by the handlers when they parse replies.
     */
    Type unlockTaskType = new UnlockTaskTypeToken(this).getType();
    Type browserObjectType = new BrowserObjectTypeToken(this).getType();
    Type stringListType = new StringListTypeToken(this).getType();
    /**
     * These handlers are created on the thread that first calls getInstance and bind to its
     * Looper, so that thread must have one.
     */
    private Handler unlockTaskHandler = new UnlockTaskHandler(this);
    Handler picsHandler = new PicsHandler(this);
    private Handler browserHandler = new BrowserHandler(this);
    /**
     * Starts at 0 and is only compared once pictures already has entries.
     */
    private long lastRefreshAt;

    private WallpaperManager() {
    }

    /**
     * The context is stored as passed. It and the queue and client are replaced on every call,
     * even after the instance exists.
     */
    public static WallpaperManager getInstance(Context context) {
        appContext = context;
        requestQueue = VolleyManager.getInstance(appContext).getRequestQueue();
        apiClient = RequestFactory.getInstance();
        if (instance == null) {
            instance = new WallpaperManager();
        }
        return instance;
    }

    public void requestPics() {
        // The default display's width and height are sent as sw and sh.
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sw", "" + width);
        params.put("sh", "" + height);
        StringRequest request = apiClient
                .newEncryptedQueryRequest(params, "http://lockapi.example/get_pics",
                        picsHandler);
        requestQueue.add(request);
    }

    public ArrayList<Drawable> getPictures() {
        if (pictures == null) {
            refreshIfNeeded();
        }
        return pictures;
    }

    /**
     * Three cases. With no URL list yet, the list is requested. With pictures non-empty, they are
     * downloaded again only if the last download began more than 600000 ms ago. With pictures
     * empty, the download starts now. For example, a last download at 0 ms checked at 700000 gives
     * 700000 > 600000, so the list is cleared and fetched again.
     */
    public void refreshIfNeeded() {
        if (picUrls == null) {
            requestPics();
        } else if (pictures != null && pictures.size() > 0) {
            long currentRefreshAt = System.currentTimeMillis();
            if (currentRefreshAt - lastRefreshAt > 600000L) {

                lastRefreshAt = currentRefreshAt;
                // Downloads append to pictures, so the old set goes first.
                pictures.clear();
                downloadPictures();
            }
        } else {
            lastRefreshAt = System.currentTimeMillis();
            downloadPictures();
        }
    }

    private void downloadPictures() {
        // One request per URL. A maxWidth and maxHeight of 0 mean no scaling, and RGB_565 uses 2
        // bytes per pixel.
        for (String url : picUrls) {
            ImageRequest imageRequest = new ImageRequest(url,
                    new BitmapListener(this), 0, 0,
                    Bitmap.Config.RGB_565, new PictureErrorListener(this));
            requestQueue.add(imageRequest);
        }
    }

    /** Asks the server for today's unlock tasks; UnlockTaskHandler stores them. */
    public void requestUnlockTasks() {
        // The time is recorded when the request is sent, not when it succeeds. After a failed
        // reply no new request is made for 600000 ms unless the list is still null.
        unlockTasksFetchedAt = System.currentTimeMillis();
        StringRequest request = apiClient
                .newEncryptedQueryRequest(null, "http://lockapi.example/unlock_tasks",
                        unlockTaskHandler);
        requestQueue.add(request);
    }

    /** Asks the server for the articles; BrowserHandler stores them. */
    public void requestBrowserObjects() {
        // Recorded at send time, as for unlock tasks. An empty list still makes getBrowserObjects
        // ask again right away.
        browserObjectsFetchedAt = System.currentTimeMillis();
        StringRequest request = apiClient
                .newEncryptedQueryRequest(null, "http://lockapi.example/articles",
                        browserHandler);
        requestQueue.add(request);
    }

    /**
     * The unlock tasks fetched last, asking again when there are none or they are more than
     * 600000 ms old.
     */
    public ArrayList<UnlockScreenTask> getUnlockTasks() {
        // Returns at once. A request started here only changes what later calls see.
        if (unlockTasks == null
                || System.currentTimeMillis() - unlockTasksFetchedAt > 600000L) {
            requestUnlockTasks();
        }
        return unlockTasks;
    }

    /** The articles fetched last, asking again when there are none or they are old. */
    public ArrayList<BrowserObject> getBrowserObjects() {
        // browserObjects starts as an empty list, so the empty check here does the job the null
        // check does for unlockTasks.
        if (browserObjects.isEmpty()
                || System.currentTimeMillis() - browserObjectsFetchedAt > 600000L) {
            requestBrowserObjects();
        }
        return browserObjects;
    }

}
