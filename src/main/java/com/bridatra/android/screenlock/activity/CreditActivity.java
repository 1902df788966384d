/*
 * Runs a chain of web pages, each in its own instance of this activity, where markers in a clicked
 * link decide whether to open a new layer, go back one layer with a reload, or unwind to the first
 * layer. All instances share a static stack of open activities, a cached user agent and a
 * reloadPending flag; onCreate pushes each instance and closeActivity removes it. A child ending
 * with dbbackrefresh hands its URL back to the parent's onActivityResult, while dbbackrootrefresh
 * finishes every layer but the bottom one and sets reloadPending so the bottom layer reloads in
 * onResume.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.view.ProgressWebView;

import java.util.Stack;

/** 多层网页页面，按链接中的标记打开或关闭页面 */
public class CreditActivity extends Activity implements View.OnClickListener {

    /** 当前Activity堆栈 */
    private static Stack<Activity> activityStack;
    /**
     * Built once from the first WebView's default user agent plus a fixed suffix, then reused by
     * every later instance.
     */
    private static String userAgent;

    /** 发送标识 */
    protected static Boolean reloadPending = false;

    /**
     * Used both as the request code when opening a child layer and as the result code a child sets
     * on dbbackrefresh, which is why onActivityResult checks resultCode against 100.
     */
    private int requestCode = 100;

    protected TextView titleView;
    protected ProgressWebView webView;
    protected String currentUrl;

    protected String navColor;
    protected String titleColor;
    public static CallbackMarker helper;

    protected void initWebView() {
        webView = (ProgressWebView) findViewById(R.id.credit_webview);
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();

        // js通信必须打开，否则无法传参了。
        settings.setJavaScriptEnabled(true);

        settings.setLoadsImagesAutomatically(true); // 自动加载图片
        settings.setUseWideViewPort(true); // 支持viewport
        settings.setLoadWithOverviewMode(false);

        settings.setSaveFormData(true); // 保存表单数据
        settings.setSavePassword(true); // 缓存密码

        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 设置中等缩放密度
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT > 8) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 按需启用插件
        }
        settings.setSupportZoom(true); // 支持缩放
        settings.setSupportMultipleWindows(true);
        webView.setLongClickable(true);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
    }

    /**
     * Removing the activity from the shared stack before finishing it keeps finishAllActivities
     * from popping a layer that is already closed.
     */
    public void closeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    protected boolean handleUrl(WebView view, String url) {
        // A link to the page already shown is simply reloaded, before any marker is checked.
        if (currentUrl.equals(url)) {
            view.loadUrl(url);
        }
        else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Opens a new instance of this same class for a result, passing on the colours and the
            // URL with the marker replaced by none, so a link ending in dbnewopen is loaded ending
            // in none.
            if (url.contains("dbnewopen")) {
                String newUrl = url.replace("dbnewopen", "none");
                Intent intent = new Intent();
                intent.setClass(CreditActivity.this, this.getClass());
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                intent.putExtra("url", newUrl);
                startActivityForResult(intent, requestCode);
            }
            else if (url.contains("dbbackrefresh")) {
                String newUrl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", newUrl);
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                // Result code 100 is the one the parent's onActivityResult waits for before it
                // loads the returned URL.
                setResult(requestCode, intent);
                closeActivity(CreditActivity.this);
            }
            else if (url.contains("dbbackrootrefresh")) {
                String newUrl = url.replace("dbbackrootrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", newUrl);
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                // Finishes every layer above the bottom one, including this one when it is on top;
                // the flag set next makes the bottom layer reload its own starting URL when it
                // resumes.
                finishAllActivities();
                reloadPending = true;
            }
            else if (url.contains("dbbackroot")) {
                finishAllActivities();
            }
            else if (url.contains("dbback")) {
                closeActivity(CreditActivity.this);
            }
            else {
                // Links to an .apk file, with or without a query string, are handed to the system
                // as a view intent instead of being loaded in the WebView.
                if (url.endsWith(".apk") || url.contains(".apk?")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                else {
                    view.loadUrl(url);
                }
            }
        }
        else {
            // 非 http(s) 链接不在此处理
            return false;
        }
        // Every handled http(s) link returns true; only links that are not http(s) return false.
        return true;
    }

    protected void finishWithResult() {
        Intent intent = new Intent();
        // Result code 99 is not 100, so the parent's onActivityResult ignores it and no reload
        // happens.
        setResult(99, intent);
        closeActivity(this);
    }

    public void finishAllActivities() {
        int activityCount = activityStack.size();
        // Pops size minus one entries from the top, so the bottom layer survives; with 3 layers
        // open, the top 2 are popped and finished and 1 stays.
        for (int i = 0; i < activityCount - 1; i++) {
            Activity currentActivity = activityStack.pop();
            currentActivity.finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a dbbackrefresh result carries code 100; the returned URL becomes this layer's
        // current URL and is loaded, and the pending flag is cleared.
        if (resultCode == 100) {
            String newUrl = data.getStringExtra("url");
            if (newUrl != null) {
                currentUrl = data.getStringExtra("url");
                webView.loadUrl(currentUrl);
                reloadPending = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                closeActivity(this);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_credit);
        String title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(title);
        findViewById(R.id.back_button).setOnClickListener(this);
        initWebView();
        // 参数的默认设置
        currentUrl = getIntent().getStringExtra("url");
        // Every layer must be started with a url extra; without it onCreate throws.
        if (currentUrl == null) {
            throw new RuntimeException("url can't be blank");
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Pushed after the URL check, so a layer that throws is never on the stack.
        activityStack.push(this);
        if (userAgent == null) {
            userAgent = webView.getSettings().getUserAgentString() + " Duiba/1.0";
        }
        webView.getSettings().setUserAgentString(userAgent);
        // These replace the overview and wide-viewport settings made in initWebView, so pages load
        // with overview mode on.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new CreditWebViewClient(this));
        webView.addJavascriptInterface(new CreditActivityHolder(this), "duiba_app");
        // 开始访问
        webView.loadUrl(currentUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never walks the WebView history; it always closes this layer with result 99.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.onResume(this);

        // After an unwind by dbbackrootrefresh the surviving layer reloads its starting URL; on
        // any other resume the page's onDBNewOpenBack function is called, if the page defines one.
        if (reloadPending) {
            currentUrl = getIntent().getStringExtra("url");
            webView.loadUrl(currentUrl);
            reloadPending = false;
        }
        else {
            webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
        }
    }
}
