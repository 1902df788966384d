package com.bridatra.android.screenlock.umsdk.libs.sdk.device;

import android.content.Context;
import android.os.Build;

import com.bridatra.android.screenlock.umsdk.libs.util.FileStore;
import com.bridatra.android.screenlock.umsdk.libs.core.common.NumberGenerator;
import com.bridatra.android.screenlock.umsdk.libs.core.crypto.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.crypto.RandomUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.device.AppInfo;
import com.bridatra.android.screenlock.umsdk.libs.sdk.ConfigKeys;

import java.util.Properties;

/**
 * 设备识别
 */
public class DeviceIdentity {
    private static String salt = ConfigKeys.getSalt();
    private String hardwareId;
    private String softwareId;
    private String fallbackId;
    private String deviceHash;

    public DeviceIdentity(Context context) {
        this.hardwareId = "";
        this.softwareId = "";
        this.fallbackId = "";
        this.hardwareId = AppInfo.getHardwareId(context);
        this.softwareId = AppInfo.getSoftwareId(context);
        int i;
        if (this.hardwareId == null) {
            this.hardwareId = "";
            i = 2;
        } else if (this.hardwareId.length() == 0) {
            i = 1;
        } else {
            i = 0;
        }
        int j;
        if (this.softwareId == null) {
            this.softwareId = "";
            j = 2;
        } else if (this.softwareId.length() == 0) {
            j = 1;
        } else {
            j = 0;
        }
        // 两个标识都为空时依次尝试备用标识, 备用标识仍为空字符串时使用本地保存的ID
        int k = 0;
        if ((i != 0) && (j != 0)) {
            this.fallbackId = AppInfo.getFallbackId(context);
            if ((this.fallbackId == null) || (this.fallbackId.length() == 0)) {
                k = 1;
            }
        }
        int useStoredId = 0;
        if (k != 0) {
            this.fallbackId = AppInfo.getSecondaryFallbackId(context);
            if ((this.fallbackId == null) || (this.fallbackId.length() == 0)) {
                useStoredId = 1;
            }
        }
        if (useStoredId != 0) {
            this.deviceHash = appendCheckDigit(RandomUtils.transform(loadStoredId(context).substring(7, 25)));
        } else {
            this.deviceHash = appendCheckDigit(RandomUtils.transform(DigestUtils.hash(this.hardwareId + this.softwareId + this.fallbackId + salt).substring(7, 25)));
        }
    }

    private static String appendCheckDigit(String id) {
        try {
            int j = 0;
            for (int i = 0; i < id.length(); i++) {
                char c = id.charAt(i);
                if (i % 2 == 0) {
                    int k = RandomUtils.indexOf(c) * 2;
                    j = j + (k & 0x3F) + (k >> 6);
                } else {
                    int k = RandomUtils.indexOf(c);
                    j += k * k;
                }
            }
            int rest = j & 0x3F;
            if (rest == 0) {
                id = id + "0";
            } else {
                id = id + Character.toString(RandomUtils.charAt(64 - rest));
            }
        } catch (Throwable t) {
        }

        return id;
    }

    /**
     * 读取本地保存的设备唯一id, 没有时生成并保存
     */
    private String loadStoredId(Context context) {
        String id = null;
        try {
            String str = ConfigKeys.getPropertiesFileName();

            // 从properties文件读取
            Properties properties =
                    FileStore.loadProperties(context, str);

            // 存放id的键名
            String key = ConfigKeys.getIdPropertyKey();
            if (properties.containsKey(key) == true)
                id = (String) properties.get(key);
            if (id == null) {
                id = DigestUtils.hash(AppInfo.getBuildInfo() + AppInfo.getSystemInfo() + NumberGenerator.nextInt(2147483647) + System.currentTimeMillis() + AppInfo.getHardwareInfo() + salt);
                if (id != null) {
                    try {
                        properties.put(key, id);
                        FileStore.saveProperties(context,
                                properties,
                                str);
                    } catch (Throwable t1) {
                    }
                }
            }
            if (id == null) {
                id = DigestUtils.hash(Build.MODEL);
            }
        } catch (Throwable t2) {
            id = DigestUtils.hash(Build.MODEL);
        }
        return id;
    }

    public String getDeviceHash() {
        return this.deviceHash;
    }

    public String getFallbackId() {
        return this.fallbackId;
    }

    public String getSoftwareId() {
        return this.softwareId;
    }

    public String getHardwareId() {
        return this.hardwareId;
    }
}
