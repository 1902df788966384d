/*
 * Stores one JsCallInfo per ad id in preferences, encrypted. Both methods key the entry by a
 * digest of the ad id and use that same digest as the encryption key, so a load can read back only
 * what a save wrote for the same ad id. Failures are swallowed: loading gives null and saving
 * gives false.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.core.digest.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.prefs.Preferences;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.b.a.CryptoUtils;

public class ShareDataStore {

    public static JsCallInfo loadShareData(Context context, String adId) {
        try {
            JsCallInfo info = new JsCallInfo();
            String key = DigestUtils.digest(adId);
            String json = Preferences.getString(context, key, null);
            // A missing or blank entry, a decrypt or parse exception, and an entry that fails
            // isComplete all end in the null return below.
            if(!StringUtils.isAnyBlank(json)) {
                String content = CryptoUtils.decrypt(json, key);
                info.fromJson(content);
                if(info.isComplete()) {
                    return info;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    public static boolean saveShareData(Context context, String adId, JsCallInfo shareData) {
        boolean result = false;

        try {
            String key = DigestUtils.digest(adId);
            // stored for 6 hours
            result = Preferences.putString(context, key, CryptoUtils.encrypt(shareData.toJson(), key), 21600000L);
        } catch (Exception e) {
        }

        return result;
    }
}
