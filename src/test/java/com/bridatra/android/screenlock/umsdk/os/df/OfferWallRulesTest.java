/*
 * Checks, under Robolectric, three rules of the offer-wall SDK: DownloadStatusDispatcher delivers
 * a download's states only to listeners still registered with DiyOfferWallManager; an
 * AppSummaryObject's download status follows the dispatcher's start, completion and failure calls
 * for its ad id; and its task status follows the four values stored in TaskStatusManager. Every
 * test builds its DownloadTask with task(adId). The dispatcher and the managers are reached
 * through getInstance, so each test uses its own ad id (41, 42, 43), and the first test removes
 * its listener when it ends.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import static org.junit.Assert.assertEquals;

import com.bridatra.android.screenlock.Device;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.slot.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer-wall SDK's own rules that the task screens rest on: who hears download states, the
 * download status an offer reports, and the task status a summary reports.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallRulesTest {

    /** Records the events it hears. */
    static class Recorder implements DiyAppNotify {
        /**
         * Each callback appends one entry naming its event and ad id, so a whole sequence of
         * events can be compared as one list string.
         */
        final List<String> events = new ArrayList<String>();

        public void onDownloadStart(int adId) { events.add("start " + adId); }
        /**
         * Only percent and speed are recorded; total and done are dropped.
         */
        public void onDownloadProgressUpdate(int adId, long total, long done, int percent, long speed) {
            events.add("progress " + adId + " " + percent + " " + speed);
        }
        public void onDownloadSuccess(int adId) { events.add("success " + adId); }
        public void onDownloadFailed(int adId) { events.add("failed " + adId); }
        public void onInstallSuccess(int adId) { events.add("install " + adId); }
    }

    /**
     * Builds the smallest task the dispatcher is given here: one JsMessage under key -1 whose slot
     * AdConfig carries the ad id as a string, the id the recorded events are expected to show.
     */
    private static DownloadTask task(int adId) {
        JsMessage message = new JsMessage();
        message.setSlot(new AdConfig(String.valueOf(adId), 0));
        DownloadTask task = new DownloadTask();
        task.put(-1, message);
        return task;
    }

    @Test
    public void onlyRegisteredListenersHearTheStatesOfADownload() throws Exception {
        DiyOfferWallManager manager = DiyOfferWallManager.getInstance(RuntimeEnvironment.getApplication());
        Recorder registered = new Recorder();
        Recorder removed = new Recorder();
        manager.registerListener(registered);
        manager.registerListener(removed);
        // Registering and then removing the second recorder checks that removal takes effect; its
        // list must stay empty.
        manager.removeListener(removed);
        DownloadStatusDispatcher dispatcher = DownloadStatusDispatcher.getInstance();
        DownloadTask task = task(41);
        // The dispatcher is called from a thread other than the test's. The lists are read only
        // after join and Device.advance(10), so delivery may come later than the calls themselves.
        Thread worker = new Thread(() -> {
            dispatcher.onDownloadStart(task);
            dispatcher.onDownloadProgress(task, 0, 100, 0, 0, 0);
            // This call is expected to reach listeners as percent 50 and speed 2500; the all-zero
            // call before it gives percent 0 and speed 0.
            dispatcher.onDownloadProgress(task, 50, 100, 50, 5000, 2000);
            dispatcher.onDownloadSuccess(task);
            // The expected list shows this call as the install event for ad 41.
            dispatcher.onDownloadStarted("com.example.a", task);
            // A failure for ad 0 must reach no one: the expected list holds no failed entry.
            dispatcher.onDownloadFailed(task(0), new ReportResult());
        });
        worker.start();
        worker.join();
        Device.advance(10);
        assertEquals("[start 41, progress 41 0 0, progress 41 50 2500, success 41, install 41]", registered.events.toString());
        assertEquals("[]", removed.events.toString());
        // The manager outlives the test, so the recorder is removed here and later tests don't
        // feed it.
        manager.removeListener(registered);
    }

    @Test
    public void anOfferReportsItsLastDownloadStatus() {
        AppSummaryObject offer = new AppSummaryObject();
        offer.setAdId(42);
        DownloadStatusDispatcher dispatcher = DownloadStatusDispatcher.getInstance();
        // The expected codes are 0 before any event, 2 after a start, 1 after completion, and 0
        // again after notifyDownloadFailed. The offer is matched by ad id alone, since every call
        // gets a fresh task built with id 42.
        assertEquals(0, offer.getAdDownloadStatus());
        dispatcher.onDownloadStart(task(42));
        assertEquals(2, offer.getAdDownloadStatus());
        dispatcher.onDownloadCompleted(task(42));
        assertEquals(1, offer.getAdDownloadStatus());
        dispatcher.notifyDownloadFailed(42);
        assertEquals(0, offer.getAdDownloadStatus());
    }

    @Test
    public void aSummarysTaskStatusFollowsItsMainAndExtraTasks() {
        AppSummaryObject offer = new AppSummaryObject();
        offer.setAdId(43);
        // Each row holds the four values stored for ad 43, then the task status expected. All
        // zeros give 1. Here a row whose second value is 0 also gives 1. The row 1,1,0,0 gives 2,
        // and 1,1 with either of the last two values set gives 4.
        int[][] cases = { { 0, 0, 0, 0, 1 }, { 1, 0, 1, 1, 1 }, { 1, 1, 0, 0, 2 }, { 1, 1, 1, 0, 4 },
                { 1, 1, 0, 1, 4 } };
        for (int[] entry : cases) {
            // The same offer object is read after each update, so its status must come from
            // TaskStatusManager at the time of the call.
            TaskStatusManager.getInstance().setStatuses(43, entry[0], entry[1], entry[2], entry[3]);
            assertEquals(entry[4], offer.getAdTaskStatus());
        }
    }
}
