/*
 * Builds one RelativeLayout that stacks a web view (optionally inside a pull-to-refresh layout), a
 * centred loading view and a centred error view, and switches which of them is visible as page
 * events arrive. In the WebConfig it registers itself as the bridge host, ads callback and URL
 * listener. Page start, finish and error events are passed on to the WebPageListener, and any
 * exception that listener throws is caught. Load requests record the URL, the post body and the
 * load state before handing off to the inner navigator, and navigation queries go straight to that
 * navigator. The error view's two buttons either reload the page or open the system network
 * settings.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bridatra.android.screenlock.umsdk.libs.common.util.MainThread;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web.config.WebConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handler.JsBridgeHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.refresh.listener.OnRefreshListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebNavigator;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebPageListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebProgressListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebUrlListener;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class AdWebContainer implements View.OnClickListener, WebNavigator, WebProgressListener, WebUrlListener, BridgeHost {
    /**
     * The target for every navigation call. It is either the refresh layout's inner refreshable
     * view or a standalone AdsCallback, and both constructor branches set it.
     */
    protected WebNavigator webView;
    protected LoadingView loadingView;
    protected ErrorView errorView;
    protected String url;
    /**
     * This is null after a plain load and holds the body passed to the most recent post load.
     */
    protected byte[] postData;
    /**
     * This holds the JsBridgeHandler argument, not the Bridge argument. The Bridge is handed only
     * to the WebConfig.
     */
    protected JsBridgeHandler bridge;
    protected WebPageListener listener;
    protected JsRequestParams config;
    /**
     * It stays 0 until the first successful loadPage or postPage call.
     */
    protected int loadState;
    protected Context context;
    /**
     * The root view that getCurrentView returns. The host attaches this view, not the web view
     * itself.
     */
    private RelativeLayout container;
    /**
     * This is null unless offset flag 0x20 is set, and every use of it checks for null first.
     */
    private RefreshLayout refreshLayout;

    /**
     * The children are added in this order: the web view, then the loading view, then the error
     * view. Views added later draw on top, so the loading and error overlays sit over the page.
     */
    public AdWebContainer(Context ctx,
                          Bridge bridge,
                          JsRequestParams config,
                          JsBridgeHandler jsHandler,
                          OnRefreshListener refreshListener,
                          WebPageListener listener) {
        this.context = ctx;
        // The field named bridge receives jsHandler. The Bridge parameter is only passed into the
        // WebConfig.
        this.bridge = jsHandler;
        this.listener = listener;
        this.config = config;
        container = new RelativeLayout(ctx);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebConfig params = new WebConfig();
        // The same offset value configures the web view and also decides, below, whether a refresh
        // layout wraps it.
        params.setOffset(this.config.getOffset());
        params.setBridgeHost(this);
        params.setAdsCallback(this);
        params.setUrlListener(this);
        params.setTimeout(this.config.getTimeout());
        params.setRetryCount(this.config.getRetryCount());
        params.setBridge(bridge);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // flag 0x20 wraps the web view in a pull-to-refresh layout
        if ((config.getOffset() & 0x20) != 0) {
            // For example, an offset of 0x21 gives 0x21 & 0x20 = 0x20, which is not zero, so this
            // branch runs. An offset of 0x01 gives 0 and takes the else branch.
            refreshLayout = new RefreshLayout(this.context,
                    params,
                    this.config.getHandler(),
                    this.config.getPageListener());
            if (refreshListener != null) {
                refreshLayout.setOnRefreshListener(refreshListener);
            }
            // webView is the inner view here, so showError and showWebView toggle only that inner
            // view and never the wrapper.
            this.webView = (WebNavigator) refreshLayout.getRefreshableView();
            container.addView(refreshLayout, containerParams);
            // The wrapper stays hidden until loadPage, postPage or reloadWebView makes it visible.
            refreshLayout.setVisibility(View.GONE);
        } else {
            this.webView = new AdsCallback(this.context,
                    params,
                    this.config.getHandler(),
                    this.config.getPageListener());
            // Without the wrapper, the web view is visible as soon as it is built.
            container.addView(this.webView.getCurrentView(),
                    containerParams);
        }
        loadingView = new LoadingView(this.context);
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(loadingView, containerParams);
        errorView = new ErrorView(ctx);
        // Both buttons report to onClick, which tells them apart by identity.
        errorView.getRefreshButton().setOnClickListener(this);
        errorView.getSetNetworkButton().setOnClickListener(this);
        errorView.setErrTips(AdDefaults.getErrorTips());
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(errorView, containerParams);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        showError();
        try {
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }catch (Throwable ignored){}
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        // Only the loading view is hidden here. The web view was shown when the load started.
        hideLoading();
        try {
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }catch (Throwable ignored){}
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        // A load after an error, such as the retry, shows the web view again.
        showWebView();
        showLoading();
        try {
            if (listener != null) {
                listener.onPageStarted(view, url, icon);
            }
        }catch (Throwable ignored){}
    }

    /**
     * The refresh wrapper is made visible even when the URL is blank. A blank URL or a null
     * webView loads nothing and leaves url, postData and loadState unchanged.
     */
    protected void loadPage(String url) {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isAnyBlank(url) && webView != null) {
                this.url = url;
                this.postData = null;
                // 2: plain load, 3: post load
                loadState = 2;
                webView.loadUrl(url);
            }
        }catch (Throwable ignored){}
    }

    /**
     * The body is stored exactly as given, including null, and then sent with the URL.
     */
    protected void postPage(String url, byte[] data) {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isAnyBlank(url) && webView != null) {
                this.url = url;
                this.postData = data;
                loadState = 3;
                webView.postUrl(this.url, this.postData);
            }
        }catch (Throwable ignored){}
    }

    @Override
    public boolean isLoading() {
        return webView.isLoading();
    }

    @Override
    public boolean post(Runnable runnable) {
        if (runnable != null) {
            try {
                return MainThread.getInstance().post(runnable);
            }catch (Throwable ignored){}
        }
        return false;
    }

    @Override
    public boolean isSecure() {
        return webView.isSecure();
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void onTitleReceived(WebView view, String str) {
        if (bridge != null) {
            bridge.onTitleReceived(str);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void pauseTimers() {
        webView.pauseTimers();
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public ResultStatus getResult() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return ResultStatus.Success;
            }
        }catch (Throwable ignored){}
        return null;
    }

    /**
     * This reloads whatever the web view currently holds. It does not replay the stored url and
     * postData.
     */
    protected void retryLoad() {
        reload();
    }

    @Override
    public View getCurrentView() {
        return container;
    }

    @Override
    public RefreshLayout getRefreshView() {
        return refreshLayout;
    }

    /**
     * The wrapper is made visible first, so a reload triggered before any load still reveals the
     * page area.
     */
    protected void reloadWebView() {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                webView.reload();
            }
        }catch (Throwable ignored){}
    }

    /**
     * The loading animation is cancelled before the loading view is hidden, so no further label
     * updates run while it is gone.
     */
    protected void showError() {
        try {
            if (loadingView != null) {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
            }
            if (webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }catch (Throwable ignored){}
    }

    protected void showWebView() {
        try {
            if (webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.VISIBLE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }catch (Throwable ignored){}
    }

    /**
     * The loading view is made visible before its animation starts, so the percentage text updates
     * a view that can be seen.
     */
    protected void showLoading() {
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }catch (Throwable ignored){}
    }

    protected void hideLoading() {
        try {
            if (loadingView != null) {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
            }
        }catch (Throwable ignored){}
    }

    @Override
    public void loadUrl(String url) {
        loadPage(url);
    }

    /**
     * If the Wi-Fi settings screen cannot be started, it falls back to the general wireless
     * settings. If that also fails, nothing happens. The new-task flag allows starting from a
     * context that is not an Activity.
     */
    protected void openWifiSettings() {
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable ig) {
            try {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The two checks are independent ifs, and a view that matches neither button does
            // nothing.
            if (v == errorView.getRefreshButton()) {
                retryLoad();
            }
            if (v == errorView.getSetNetworkButton()) {
                openWifiSettings();
            }
        }catch (Throwable ignored){}
    }

    @Override
    public void postUrl(String url, byte[] data) {
        postPage(url, data);
    }

    @Override
    public void reload() {
        reloadWebView();
    }
}
