package com.bridatra.android.screenlock.umsdk.libs.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridatra.android.screenlock.umsdk.libs.keys.crypto.Base64Codec;
import com.bridatra.android.screenlock.umsdk.libs.keys.crypto.CryptoUtils;

public class PrefsStore {
    
    public static String loadEncrypted(Context context, String store, String valueKey, String ivKey, String defaultValue) {
        String result = defaultValue;
        try {
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
                if (prefs != null) {
                    String v = prefs.getString(valueKey, null);
                    if (v != null) {
                        String iv = prefs.getString(ivKey, null);
                        if (iv != null) {
                            byte[] key = Base64Codec.decode(iv.getBytes());
                            if (key != null) {
                                v = CryptoUtils.decrypt(v, context.getPackageName(), key);
                                if (v != null) {
                                    v = v.trim();
                                    if (v.length() > 0) {
                                        result = v;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static boolean saveEncrypted(Context context, String store, String valueKey, String value, String ivKey) {
        boolean saved = false;
        try {
            if (context != null && value != null) {
                if (value.length() != 0) {
                    String key = context.getPackageName();
                    byte[] iv = CryptoUtils.generateKey();
                    String storedIv = new String(Base64Codec.encode(iv));
                    String encryptedValue = CryptoUtils.encrypt(value, key, iv);
                    if (encryptedValue != null) {
                        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(ivKey, storedIv);
                        editor.putString(valueKey, encryptedValue);
                        saved = editor.commit();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return saved;
    }
}
