package com.bridatra.android.screenlock.umsdk.precheck;

import android.Manifest;
import android.content.Context;

import com.bridatra.android.screenlock.umsdk.AA;
import com.bridatra.android.screenlock.umsdk.BB;
import com.bridatra.android.screenlock.umsdk.CC;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.keys.check.AppInstallChecker;
import com.bridatra.android.screenlock.umsdk.libs.keys.check.ComponentChecker;
import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceInfo;
import com.bridatra.android.screenlock.umsdk.libs.support.log.Logger;
import com.bridatra.android.screenlock.umsdk.video.VideoActivity;

public class PermissionChecker {
    
    public static boolean checkPermissions(Context context) {
        boolean available = false;
        if (!AppInstallChecker.hasInternetPermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.INTERNET);
        } else if (!AppInstallChecker.hasPhoneStatePermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.READ_PHONE_STATE);
        } else if (!AppInstallChecker.hasNetworkStatePermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.ACCESS_NETWORK_STATE);
        } else if (!AppInstallChecker.hasWifiStatePermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.ACCESS_WIFI_STATE);
        } else if (!AppInstallChecker.hasStoragePermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (!AppInstallChecker.hasOverlayPermission(context)) {
            Logger.warn(AdsConfigStrings.getMissingPermissionMessage(), Manifest.permission.SYSTEM_ALERT_WINDOW);
        } else {
            available = true;
        }
        return available;
    }
    
    public static boolean checkComponents(Context context, boolean videoRequired) {
        boolean available = false;
        if (!ComponentChecker.isActivityDeclared(context, AA.class)) {
            Logger.warn(AdsConfigStrings.getMissingComponentMessage(), AA.class.getName());
        } else if (videoRequired && !ComponentChecker.isActivityDeclared(context, VideoActivity.class)) {
            Logger.warn(AdsConfigStrings.getMissingComponentMessage(), VideoActivity.class.getName());
        } else if (!ComponentChecker.isServiceDeclared(context, BB.class)) {
            Logger.warn(AdsConfigStrings.getMissingComponentMessage(), BB.class.getName());
        } else if (!ComponentChecker.isReceiverDeclared(context, CC.class)) {
            Logger.warn(AdsConfigStrings.getMissingComponentMessage(), CC.class.getName());
        } else {
            available = true;
        }
        return available;
    }
    
    public static boolean checkNetwork(Context context) {
        boolean available = true;
        if (!DeviceInfo.isConfigured(context)) {
            Logger.warn(AdsConfigStrings.getNotConfiguredMessage());
            available = false;
        }
        return available;
    }
    
    public static boolean checkAll(Context context, boolean videoRequired) {
        return checkNetwork(context) && checkPermissions(context) && checkComponents(context, videoRequired);
    }
}
