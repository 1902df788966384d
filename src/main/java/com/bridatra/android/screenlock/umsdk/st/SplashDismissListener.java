/*
 * Callback interface whose one method is called when a splash is dismissed.
 */
package com.bridatra.android.screenlock.umsdk.st;

public abstract interface SplashDismissListener {
  public abstract void onSplashDismiss();
}
