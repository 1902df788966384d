package com.bridatra.android.screenlock.umsdk.libs.keys;

import com.bridatra.android.screenlock.umsdk.libs.keys.crypto.CryptoUtils;

public class ConfigValues {
    
    public static String getConfigValue1() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }

    public static String getConfigValue2() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue3() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue4() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue5() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue6() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue7() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
    
    public static String getConfigValue8() {
        return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
    }
}
