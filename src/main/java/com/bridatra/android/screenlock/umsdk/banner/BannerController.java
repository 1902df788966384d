/*
 * Keeps a banner ad in an AdView filled and refreshed. A Timer runs RefreshTask on a background
 * thread. The task calls requestBanner, which fetches a response for the slot, parses it into a
 * BannerData stored in BannerManager, and posts message 1 to RefreshHandler. That handler runs on
 * the thread that built the controller and calls renderBanner for a web banner or showBanner when
 * a placement is set. renderBanner then reschedules the timer from the interval the server sent.
 * The class is also the Bridge for script in the banner views, turning each request into a
 * download, an activity launch, a dialog or a ResultStatus.
 */
package com.bridatra.android.screenlock.umsdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridatra.android.screenlock.umsdk.AA;
import com.bridatra.android.screenlock.umsdk.strings.AdEventLogger;
import com.bridatra.android.screenlock.umsdk.strings.EncodedStrings;
import com.bridatra.android.screenlock.umsdk.core.strings.ErrorMessages;
import com.bridatra.android.screenlock.umsdk.core.strings.SdkConfig;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.debug.DebugLog;
import com.bridatra.android.screenlock.umsdk.libs.common.log.Logger;
import com.bridatra.android.screenlock.umsdk.libs.b.a.CryptoUtils;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.DownloadManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.report.AdRequestBuilder;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.CacheEntry;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.CacheStore;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestList;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsViewportRequest;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.webview.dialog.JsDialog;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebEventListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;

import java.util.Timer;

import org.json.JSONObject;

public class BannerController implements BannerCallback,BannerEvents,Bridge{	
	private RefreshTask refreshTask;	
	public Context context;
	protected Handler handler;
	/**
	 * Delay in milliseconds before the first fetch after restartRefresh. parseResponse sets it
	 * from the server's st seconds when that is positive, and resets it to 30000 on an empty
	 * response.
	 */
	private    int      refreshInterval = 1000 * 30;
	private Timer     timer;
	protected AdView adView;
	WebBannerView bannerView;
	HtmlBannerView htmlBanner;
	/**
	 * Becomes 1 once a banner has been started in bannerView. renderBanner reloads it from the
	 * CacheStore entry, and a value of 1 makes the next render switch views instead of starting
	 * again.
	 */
	int  cachedState = 0;
	/**
	 * Id of the last banner parsed. RefreshHandler uses it to look the data up in BannerManager,
	 * so it must be set before message 1 is sent.
	 */
	int  bannerId = 0;
	//displayState:0  刷新新横幅
    //			   1  网页刷新
	//             3  释放
	public int   displayState = 0; //显示状态
	RefreshHandler messageHandler;
	/**
	 * Must be built on a thread with a Looper, because both Handler objects bind to the calling
	 * thread's Looper and rendering later runs there.
	 */
	protected BannerController(Context context, AdView refreshView) {
		handler = new Handler();
		messageHandler = new RefreshHandler(this);

		this.context = context;
		this.adView  = refreshView;
		timer = new Timer();	
	}	
	
	/**
	 * Fetches at once and then every 30 seconds. displayState 0 tells RefreshTask to fetch.
	 */
	protected void startRefresh(){
		try{	
			displayState = 0;
			refreshTask = new RefreshTask(this);
			if (timer == null) {
				timer = new Timer();
			}	
			timer.schedule(refreshTask, 0, 30000L);	
			
		} catch (Throwable ex) {
			Logger.e(ex);
		}
	}
	
	/**
	 * State 3 is set first so a RefreshTask tick that is already running matches neither fetch
	 * case. timer is left null, so a later startRefresh creates a new one.
	 */
	protected void stopRefresh(){
		try{
			displayState = 3;
			timer.cancel();
			refreshTask.cancel();
			
			timer = null;
			refreshTask = null;
			release();			
			
		} catch (Throwable ex) {
			Logger.e(ex);
		}
	}
	
	/**
	 * Both the Timer and the task are replaced because a cancelled Timer or TimerTask cannot be
	 * scheduled again. The next fetch waits refreshInterval, then repeats every 30 seconds: for
	 * example, st of 60 gives a 60000 ms first delay. Needs startRefresh to have run first, since
	 * refreshTask is cancelled without a null check.
	 */
	protected void restartRefresh() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();

		refreshTask.cancel();

