/*
 * Process-wide cache of the offer-wall lists returned by DiyOfferWallManager, plus one-time setup
 * of the offer SDKs. init() registers the saved user's phone as the user id with each SDK and
 * initializes AdManager. scheduleRefresh() starts OfferRefreshTask, which calls fetchAdOffers and
 * fetchTaskOffers every five minutes after a one-minute delay. Each fetch returns the cached list
 * while it is non-empty and no older than 600000 ms; otherwise it asks the manager again and
 * caches a non-empty result. Setup and fetches synchronize on the instance, so the scheduler
 * thread and other callers take turns.
 */
package com.bridatra.android.screenlock.session;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dow.android.DOW;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.umsdk.AdManager;
import com.bridatra.android.screenlock.umsdk.os.OffersManager;
import com.bridatra.android.screenlock.umsdk.os.df.AdTaskStatus;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObjectList;
import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.qianlusps.DevInit;
import com.yql.dr.sdk.DRSdk;
import com.zy.phone.SDKInit;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OfferWallCache {

    /**
     * Created lazily by getInstance. The constructor is public, so an instance built directly has
     * its own cache.
     */
    private static OfferWallCache instance;
    /**
     * Both lists start empty and both timestamps start at 0, so the first check always counts as
     * expired. OfferRefreshTask reads these fields directly.
     */
    AppSummaryObjectList taskOffers = new AppSummaryObjectList();
    AppSummaryObjectList adOffers = new AppSummaryObjectList();
    long taskOffersFetchedAt;
    long adOffersFetchedAt;
    private Runnable refreshTask = null;
    private Context appContext;
    /**
     * Pool of three threads. The code shown here schedules one periodic task on it.
     */
    private ScheduledExecutorService executor = Executors
            .newScheduledThreadPool(3);
    private boolean initialized = false;

    public OfferWallCache(Context context) {
        // Only the application context is kept, so this long-lived object does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized OfferWallCache getInstance(Context context) {
        if (instance == null) {
            instance = new OfferWallCache(context);
        }
        return instance;
    }

    private boolean hasItems(AppSummaryObjectList list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Returns true when more than refreshInterval ms have passed since lastFetchAt, or when the
     * list is null or empty. For example, a fetch at 1,000,000 checked at 1,700,000 gives 700,000
     * > 600,000, so the list is expired.
     */
    final boolean isExpired(AppSummaryObjectList list, long lastFetchAt,
                      long refreshInterval) {
        return System.currentTimeMillis() - lastFetchAt > refreshInterval
                || !hasItems(list);
    }

    /**
     * Replaces taskOffers with the entries of offers whose status is 1.
     */
    private void collectActiveAds(AppSummaryObjectList offers) {
        // A new list is assigned instead of clearing the old one, so a list returned earlier by
        // fetchTaskOffers is left unchanged.
        taskOffers = new AppSummaryObjectList();
        int size = offers.size();
        for (int i = 0; i < size; ++i) {
            AppSummaryObject appSummaryObject = offers.get(i);
            if (appSummaryObject.getAdTaskStatus() == AdTaskStatus.NOT_COMPLETE) {
                taskOffers.add(appSummaryObject);
            }
        }

    }

    public synchronized void init() {
        // The flag turns later calls into no-ops. It is set even when no user is saved, so the
        // per-user SDK setup is skipped for the life of this instance.
        if (!initialized) {
            User user = UserSession.getUser();
            // Each SDK registered here receives the user's phone number as its user id.
            if (user != null) {
                OffersManager.getInstance(appContext).setCustomUserId(
                        user.getPhone());
                OffersManager.getInstance(appContext).setUsingServerCallBack(true);
                DiyOfferWallManager.getInstance(appContext).onAppLaunch();
                DevInit.setCurrentUserID(appContext, user.getPhone());
                DRSdk.initialize(appContext, false,
                        user.getPhone());
                DOW.getInstance(appContext).setUserId(user.getPhone());
                BeiduoPlatform.setUserId(user.getPhone());
                DianCai.setUserId(user.getPhone());
                SDKInit.initAd(appContext, "YOUR_SDK_APP_ID",
                        user.getPhone());
            }
            AdManager.getInstance(appContext).init("YOUR_APP_ID",
                    "YOUR_APP_SECRET", false);
            initialized = true;
        }
    }

    /**
     * A non-null refreshTask marks the schedule as started, so only the first call schedules
     * anything.
     */
    public synchronized void scheduleRefresh() {
        if (refreshTask == null) {
            refreshTask = new OfferRefreshTask(this);
            // First run after 1 minute, then every 5 minutes. A filled list fetched on one run is
            // still fresh on the next.
            executor.scheduleAtFixedRate(refreshTask, 1, 5, TimeUnit.MINUTES);
        }
    }

    public synchronized AppSummaryObjectList fetchTaskOffers() {
        AppSummaryObjectList offers = null;
        try {
            if (isExpired(taskOffers, taskOffersFetchedAt, 600000L)) {
                // Asks for REQUEST_ALL offers with the arguments 1 and 80.
                offers = DiyOfferWallManager.getInstance(appContext)
                        .getOfferWallAdList(DiyOfferWallManager.REQUEST_ALL, 1, 80);
                // A null or empty result returns null and leaves the cached list and its timestamp
                // untouched, so the next call asks again.
                if (hasItems(offers)) {
                    // check if deepon
                    SharedPreferences prefs = appContext
                            .getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    // task_deepon is read from the userInfo preferences. A value of 1 keeps every
                    // offer. Any other value, including the default -1 when the key is unset,
                    // keeps only NOT_COMPLETE offers.
                    int deepon = prefs.getInt("task_deepon", -1);
                    if (deepon == 1) {
                        taskOffers = offers;
                    } else {
                        collectActiveAds(offers);
                    }
                    taskOffersFetchedAt = System.currentTimeMillis();
                    // Returns the cached list, which may be filtered, not the raw result. After
                    // filtering it can be empty even though offers was not.
                    offers = taskOffers;
                } else {
                    offers = null;
                }
            } else {
                offers = taskOffers;
            }
        } catch (Throwable e) {

        }
        return offers;
    }

    /**
     * Same caching as fetchTaskOffers, but for REQUEST_EXTRA_TASK offers and without the status
     * filter.
     */
    public synchronized AppSummaryObjectList fetchAdOffers() {
        AppSummaryObjectList offers = null;
        try {
            if (isExpired(adOffers, adOffersFetchedAt, 600000L)) {
                offers = DiyOfferWallManager.getInstance(appContext)
                        .getOfferWallAdList(DiyOfferWallManager.REQUEST_EXTRA_TASK, 1, 80);
                if (hasItems(offers)) {
                    // The SDK's own list is cached and also returned, so callers and the cache
                    // share one list object.
                    adOffers = offers;
                    adOffersFetchedAt = System.currentTimeMillis();
                } else {
                    offers = null;
                }
            } else {
                offers = adOffers;
            }
        } catch (Throwable e) {

        }
        return offers;
    }
}
