/*
 * Builds three values, each by passing two KeyNames results to the compose method inherited from
 * AdsConfig. Each call decrypts both parts again, because KeyNames keeps no cache.
 */
package com.bridatra.android.screenlock.umsdk.os.keys;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfig;

public class ComposedKeys extends AdsConfig {

	public static String getComposedKeyH() {
		return compose(KeyNames.getKeyLowerM(), KeyNames.getKeyK());
	}

	public static String getComposedKeyI() {
		return compose(KeyNames.getKeyU(), KeyNames.getKeyLowerN());
	}

	public static String getComposedKeyJ() {
		return compose(KeyNames.getKeyT(), KeyNames.getKeyLowerR());
	}

}
