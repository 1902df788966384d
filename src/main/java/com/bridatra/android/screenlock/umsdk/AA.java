/*
 * Shows a web page described by the JsRequestParams in the launching intent, with an optional
 * title bar and bottom navigation bar. onCreate builds the layout in code: offset bit flags decide
 * which bars exist, and the web view fills the space between them. The page is loaded by GET, or
 * posted with URL-encoded data for request type 2. The activity implements the page, navigation,
 * refresh, title bar and JS callbacks itself and forwards them to the web view or the bars; most
 * of these calls swallow any Throwable.
 */
package com.bridatra.android.screenlock.umsdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.engine.stats.PauseTracker;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsBridgeImpl;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.callback.JsListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.core.WebNavigatorImpl;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebEventListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebNavigator;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebPageListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.NavigationBar;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.NavigationListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.refresh.OnRefreshListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout.PullToRefreshLayout;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.title.StatusBarHelper;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.title.TitleBar;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.title.TitleBarActionListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.title.TitleBarListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.widget.title.TitleBarManager;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.listener.ReportManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AA extends Activity implements WebPageListener,
        WebEventListener, NavigationListener, OnRefreshListener,
        TitleBarActionListener, TitleBarListener, JsListener {
    /**
     * Read from the intent in onCreate. The title settings, bar flags, URL, post data and load
     * type all come from it.
     */
    protected JsRequestParams params;
    /**
     * Created once in onCreate; onDestroy, onPause, onResume and onKeyDown use it without a null
     * check.
     */
    protected WebNavigator webView;

    /**
     * The root of the layout built in code. applyTranslucentStatus makes it fit system windows, so
     * it must exist before that method runs.
     */
    private RelativeLayout rootLayout;
    /**
     * Null unless offset bit 0x8 is set and construction succeeded; the page callbacks check it
     * before updating the back and forward state.
     */
    private NavigationBar navigationBar;
    /**
     * Null unless offset bit 0x10 is set and construction succeeded; the title, colour and points
     * callbacks check it first.
     */
    private TitleBar titleBar;


    /**
     * On API 19 and above, sets or clears the translucent-status window flag. It then tints the
     * status bar with the given colour through StatusBarHelper and makes the root layout fit
     * system windows. The helper's translucency is switched on even when isTranslucent is false.
     * Below API 19 nothing happens, and any failure is ignored.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTranslucentStatus(final boolean isTranslucent,
                                        final int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                final Window window = getWindow();
                final WindowManager.LayoutParams winParams = window
                        .getAttributes();
                if (isTranslucent) {
                    winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                } else {
                    winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                }
                window.setAttributes(winParams);
                StatusBarHelper statusBarHelper = new StatusBarHelper(this);
                statusBarHelper.setTranslucent(true);
                statusBarHelper.setColor(color);
                rootLayout.setFitsSystemWindows(true);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Builds the JS bridge given to the web view, passing this activity and the same request
     * params.
     */
    private Bridge createWebController() {
        return new JsBridgeImpl(this, this, params);
    }

    /**
     * Uses the web view's refresh view when it has one and otherwise reloads the page directly;
     * onRefresh and onReload both come here.
     */
    private void refreshWebView() {
        try {
            if (webView != null) {
                if (webView.getRefreshView() != null)
                    webView.getRefreshView().refresh();
                else
                    webView.reload();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onRefresh() {
        refreshWebView();
    }

    @Override
    public void onBarColorChanged(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * The back and forward buttons are re-synced with the web history when a page starts, finishes
     * or fails, so they follow every navigation step.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        try {
            if (navigationBar != null && webView != null) {
                navigationBar.setBackEnable(webView.canGoBack());
                navigationBar.setForwardEnable(webView.canGoForward());
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (navigationBar != null && webView != null) {
                navigationBar.setBackEnable(webView.canGoBack());
                navigationBar.setForwardEnable(webView.canGoForward());
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            if (navigationBar != null && webView != null) {
                navigationBar.setBackEnable(webView.canGoBack());
                navigationBar.setForwardEnable(webView.canGoForward());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Pull-to-refresh path. Unlike refreshWebView, it always reloads directly and never goes
     * through the refresh view.
     */
    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        try {
            if (webView != null) {
                webView.reload();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The title is applied only when the result handler's showTitle flag is set; params must be
     * non-null here.
     */
    @Override
    public void onTitleChanged(CharSequence title) {
        if (params.getResultHandler().showTitle) {
            if (titleBar != null) {
                titleBar.setTitle(title);
            }
        }
    }

    @Override
    public void onSubtitleChanged(String subtitle) {

    }

    @Override
    public boolean onZoomChanged(int scrollX, int scrollY, float scale) {
        return false;
    }

    /**
     * Returns true only when both url and webView exist and the post was issued; a null value or a
     * thrown error gives false.
     */
    @Override
    public boolean onPostData(String url, byte[] postData) {
        try {
            if (url != null && webView != null) {
                webView.postUrl(url, postData);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onClose() {
        try {
            finish();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBack() {
        try {
            if (webView != null) {
                webView.goBack();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The points callbacks only change the title bar, so they do nothing when no title bar was
     * created.
     */
    @Override
    public void onPointVisibilityChanged(int visibility) {
        if (titleBar != null) {
            titleBar.setPointLayoutVisibility(visibility);
        }
    }

    @Override
    public void onPointsUnitChanged(CharSequence pointsUnit) {
        if (titleBar != null) {
            titleBar.setPointsUnit(pointsUnit);
        }
    }

    @Override
    public void onPointsChanged(String points) {
        if (titleBar != null) {
            titleBar.setPoints(points);
        }
    }

    @Override
    public void onForward() {
        try {
            if (webView != null) {
                webView.goForward();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Handles the scheme URL by loading it in this same web view. Returns false when url or
     * webView is null or loading throws.
     */
    @Override
    public boolean shouldInterceptScheme(String url) {
        try {
            if (url != null && webView != null) {
                webView.loadUrl(url);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onShown() {

    }

    /**
     * Unlike onClose and finishPage, this finishes the activity without catching errors.
     */
    @Override
    public void onHome() {
        finish();
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onReload() {
        refreshWebView();
    }

    @Override
    public boolean finishPage() {
        try {
            finish();
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * True only when the web view existed and its history was cleared.
     */
    @Override
    public boolean clearHistory() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The params extra is stored under the key JsRequestParams.sdkVersion. When it is absent, the
     * activity finishes before any view is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            params = (JsRequestParams) getIntent().getSerializableExtra(
                    JsRequestParams.sdkVersion);
            if (params == null) {
                finish();
                return;
            }
        } catch (Throwable e) {
        }

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);

        // Offset bit 0x10 adds a title bar at the top, and bit 0x20 of the same value is passed to
        // it as the silent-report flag. Example: an offset of 0x38 produces a title bar with
        // silent reporting plus a bottom bar.
        if ((params.getOffset() & 0x10) != 0) {
            // enable titlebar
            try {
                boolean silentReport = (params.getOffset() & 0x20) != 0;
                titleBar = new TitleBar(this, params.getResultHandler(), this,
                        silentReport);
                // Id 0x2 lets the web view be laid out BELOW the title bar. The navigation bar
                // uses 0x4 for the ABOVE rule, and the web view itself gets 0x3.
                titleBar.setId(0x2);

                TitleBarManager.getInstance().register(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rootLayout.addView(titleBar, layoutParams);
            } catch (Throwable e) {
            }
        }

        if ((params.getOffset() & 0x8) != 0) {
            // enable bottom navigator
            try {
                navigationBar = new NavigationBar(this, this);
                navigationBar.setId(0x4);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(navigationBar, layoutParams);
            } catch (Throwable e) {
            }
        }

        // The web view is created after both bars so its layout rules can refer to their ids. It
        // fills whatever height the bars leave.
        webView = new WebNavigatorImpl(this, createWebController(), params,
                this, this, this);
        webView.getCurrentView().setId(0x3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (titleBar != null) {
            layoutParams.addRule(RelativeLayout.BELOW, 0x2);
        }
        if (navigationBar != null) {
            layoutParams.addRule(RelativeLayout.ABOVE, 0x4);
        }

        rootLayout.addView(webView.getCurrentView(), layoutParams);

        setContentView(rootLayout);
        if (titleBar != null) {
            // The status bar takes the title bar's colour, and this happens only when a title bar
            // exists.
            applyTranslucentStatus(true, titleBar.getBackgroundColor());
        }
        String postData = params.getPostData();
        // request type 2: send the page request as POST
        if (params.getRequestType() == 2
                && postData != null) {
            try {
                webView.postUrl(params.getUrl(),
                        URLEncoder.encode(postData, "UTF-8").getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            webView.loadUrl(params.getUrl());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-zero load type is reported through ReportManager when the activity is destroyed;
        // zero means no report is sent.
        if (params != null && params.getLoadType() != 0) {
            ReportManager.getInstance().report(this, params.getLoadType());
        }
        webView.destroy();
    }

    /**
     * Back first tries the web history. A true result from goBack consumes the key; otherwise the
     * default key handling runs.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && webView.goBack() || super
                .onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pausing records the pause with PauseTracker and stops the web view's timers. onResume
        // restarts the timers, so the two methods must stay paired.
        super.onPause();
        PauseTracker.getInstance(this).pause();
        webView.pauseTimers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-applies the status bar tint after state is restored, again only when a title bar
        // exists.
        super.onRestoreInstanceState(savedInstanceState);
        if (titleBar != null) {
            applyTranslucentStatus(true, titleBar.getBackgroundColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules a new BackgroundTask for this activity on TaskExecutor, then
        // resumes the web view's timers.
        TaskExecutor.execute(new BackgroundTask(this));
        this.webView.resumeTimers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
