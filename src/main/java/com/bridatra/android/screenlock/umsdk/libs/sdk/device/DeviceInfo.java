package com.bridatra.android.screenlock.umsdk.libs.sdk.device;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.prefs.PrefsStore;
import com.bridatra.android.screenlock.umsdk.libs.sdk.ConfigKeys;
import com.bridatra.android.screenlock.umsdk.libs.sdk.log.Logger;

/**
 * SDK配置项的读写与缓存
 */
public class DeviceInfo {
    private static final String preferenceName = ConfigKeys.getPreferenceName();
    private static final String channelKey = ConfigKeys.getChannelKey();
    private static final String channelExtra = ConfigKeys.getChannelExtra();
    private static final String appKeyName = ConfigKeys.getAppKeyName();
    private static final String appSecretName = ConfigKeys.getAppSecretName();
    private static final String agentKeyName = ConfigKeys.getAgentKeyName();
    private static final String agentExtraName = ConfigKeys.getAgentExtraName();
    private static final String portKeyName = ConfigKeys.getPortKeyName();
    private static final String portDefaultName = ConfigKeys.getPortDefaultName();
    private static final String backupPortKeyName = ConfigKeys.getBackupPortKeyName();
    private static final String backupPortDefaultName = ConfigKeys.getBackupPortDefault();
    private static final String partnerKeyName = ConfigKeys.getPartnerKeyName();
    private static final String partnerExtraName = ConfigKeys.getPartnerExtraName();
    private static String channelId = null;
    private static String appKey = null;
    private static String agentId = null;
    private static String partnerId = null;
    private static int versionCode = -1;
    private static String versionName = null;
    private static int serverPort = -1;
    private static int backupPort = -1;
    private static boolean debugMode = false;

    /**
     * 设置AppKey
     */
    public static void setAppKey(Context context, String value) {
        try {
            synchronized (preferenceName) {
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        appKey = value;
                        PrefsStore.saveEncrypted(context,
                                preferenceName,
                                appKeyName,
                                value,
                                appSecretName);
                    }
                }
                return;
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }


    /**
     * 判断是否开启DEBUG模式
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 获取AGID
     */
    public static String getAgentId(Context context) {
        try {
            synchronized (preferenceName) {
                if (agentId == null)
                    agentId = PrefsStore.loadEncrypted(context, preferenceName, agentKeyName, agentExtraName, null);
                else if (agentId.length() <= 0)
                    agentId = PrefsStore.loadEncrypted(context, preferenceName, agentKeyName, agentExtraName, null);
            }

        } catch (Throwable t) {
            Logger.error(t);
        }
        return agentId;
    }

    /**
     * 设置AGID
     */
    public static void setAgentId(Context context, String value) {
        try {
            synchronized (preferenceName) {
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        DeviceInfo.agentId = value;
                        PrefsStore.saveEncrypted(context, preferenceName, agentKeyName, value, agentExtraName);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * 设置合作伙伴编号
     */
    public static void setPartnerId(Context context, String value) {
        try {
            synchronized (preferenceName) {
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        partnerId = value;
                        PrefsStore.saveEncrypted(context, preferenceName, partnerKeyName, value, partnerExtraName);
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * 获取合作伙伴编号
     */
    public static String getPartnerId(Context context) {
        try {
            synchronized (preferenceName) {
                if (StringUtils.isAnyBlank(partnerId))
                    partnerId = PrefsStore.loadEncrypted(context, preferenceName, partnerKeyName, partnerExtraName, null);
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        return partnerId;
    }

    public static String getFallbackKey() {
        return ConfigKeys.getFallbackKey();
    }

    public static String getDefaultKey() {
        return ConfigKeys.getDefaultKey();
    }


    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                if (context == null)
                    return versionName;
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
        return versionName;
    }

    /**
     * 获取当前应用的版本编号
     */
    public static int getVersionCode(Context context) {
        if (versionCode < 0) {
            try {
                if (context == null)
                    return versionCode;
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
        return versionCode;
    }


    /**
     * 获取保存的端口号
     */
    public static int getServerPort(Context context) {
        if (serverPort < 0) {
            try {
                serverPort = Integer.parseInt(PrefsStore.loadEncrypted(
                        context, preferenceName, portKeyName, portDefaultName, "0"));
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
        return serverPort;
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey(Context context) {
        try {
            synchronized (preferenceName) {
                if (appKey != null)
                    return appKey;
                appKey = PrefsStore.loadEncrypted(context,
                        preferenceName,
                        appKeyName,
                        appSecretName,
                        null);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }

        return appKey;
    }


    public static String getChannelId(Context context) {
        try {
            synchronized (preferenceName) {
                if (channelId == null) {
                    channelId = PrefsStore.loadEncrypted(context, preferenceName, channelKey, channelExtra, null);
                } else if (channelId.length() <= 0) {
                    channelId = PrefsStore.loadEncrypted(context, preferenceName, channelKey, channelExtra, null);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return channelId;
    }

    /**
     * 设置端口号, 只接受0到65535
     */
    public static void setServerPort(Context context, int port) {
        try {
            synchronized (preferenceName) {
                if (port < 0)
                    Logger.warn(ConfigKeys.getPortNegativeMessage());
                else if (port > 65535)
                    Logger.warn(ConfigKeys.getPortTooLargeMessage());
                else {
                    serverPort = port;
                    PrefsStore.saveEncrypted(context, preferenceName, portKeyName, serverPort + "", portDefaultName);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * 设置渠道
     */
    public static void setChannelId(Context context, String value) {
        try {
            synchronized (preferenceName) {
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        channelId = value;
                        PrefsStore.saveEncrypted(context, preferenceName, channelKey, value, channelExtra);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }


    public static void setDebugMode(boolean debugMode) {
        DeviceInfo.debugMode = debugMode;
    }
    /**
     * 检查是否已经完成了必要的配置
     */
    public static boolean isConfigured(Context context) {
        boolean bool = false;
        try {
            String channel = getChannelId(context);
            String key = getAppKey(context);
            if (((channel != null) && (channel.length() > 0)) && ((key != null) && (key.length() > 0))) {
                bool = true;
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return bool;
    }


    /**
     * 设置备份端口号, 只接受0到65535
     */
    public static void setBackupPort(Context context, int num) {
        try {
            synchronized (preferenceName) {
                if (num < 0) {
                    Logger.warn(ConfigKeys.getPortNegativeMessage());
                } else if (num > 65535) {
                    Logger.warn(ConfigKeys.getPortTooLargeMessage());
                } else {
                    backupPort = num;
                    PrefsStore.saveEncrypted(context, preferenceName, backupPortKeyName, backupPort + "", backupPortDefaultName);
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
