package com.bridatra.android.screenlock.umsdk.os.df;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event.ActionStatusListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event.ActionStatusNotifier;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat.WxHelper;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat.api.WxApiRegistry;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.runtime.log.Logger;
import com.bridatra.android.screenlock.umsdk.os.df.startup.StartupReporter;
import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

/**
 * Singleton entry point for the offer wall. It also listens for action-status changes and writes
 * them into ActionStatusStore.
 */
public class DiyOfferWallManager implements ActionStatusListener {

  public static final int REQUEST_ALL = 1;
  public static final int REQUEST_GAME = 2;
  public static final int REQUEST_APP = 3;
  public static final int REQUEST_SPECIAL_SORT = 4;
  public static final int REQUEST_EXTRA_TASK = 6;
  /**
   * Holds the application context, never the Activity passed in, so the long-lived singleton does
   * not keep a screen alive. It is package-visible so helpers here can read it.
   */
  static Context appContext;
  private static DiyOfferWallManager instance;
  /**
   * Created on the first registerToWx call and then reused, so onAppExit unregisters the same
   * object that was registered.
   */
  private ShareResultHandler wxCallback = null;
  /** Whether the toast that a shared task was opened may show. */
  private boolean showShareTaskOpenToast = true;

  /**
   * Registers for status changes at construction, so updates arrive even before onAppLaunch is
   * called.
   */
  private DiyOfferWallManager(Context context) {
    appContext = context.getApplicationContext();
    ActionStatusNotifier.getInstance().register(this);
  }

  /**
   * Synchronized so concurrent first calls create only one instance. A null context throws even
   * when the instance already exists. Contexts passed after the first call are ignored.
   */
  public static synchronized DiyOfferWallManager getInstance(Context context) {
    if (context == null) {
      throw new NullPointerException("Context must not be null");
    }
    if (instance == null) {
      instance = new DiyOfferWallManager(context);
    }
    return instance;
  }

  /**
   * @return 返回是否能显示分享成功提示的吐司条
   */
  public boolean canShowShareTaskOpenToast() {
    return showShareTaskOpenToast;
  }

  /**
   * 检查广告墙配置。
   *
   * @param thirdPartyReport 是否检查第三方统计
   * @return 是否通过检查
   */
  public boolean checkDiyOffersAdConfig(boolean thirdPartyReport) {
    return AdNetwork.checkConfig(appContext, thirdPartyReport);
  }

  /**
   * 获取广告的详细信息
   *
   * @param adSummary 广告简要信息，用于填充新的广告信息
   * @return AppDetailObject的详细信息
   * @throws NetworkException 网络异常
   */
  public AppDetailObject getAppDetailData(AppSummaryObject adSummary)
      throws NetworkException {
    return AppDetailLoader.fetchAppDetail(appContext, adSummary);
  }

  /**
   * 获取剩余安装次数及日安装上限
   *
   * @deprecated 已废弃
   */
  @Deprecated
  public LimitModel getLimitInfo() {
    return new LimitLoader(appContext).load();
  }

  /**
   * 获取某个页面的广告列表
   */
  public AppSummaryObjectList getOfferWallAdList(int requestPage, int pageIndex, int limit) {
    // The loader takes pageIndex, limit and then requestPage, which is not the order of this
    // method's parameters.
    return new AppSummaryLoader(appContext, pageIndex, limit, requestPage).fetchAdList(0);
  }

  /**
   * 获取一个分享广告对象。
   *
   * @param pageIndex 页面索引号
   * @param limit 数量
   * @return 分享广告对象
   * @throws NetworkException 网络错误
   */
  public ShareAdObjectList getShareAdObjectList(int pageIndex, int limit)
      throws ErrorCodeException, NetworkException {
    // This call blocks and throws on network errors, so it belongs on a worker thread.
    // loadShareAdObjectList runs it through TaskExecutor. The startup report is scheduled before
    // every load.
    StartupReporter.schedule(appContext);
    return new ShareAdListLoader(appContext, pageIndex, limit).load();
  }

  public String getSignatureMd5String() {
    return WxHelper.getSignatureMd5(appContext);
  }

  public void handleIntent(Intent intent) {
    WxHelper.dispatchIntent(appContext, intent);
  }

  /**
   * 获取广告的详细信息
   *
   * @param adSummary 广告简要信息
   * @param listener  获取广告详情的数据回调接口
   */
  public void loadAppDetailData(AppSummaryObject adSummary, AppDetailDataInterface listener) {
    // A null listener is only logged. Nothing is loaded because there is no one to deliver the
    // result to.
    if (listener == null) {
      Logger.logWarning(ConfigStrings.appDetailListenerNullMessage());
    } else {
      TaskExecutor.execute(new AppDetailRunnable(this, adSummary, listener));
    }
  }

  /**
   * 加载广告，获取广告列表，支持分页操作：
   *
   * @param appType   广告的分类
   * @param pageIndex 页索引
   * @param limit     每页查询的数量
   * @param listener  获取广告墙列表的数据回调接口
   */
  public void loadOfferWallAdList(int appType, int pageIndex, int limit,
      AppSummaryDataInterface listener) {
    if (listener == null) {
      Logger.logWarning(ConfigStrings.offerWallListenerNullMessage());
    } else {
      TaskExecutor.execute(new OfferWallRunnable(this, appType, pageIndex, limit, listener));
    }
  }