		refreshTask = null;
		refreshTask = new RefreshTask(this);

		timer.schedule(refreshTask, refreshInterval, 30000L);
	}	
	
	protected void tickFetch(){
		requestBanner();	
	}
	
	/**
	 * Runs on the Timer thread. The fetch and the parse are synchronous, and only the view work is
	 * handed to messageHandler.
	 */
	protected void requestBanner() {
		String reponse = getRequestUrl();
		parseResponse(reponse);
		
	}
	
	/**
	 * Acts only when c is 0. Any other code, or an empty or null response, reports
	 * onFailedToReceivedAd, and parse errors are only logged. Listener calls made here run on the
	 * Timer thread, not the UI thread.
	 */
	private void parseResponse(String response) {
		try {
			if (response != null && !response.equals("")) {
				JSONObject json = JsonUtils.parseObject(response);
				
				int code = JsonUtils.optInt(json, "c", -1);
				if (code == 0) {
					
					// The id is read under the key returned by getPlatformName and defaults to 0.
					int id = JsonUtils.optInt(json, getPlatformName(), 0);
					String resourceUrl = JsonUtils.optString(json, "rsd", null);
					String clickUrl = JsonUtils.optString(json, "e", null);
					String html = JsonUtils.optString(json, "html", null);
					String jsCode = JsonUtils.optString(json, "jsc", "");
					String jsCodePost = JsonUtils.optString(json, "jsc", "");
					String placement = JsonUtils.optString(json, "plc", "");
					
					int refreshSeconds = JsonUtils.optInt(json, "st", 30);
					
					// A success code without resource, click or html content is dropped with no
					// listener call and no state change.
					if (resourceUrl == null || "".equals(resourceUrl) || clickUrl == null
							|| clickUrl.equals("") || html == null
							|| html.equals("")) {
						return;
					}
	
					bannerId = id;
					DebugLog.d("nr_",this, "Id is:" + bannerId);
					
					BannerData data = new BannerData();
					data.setBannerId(bannerId);
					data.setClickUrl(clickUrl);
					data.setHtml(html);
					data.setJsCode(jsCode);
					data.setJsCodePost(jsCodePost);
					data.setResourceUrl(resourceUrl);
					data.setRefreshSeconds(refreshSeconds);
					data.setPlacement(placement);
					// Stored before the message is sent, because RefreshHandler reads the data
					// back by bannerId instead of taking it from the message.
					BannerManager.setBannerObject(bannerId, data);	
					
					// A zero or negative st keeps the previous interval.
					if (refreshSeconds > 0) {
						refreshInterval = refreshSeconds * 1000;
					}
					
					// State 1 keeps RefreshTask fetching on later ticks.
					displayState = 1;
					
					// Rendering touches views, so it is posted to the handler's thread instead of
					// running on the Timer thread.
					messageHandler.sendEmptyMessage(1);	
					
					if (adView.adListener != null) {
						adView.adListener.onReceivedAd(adView);
					}
					
				} else {						
					String errorReason = ErrorMessages.forCode(code);
					Logger.d(EncodedStrings.decodeString10(), code, errorReason);
					
					if (adView.adListener != null) {
						adView.adListener.onFailedToReceivedAd(adView);
					}
				}
			} else {	
				Logger.d(EncodedStrings.decodeString26());
				refreshInterval = 30*1000;
				if (adView.adListener != null) {
					adView.adListener.onFailedToReceivedAd(adView);
				}
			}
		} catch (Throwable ex) {
			DebugLog.e("nr_",this, ex);		}		
		
	}
	

	/**
	 * On a fresh bannerView it calls prepare and start and sets cachedState to 1. When cachedState
	 * is already 1, it clears the cache entry, swaps views and reports onSwitchedAd. Either way
	 * the timer is restarted, so the next fetch follows this banner's interval.
	 */
	public void renderBanner(BannerData data) {
		
		try {
			// A cached value that is not an integer string throws here; the exception is swallowed
			// and cachedState keeps its previous value.
			CacheEntry entry = CacheStore.getInstance(context).get(SdkConfig.getCachePrefix() + BannerManager.getKeySuffix());
			if (entry == null) {
				cachedState = 0;
			} else {				
				String value = entry.getValue();
				if (value != null) {
					cachedState = Integer.valueOf(value);					
				}
			}
			
		} catch (Throwable ex) {
			
		}
		
		try {
			int bannerId = data.getBannerId();
			String resourceUrl = data.getResourceUrl();
			String clickUrl = data.getClickUrl();
			String jsCode = data.getJsCode();
			String jsCodePost = data.getJsCodePost();
			
			String html = data.getHtml();
				
			// The web banner is built once and reused; release sets it to null so the next render
			// rebuilds it.
			if (bannerView == null) {
				bannerView = new WebBannerView(context, this);
				bannerView.init();
				bannerView.setListener(this);
			}
			
			bannerView.contentView.setBackgroundColor(Color.TRANSPARENT);
			bannerView.setData(bannerId, resourceUrl, clickUrl, jsCode, jsCodePost, html);
			if (cachedState == 1){
				CacheStore.getInstance(context).remove(SdkConfig.getCachePrefix() + BannerManager.getKeySuffix());
				bannerView.switchView();	
				Logger.d(EncodedStrings.decodeString88());
			
				if (adView.adListener != null) {
					adView.adListener.onSwitchedAd(adView);
				}
			} else {
				bannerView.prepare();
				bannerView.start();
				cachedState = 1;		
			}
			BannerManager.setCurrentId(bannerId);
			restartRefresh();		
			
		} catch (Throwable ex) {
			Logger.e(ex);
		}		
	}	
	
	@Override
	public void displayBanner(int bannerId) {
		// The view is added at the AdView's size only while the AdView is empty, so repeated calls
		// never stack views.
		if (BannerManager.getBannerObject(bannerId) != null) {
			if (adView.getChildCount() == 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adView.adWidth, adView.adHeight);			
				adView.addView(bannerView.getContainer().getCurrentView(), params);	
			}
			adView.setVisibility(View.VISIBLE);
			bannerView.contentView.setVisibility(View.VISIBLE);		
			
			displayState = 1;	
			Logger.d(EncodedStrings.decodeString88());
			if (adView.adListener != null) {
				adView.adListener.onSwitchedAd(adView);
			}
		}		
	}
	
	/**
	 * Used when the response carried a placement. Unlike renderBanner, it does not restart the
	 * timer.
	 */
	void showBanner(BannerData data) {
		try {
			int bannerId = data.getBannerId();
			String resourceUrl = data.getResourceUrl();
			String clickUrl = data.getClickUrl();
			String placement = data.getPlacement();
				
			if (htmlBanner == null) {
				htmlBanner = new HtmlBannerView(context, this);
				htmlBanner.init();
				
				htmlBanner.setListener(this);
				
			}	
			htmlBanner.setData(bannerId, resourceUrl, clickUrl, placement);
			htmlBanner.start();
		
		} catch (Throwable ex) {
			Logger.e(ex);
		}		
	}
	
	/**
	 * Removes the views, destroys both containers and clears the cache entry, so the next render
	 * starts with new views and cachedState read as 0.
	 */
	public void release() {
		try {
			if (adView != null) {
				adView.removeAllViews();
			}
			if (bannerView != null) {
				bannerView.getContainer().destroy();
				bannerView = null;
			}
			if (htmlBanner != null) {
				htmlBanner.getContainer().destroy();
				htmlBanner = null;
			}	
			CacheStore.getInstance(context).remove(SdkConfig.getCachePrefix() + BannerManager.getKeySuffix());	
			
		} catch (Throwable ex) {
			Logger.e(ex);
		}
	}
		
	/**
	 * Returns the fetched response text for this slot. If the fetch throws it returns an empty
	 * string, which parseResponse treats as no ad.
	 */
	private String getRequestUrl() {
		String result = "";
		try {
			result = AdEventLogger.fetch(context, adView.slotId);
		} catch (Throwable ex) {
			DebugLog.e("nr_",this, ex);
		}
		return result;
	}
	
	
	/**
	 * Returns the decrypted key name, or an empty string if decryption throws or gives null.
	 */
	private static String getPlatformName() {
		try {
			String name = CryptoUtils.decrypt(
					EncodedStrings.decodeString68(),
					"android");
			if (name != null) {
				return name;
			}
		} catch (Exception ex) {
		}

		return "";
	}
	
	/**
	 * Re-renders stored data for the id; an unknown id does nothing.
	 */
	@Override
	public void refreshBanner(int bannerId) {
		BannerData data = BannerManager.getBannerObject(bannerId);
		if (data != null) {
			renderBanner(data);
		}
	}
	
	
	@Override
	public Context getAppContext() {
		return context.getApplicationContext();
	}

	/**
	 * The request payload is built from the application context, and null is returned if building
	 * throws.
	 */
	@Override
	public String getCachedData(JsCallInfo reason) {
		String result = null;
		try {	
			result = AdRequestBuilder.buildAdRequest(getAppContext(), reason);
		} catch (Throwable ex) {
			
		} 
		return result;	
	}
	
	@Override
	public String getStoredValue(String id, String value) {
		String result = null;
		try {	
			result = AdRequestBuilder.buildReport(getAppContext(), id, value, 600);
		} catch (Throwable ex) {
			
		} 
		return result;	
	}
	
	@Override
	public int getMaxRetries() {
		return 8;
	}

	@Override
	public int getDefaultTimeout() {
		return 600;
	}

	@Override
	public int getPriority() {
		return 1;
	}

	@Override
	public Activity getActivity() {
		return null;
	}

	@Override
	public ResultStatus createPlaceholder(int requestCode, int width, float density) {
		
		return null;
	}

	/**
	 * Success means only that processType did not throw.
	 */
	@Override
	public ResultStatus executeAction(int requestCode, JsCallInfo info) {
		ResultStatus status;
		try {
			TaskLauncher.processType(context, info, requestCode);
			status = ResultStatus.Success;
		} catch (Throwable ex) {
			status =  ResultStatus.Exception;
		}
		return status;
	}

	/**
	 * Any failure to start the download is reported as UnSupport rather than Exception.
	 */
	@Override
	public ResultStatus dispatchEvent(JsMessage info, JsCallbackItem callback) {	
		try {
			DownloadManager.getInstance(this.context).startDownload(info, callback);
		} catch (Throwable ex) {
			return ResultStatus.UnSupport;
		}
		return ResultStatus.Success;
	}
	
	@Override
	public ResultStatus handleEvent(JsRequestParams request) {
		
		return ResultStatus.UnSupport;
	}

	/**
	 * Only the first request in the list is used. FLAG_ACTIVITY_NEW_TASK is set because context
	 * need not be an Activity.
	 */
	@Override
	public ResultStatus openLandingPage(JsRequestList list) {	
		
		try {
			JsRequestParams request = list.getItem(0);
			Intent intent = new Intent(context, AA.class);
			intent.putExtra(JsRequestParams.sdkVersion, request);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);	
		} catch (Throwable ex) {
			return ResultStatus.Exception;
		}
		return ResultStatus.Success;
	}

	/**
	 * A failure to create or show the dialog falls back to UnSupport.
	 */
	@Override
	public ResultStatus showDialog(JsViewportRequest request) {
		try {
			JsDialog dialog = JsDialog.create(context, request);
			dialog.show();
			return ResultStatus.Success;
		} catch (Throwable ex) {
			
		}
		return ResultStatus.UnSupport;
	}

	/**
	 * If no web banner exists yet, the call throws inside the try and Exception is returned.
	 */
	@Override
	public ResultStatus reloadBanner() {
		try {
			bannerView.getContainer().reload();
		} catch (Throwable ex) {
			return ResultStatus.Exception;
		}
		return ResultStatus.Success;
	}

	@Override
	public ResultStatus handleScript(String request) {
		return ResultStatus.UnSupport;
	}

	@Override
	public ResultStatus reportEvent(String platformId, String targetId, String action, long timeConsume) {
		return ResultStatus.UnSupport;
	}

	@Override
	public ResultStatus handleCommand(JsViewportRequest request) {

		return null;
	}

	/**
	 * Hides the whole AdView, not just the web content.
	 */
	@Override
	public ResultStatus hideBanner() {
		adView.setVisibility(View.GONE);
		return ResultStatus.Success;
	}

	/**
	 * state is passed straight to View.setVisibility, so it should be VISIBLE, INVISIBLE or GONE;
	 * with no web banner the result is UnSupport.
	 */
	@Override
	public ResultStatus setBannerVisibility(int state) {
		try {
			bannerView.contentView.setVisibility(state);
		} catch (Throwable ex) {
			return ResultStatus.UnSupport;
		}
		return ResultStatus.Success;		
	}

	@Override
	public void handleEvent2(WebEventListener list) {
		
	}
}
