/*
 * Callback for loading one app's detail data: success passes a Context and an AppDetailObject, and
 * failure comes with or without an error code.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

public interface AppDetailDataInterface {
	  void onLoadAppDetailDataSuccess(Context context, AppDetailObject detailObject);
	  void onLoadAppDetailDataFailed();
	  void onLoadAppDetailDataFailedWithErrorCode(int errorCode);
}
