/*
 * Builds a request query string: a fixed prefix from ComposedKeys, literal fields, the channel id
 * and a four-character nonce, followed by an encrypted block of '&'-separated parameters. The
 * parameters carry the time, device identifiers, app environment and basic info, the custom user
 * id and an optional caller string. The encryption key is a hash of the inherited base key, the
 * app key and that same nonce. It returns null when DeviceInfo is not configured or when any step
 * outside the per-field guards throws.
 */
package com.bridatra.android.screenlock.umsdk.os.request;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.core.crypto.RandomUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.crypto.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.app.AppInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.report.AdRequestBuilder;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.report.ParamWriter;
import com.bridatra.android.screenlock.umsdk.libs.base.log.Logger;
import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceIdentity;
import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceInfo;
import com.bridatra.android.screenlock.umsdk.os.OffersManager;
import com.bridatra.android.screenlock.umsdk.os.keys.ComposedKeys;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;

import java.io.ByteArrayOutputStream;

public class SignedQueryBuilder extends AdRequestBuilder {
    /**
     * str is the optional extra parameter appended last; a null or blank value adds nothing after
     * the final separator.
     */
    public static String buildQuery(Context context, String str) {
        try {
            if (!DeviceInfo.isConfigured(context)) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder(512);
            // Seconds since the epoch, written as a decimal string.
            long timestamp = System.currentTimeMillis() / 1000;
            String nonce = RandomUtils.randomString(4);
            DeviceIdentity deviceIdentity = new DeviceIdentity(context);
            stringBuilder.append(ComposedKeys.getQueryPrefix()).append("");
            stringBuilder.append("00000");
            stringBuilder.append(3);
            stringBuilder.append(DeviceInfo.getChannelId(context));
            stringBuilder.append(nonce);
            // Parameters are separated by '&' (38)
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
            // Each field has a fixed slot, and a '&' follows every slot even when that field's
            // write throws, so positions stay aligned; the first slot holds the empty string.
            ParamWriter.writeParam("", byteArrayOutputStream);
            byteArrayOutputStream.write(38);
            // A failing field is left empty and logged instead of aborting the query, though a
            // timestamp failure is not logged.
            try {
                ParamWriter.writeParam(Long.toString(timestamp), byteArrayOutputStream);
            } catch (Throwable e) {
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(deviceIdentity.getHardwareId(), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(deviceIdentity.getSoftwareId(), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(deviceIdentity.getFallbackId(), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(deviceIdentity.getDeviceHash(), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(AppInfo.getEnvironmentInfo(context), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(AppInfo.getBasicInfo(context), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            try {
                ParamWriter.writeParam(OffersManager.getInstance(context).getCustomUserId(), byteArrayOutputStream);
            } catch (Throwable e) {
                Logger.error(e);
            }
            byteArrayOutputStream.write(38);
            // No separator follows this optional last field, so when str is null the block ends
            // with '&'.
            if (str != null) {
                try {
                    str = str.trim();
                    if (str.length() > 0) {
                        ParamWriter.writeParam(str, byteArrayOutputStream);
                    }
                } catch (Throwable e) {
                    Logger.error(e);
                }
            }
            // str is reused to hold the key, and the nonce in it is the one already appended in
            // clear text after the prefix.
            str = DigestUtils.hash((getBaseKey() + DeviceInfo.getAppKey(context)) + nonce);
            try {
                // If encryption fails, the query is returned without the encrypted block rather
                // than as null.
                stringBuilder.append(RandomUtils.encrypt(byteArrayOutputStream.toByteArray(), str, 809273));
            } catch (Throwable e) {
                Logger.error(e);
            }
            return stringBuilder.toString();
        } catch (Throwable e) {
            Logger.warn(KeyNames.getQueryErrorMessage());
            return null;
        }
    }
}
