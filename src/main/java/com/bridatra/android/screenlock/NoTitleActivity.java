/*
 * Base activity that drops the window title bar before super.onCreate. Subclasses set their
 * content afterwards, and requestWindowFeature has to come before setContentView.
 */
package com.bridatra.android.screenlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class NoTitleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
