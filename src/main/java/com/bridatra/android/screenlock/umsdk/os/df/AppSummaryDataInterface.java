/*
 * Callback for loading a page of app summaries: success passes a Context and an
 * AppSummaryObjectList, and failure comes with or without an error code.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

public interface AppSummaryDataInterface {
	void onLoadAppSumDataSuccess(Context context,
			AppSummaryObjectList summaryList);

	void onLoadAppSumDataFailed();

	void onLoadAppSumDataFailedWithErrorCode(int errorCode);
}
