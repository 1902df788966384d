/*
 * Stand-in for the ad network behind the offer-wall SDK (its server, ad inventory, downloads,
 * video delivery and reporting), which can't be had. It serves the offers, details, install
 * limit and the one video ad listed in stubs/data/adnetwork.json; opening or "downloading" an
 * offer reports start, progress, success and install through the SDK's own
 * DownloadStatusDispatcher; opening an offer installed here reports its task done to the app's
 * server; a video "plays" by reporting its listener's callbacks in order.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bridatra.android.screenlock.support.NetworkChecker;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.slot.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event.ActionStatusNotifier;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;
import com.bridatra.android.screenlock.umsdk.libs.runtime.log.Logger;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.os.OffersManager;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdListener;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AdNetwork {
  /** Package names the stand-in has "installed" today. */
  static final List<String> installed = new ArrayList<String>();
  private static JSONObject data;

  static synchronized JSONObject data() {
    if (data == null) {
      try {
        InputStream in = AdNetwork.class.getResourceAsStream("/adnetwork.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
          bytes.write(buffer, 0, count);
        }
        in.close();
        data = new JSONObject(bytes.toString("UTF-8")
            .replace("{base}", System.getProperty("api.base", "http://ads.example")));
      } catch (Exception e) {
        throw new IllegalStateException("stubs/data/adnetwork.json", e);
      }
    }
    return data;
  }

  /** Up to limit offers; request page 6 lists only the offers with an extra (daily) task open. */
  static AppSummaryObjectList offers(int requestPage, int pageIndex, int limit) {
    JSONArray offers = data().optJSONArray("offers");
    AppSummaryObjectList list = new AppSummaryObjectList();
    list.setPageIndex(pageIndex);
    list.setPerPageNumber(limit);
    list.setInstallLimit(data().optInt("installLimit"));
    list.setInstallTimes(installed.size());
    for (int i = 0; i < offers.length() && list.size() < limit; i++) {
      JSONObject offer = offers.optJSONObject(i);
      AppSummaryObject summary = summary(offer);
      if (requestPage == DiyOfferWallManager.REQUEST_EXTRA_TASK && summary.getAdTaskStatus() != AdTaskStatus.HAS_EXTRA_TASK) {
        continue;
      }
      list.add(summary);
    }
    return list;
  }

  private static AppSummaryObject summary(JSONObject offer) {
    AppSummaryObject summary = new AppSummaryObject();
    fill(summary, offer);
    return summary;
  }

  private static void fill(AppSummaryObject summary, JSONObject offer) {
    summary.setAdId(offer.optInt("adId"));
    summary.setAppName(offer.optString("appName"));
    summary.setPackageName(offer.optString("packageName"));
    summary.setIconUrl(offer.optString("iconUrl"));
    summary.setAdSlogan(offer.optString("adSlogan"));
    summary.setAppSize(offer.optString("appSize"));
    summary.setPoints(offer.optInt("points"));
    summary.setPointsUnit(offer.optString("pointsUnit"));
    summary.setTaskSteps(offer.optString("taskSteps"));
    summary.setUrl(offer.optString("url"));
    JSONArray status = offer.optJSONArray("status");
    TaskStatusManager.getInstance().setStatuses(summary.getAdId(), status.optInt(0),
        status.optInt(1), status.optInt(2), status.optInt(3));
    AppExtraTaskObjectList extras = new AppExtraTaskObjectList();
    JSONArray tasks = offer.optJSONArray("extraTasks");
    for (int i = 0; tasks != null && i < tasks.length(); i++) {
      JSONObject task = tasks.optJSONObject(i);
      AppExtraTaskObject extra = new AppExtraTaskObject();
      extra.setAdText(task.optString("adText"));
      extra.setPoints(task.optInt("points"));
      extra.setStatus(task.optInt("status"));
      extras.add(extra);
    }
    summary.setExtraTaskList(extras);
  }

  private static JSONObject offer(int adId) {
    JSONArray offers = data().optJSONArray("offers");
    for (int i = 0; i < offers.length(); i++) {
      if (offers.optJSONObject(i).optInt("adId") == adId) {
        return offers.optJSONObject(i);
      }
    }
    return null;
  }

  /** The detail of a listed offer, with its description and screenshots. */
  static AppDetailObject detail(AppSummaryObject summary) throws NetworkException {
    JSONObject offer = summary == null ? null : offer(summary.getAdId());
    if (offer == null) {
      throw new NetworkException("no such offer");
    }
    AppDetailObject detail = new AppDetailObject(summary);
    fill(detail, offer);
    detail.setDescription(offer.optString("description"));
    detail.setVersionName(offer.optString("versionName"));
    JSONArray shots = offer.optJSONArray("screenshots");
    String[] urls = new String[shots == null ? 0 : shots.length()];
    for (int i = 0; i < urls.length; i++) {
      urls[i] = shots.optString(i);
    }
    detail.setScreenShotUrls(urls);
    return detail;
  }

  static LimitModel limit() {
    return new LimitModel(installed.size(), data().optInt("installLimit"));
  }

  /**
   * The SDK's lifecycle (schedulers, download engine, reports) starts and stops here; the
   * stand-in has none of them running.
   */
  static void start(Context context) {
  }

  static void stop(Context context) {
  }

  /** The ad network can be reached: the app holds the internet permission and a network is up. */
  static boolean checkConfig(Context context, boolean thirdPartyReport) {
    return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
        == PackageManager.PERMISSION_GRANTED && NetworkChecker.isNetworkAvailable(context);
  }

  static boolean shareAd(Activity context, ShareAdObject adObject) {
    return adObject != null;
  }

  /**
   * Opens an installed offer, and for one installed here reports the task done to the app's
   * server; otherwise "downloads" and "installs" it in the background, reporting each stage,
   * unless today's install limit is reached.
   */
  static void openOrDownload(Activity context, final AppDetailObject detail,
      AdDownloadLimitListener listener) {
    final String pkg = detail.getPackageName();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
    if (launch != null || installed.contains(pkg)) {
      if (launch != null) {
        context.startActivity(launch);
      }
      if (installed.contains(pkg)) {
        reportTaskDone(context, detail);
      }
      return;
    }
    if (installed.size() >= data().optInt("installLimit")) {
      if (listener != null) {
        listener.onReachAdDownloadMaxLimit();
      }
      return;
    }
    final DownloadStatusDispatcher dispatcher = DownloadStatusDispatcher.getInstance();
    final DownloadTask task = new DownloadTask();
    JsMessage message = new JsMessage();
    message.setSlot(new AdConfig(String.valueOf(detail.getAdId()), 0));
    task.put(-1, message);
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        dispatcher.onDownloadStart(task);
        for (int percent = 25; percent <= 100; percent += 25) {
          dispatcher.onDownloadProgress(task, percent * 10L, 1000L, percent, percent * 10L, 1000L);
          ActionStatusNotifier.getInstance().dispatchStatusChange(pkg, 13, percent);
        }
        dispatcher.onDownloadSuccess(task);
        installed.add(pkg);
        ActionStatusNotifier.getInstance().dispatchStatusChange(pkg, 4, 1);
        dispatcher.onDownloadStarted(pkg, task);
      }
    });
  }

  /**
   * The ad network's server callback: when the app asks for it, tells the app's server (at the
   * api.base setting) that the user the app named finished the offer's task, with its points.
   */
  private static void reportTaskDone(Context context, final AppDetailObject detail) {
    OffersManager offers = OffersManager.getInstance(context);
    final String base = System.getProperty("api.base");
    if (!offers.isUsingServerCallBack() || offers.getCustomUserId() == null || base == null) {
      return;
    }
    final String form = "user_id=" + Uri.encode(offers.getCustomUserId()) + "&ad_id=" + detail.getAdId()
        + "&title=" + Uri.encode(detail.getAppName()) + "&points=" + detail.getPoints();
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          HttpURLConnection connection =
              (HttpURLConnection) new URL(base + "/offer_callback").openConnection();
          connection.setDoOutput(true);
          connection.getOutputStream().write(form.getBytes("UTF-8"));
          connection.getInputStream().close();
        } catch (IOException e) {
          Logger.logError(e);
        }
      }
    });
  }

  /** The one video ad, or null when the data file lists none. */
  public static VideoInfoModel fetchVideo(Context context) {
    JSONObject video = data().optJSONObject("video");
    if (video == null) {
      return null;
    }
    VideoInfoModel model = new VideoInfoModel();
    model.image = video.optString("image");
    model.name = video.optString("name");
    model.adText = video.optString("adText");
    return model;
  }

  /** "Plays" the video: loaded, then played to its end, on the main thread. */
  public static void playVideo(Context context, VideoInfoModel video, final VideoAdListener listener) {
    MainThread.getHandler().post(new Runnable() {
      @Override
      public void run() {
        listener.onVideoLoadComplete();
        listener.onVideoPlayComplete();
      }
    });
  }
}
