/*
 * Host side of a bridge call: it can schedule a Runnable, reporting whether it was accepted, and
 * expose a ResultStatus.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;

public interface BridgeHost {
	boolean post(Runnable task);
	ResultStatus getResult();
}