  /**
   * 获取一个分享广告对象
   *
   * @param pageIndex 页面索引号
   * @param limit 数量
   * @param listener 回调监听器
   */
  public void loadShareAdObjectList(int pageIndex, int limit,
      OnRequestShareAdObjectListListener listener) {
    if (listener == null) {
      Logger.logWarning(ConfigStrings.shareAdListenerNullMessage());
    } else {
      TaskExecutor.execute(new ShareAdRunnable(this, pageIndex, limit, listener));
    }
  }

  @Override
  public void onActionType_StatusChange(String pkgname, int actionType, int state) {
    try {
      // The key is resolved before the switch so all three stores use the same key. Unknown action
      // types are ignored, and exceptions are swallowed so the notifier never sees them.
      pkgname = ActionStatusStore.getInstance().resolveKey(pkgname);
      switch (actionType) {
        case 3:
          ActionStatusStore.getInstance().setStatus(pkgname, state);
          break;
        case 4:
          // The value is inverted: an incoming 1 is stored as 0, and any other value is stored as
          // 1.
          ActionStatusStore.getInstance().setInstallState(pkgname, state == 1 ? 0 : 1);
          break;
        case 13:
          ActionStatusStore.getInstance().setProgress(pkgname, state);
          break;
        default:
          break;
      }
    } catch (Exception ex) {
    }
  }

  /**
   * 推荐：当APP退出时调用此函数。
   */
  public void onAppExit() {
    // Failures in this block are silent, and the blocks below still run.
    try {
      ActionStatusNotifier.getInstance().unregister(this);
    } catch (Throwable ex) {
    }
    // This has its own try so the ad network still stops if the block above threw.
    try {
      AdNetwork.stop(appContext);
    } catch (Exception ex) {
      Logger.logError(ex);
    }
    try {
      WxHelper.release(appContext);
      // wxCallback is still null here if registerToWx was never called.
      WxApiRegistry.getInstance().unregister(wxCallback);
    } catch (Throwable ex) {
      Logger.logError(ex);
    }
  }

  /**
   * 推荐：当APP启动时调用此函数。
   */
  public void onAppLaunch() {
    try {
      // Registers again because onAppExit unregisters. The constructor's registration covers only
      // the first launch.
      ActionStatusNotifier.getInstance().register(this);
    } catch (Throwable ex) {
    }
    try {
      // This has its own try so the ad network still starts if registration above threw.
      AdNetwork.start(appContext);
    } catch (Exception ex) {
      Logger.logError(ex);
    }
  }

  /**
   * 执行广告操作
   *
   * @param context   对话框活动的上下文
   * @param detailObject 广告详情对象
   */
  public void openOrDownloadApp(Activity context, AppDetailObject detailObject) {
    // A null listener means no download-limit callback.
    openOrDownloadApp(context, detailObject, null);
  }

  /**
   * 执行广告操作
   *
   * @param context   对话框活动的上下文
   * @param detailObject 广告详情对象
   * @param listener  下载限制监听器
   */
  public void openOrDownloadApp(Activity context, AppDetailObject detailObject,
      AdDownloadLimitListener listener) {
    AdNetwork.openOrDownload(context, detailObject, listener);
  }

  /**
   * 执行广告操作
   *
   * @param context   对话框活动的上下文
   * @param appSummary 广告概要信息
   */
  public void openOrDownloadApp(Activity context, AppSummaryObject appSummary) {
    // Summary overloads wrap the summary in a new AppDetailObject. Every overload ends in the
    // detail version with the three arguments.
    openOrDownloadApp(context, new AppDetailObject(appSummary), null);
  }

  /**
   * 执行广告操作
   *
   * @param context   对话框活动的上下文
   * @param appSummary 广告概要信息
   * @param listener  下载限制监听器
   */
  public void openOrDownloadApp(Activity context, AppSummaryObject appSummary,
      AdDownloadLimitListener listener) {
    openOrDownloadApp(context, new AppDetailObject(appSummary), listener);
  }

  /**
   * 注册广告状态变更监听
   */
  public void registerListener(DiyAppNotify listener) {
    try {
      NotifyRegistry.getInstance().register(listener);
    } catch (Throwable t) {
    }
  }

  /**
   * 注册微信。
   */
  public boolean registerToWx(final String wxAppId) {
    try {
      // An explicit false or a thrown exception returns false.
      if (!WxHelper.registerWx(appContext, wxAppId)) {
        //注册到微信失败
        Logger.logWarning(ConfigStrings.wxRegisterFailedMessage());
        return false;
      }
    } catch (Throwable t) {
      Logger.logError(t);
      return false;
    }
    try {
      // One handler is reused across calls, so repeated registration passes the same object.
      if (wxCallback == null) {
        wxCallback = new ShareResultHandler();
      }
      if (!WxApiRegistry.getInstance().register(wxCallback)) {
        //注册微信回调监听失败
        Logger.logWarning(ConfigStrings.wxCallbackRegisterFailedMessage());
        return false;
      }
    } catch (Throwable t) {
      Logger.logError(t);
      return false;
    }
    return true;
  }

  /**
   * 取消注册广告状态变更监听
   */
  public void removeListener(DiyAppNotify listener) {
    try {
      NotifyRegistry.getInstance().unregister(listener);
    } catch (Throwable t) {
    }
  }

  /**
   * 设置是否能显示分享成功的提示。
   */
  public void setShowShareTaskOpenToast(boolean showToast) {
    showShareTaskOpenToast = showToast;
  }

  /**
   * 执行分享广告操作
   *
   * @param context   对话框活动的上下文
   * @param adObject 广告详情对象
   */
  public boolean shareAd(Activity context, ShareAdObject adObject) {
    return AdNetwork.shareAd(context, adObject);
  }
}
