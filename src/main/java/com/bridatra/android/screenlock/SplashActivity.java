/*
 * Startup screen that decides where the user goes next. onCreate makes the window full screen,
 * starts statistics and wires the login and register buttons. Without network it posts 4003.
 * Otherwise, when the device is not an emulator, it either opens the guide, if the "showguide"
 * preference is set, or routes by the stored user. routeByLogin sends a device check whose reply
 * SplashHandler turns into the main screen, the register screen or the change-device dialog.
 * handler and showChangeDeviceDialog are package-visible so SplashHandler can call back into this
 * activity.
 */
package com.bridatra.android.screenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.RegisterActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.NetworkChecker;
import com.bridatra.android.screenlock.support.PrefsUtil;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.AppLog;
import com.bridatra.android.screenlock.util.store.EmulatorDetector;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.ConfirmDialog;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class SplashActivity extends NoTitleActivity implements View.OnClickListener {
    /**
     * Created along with the activity, so its messages are handled on the thread that built it.
     * SplashHandler also posts to it again for delayed navigation.
     */
    Handler handler = new SplashHandler(this);
    private RequestQueue requestQueue;
    private RequestFactory apiClient;
    private ConfirmDialog deviceDialog;
    private boolean guideShown;

    /**
     * Starts the screen without finishing this one; callers that leave the splash call finish
     * themselves.
     */
    void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * Sends the stored phone and password as POST parameters. handler is given to the request
     * factory, and SplashHandler reads the reply body under message 2001.
     */
    private void checkDevice(User user) {
        // The queue and client are fetched only here, so they stay null until a stored user is
        // found.
        requestQueue = VolleyManager.getInstance(this).getRequestQueue();
        apiClient = RequestFactory.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", user.getPhone());
        params.put("password", user.getPassword());
        StringRequest request = apiClient.newPostRequest(params,
                "https://api.example/check_device", handler);
        requestQueue.add(request);
    }

    private void routeByLogin() {
        User user = UserSession.getUser();
        if (user != null) {
            checkDevice(user);
        } else {
            // With no saved user, 4002 opens the register screen after 500 ms.
            handler.sendEmptyMessageDelayed(4002, 500L);
        }
    }

    /**
     * Kept in deviceDialog so onClick can dismiss it. The cancel and confirm cases do nothing
     * while it is null.
     */
    final void showChangeDeviceDialog() {
        deviceDialog = new ConfirmDialog(this,
                2131099917, "是否更换设备？",
                getString(2131034168));
        deviceDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate and setContentView, so they apply before any
        // content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(2130903098);
        initStatistics();
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        if (!NetworkChecker.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(4003);
        } else if (!EmulatorDetector.isEmulator(this)) {
            // A true "showguide" sends the user to GuideActivity, whose click listener writes it
            // back to false.
            guideShown = PrefsUtil.getPreference(this, "showguide");
            if (guideShown) {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else {
                routeByLogin();
            }
        }
    }

    private void initStatistics() {
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCraate", "");
        StatConfig.setAutoExceptionCaught(false);
        // A failed statistics start is only logged, so startup goes on without it.
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.4");
        } catch (MtaSDkException e) {
            AppLog.info("test", "MTA start failed.");
        }
        AnalyticsHelper.getKit(this).setMode(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                openActivity(RegisterActivity.class);
                break;

            // Cancel drops the stored user and closes the splash.
            case R.id.btn_cancel:
                if (deviceDialog != null) {
                    deviceDialog.dismiss();
                    UserSession.clearUser();
                    finish();
                }
                break;
            case R.id.btn_confirm:
                // Confirm also drops the stored user. With none left, it opens login in a fresh
                // task (NEW_TASK with CLEAR_TASK empties the back stack) and finishes.
                if (deviceDialog != null) {
                    deviceDialog.dismiss();
                    UserSession.clearUser();
                    User user = UserSession.getUser();
                    if (user == null) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // onPause and onResume forward to AnalyticsHelper in pairs, so it sees each period this
        // screen is in front.
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }
}
