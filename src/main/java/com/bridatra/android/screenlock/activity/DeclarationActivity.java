/*
 * Shows the usage declaration page with a back button and puts the app's version name, prefixed
 * with V, into the quick_entry_title view; analytics are told of each pause and resume.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.AnalyticsHelper;

/** 使用声明（使用说明）页面 */
public class DeclarationActivity extends NoTitleActivity implements View.OnClickListener {
    public static String getVersionName(Context context) {
        String version = "";
        // If the package lookup throws, the exception is swallowed and the initial value is
        // returned unchanged rather than the fallback.
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
        }
        // Only a null versionName falls back to 1.0.0.
        if (version == null) {
            return "1.0.0";
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.menu_declaration));
        findViewById(R.id.back_button).setOnClickListener(this);
        // A version name of 2.3, for example, is shown as 版本：V2.3.
        String version = getVersionName(this);
        ((TextView) findViewById(R.id.quick_entry_title)).setText("版本：V" + version);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }
}
