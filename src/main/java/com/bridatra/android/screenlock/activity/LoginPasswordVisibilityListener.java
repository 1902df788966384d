/*
 * Switches passwordInput between plain and masked text to follow the check state.
 */
package com.bridatra.android.screenlock.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Shows the typed password while the box is checked, and hides it again when unchecked.
 */
class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginPasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwordInput.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character so typing goes on at the end after the switch;
        // example: eight characters give selection 8.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
