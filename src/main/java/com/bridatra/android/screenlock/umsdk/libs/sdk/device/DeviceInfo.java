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
    public static void setAppKey(Context paramContext, String paramString) {
        try {
            synchronized (preferenceName) {
                if (paramString != null) {
                    paramString = paramString.trim();
                    if (paramString.length() > 0) {
                        appKey = paramString;
                        PrefsStore.saveEncrypted(paramContext,
                                preferenceName,
                                appKeyName,
                                paramString,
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
    public static String getAgentId(Context paramContext) {
        try {
            synchronized (preferenceName) {
                if (agentId == null)
                    agentId = PrefsStore.loadEncrypted(paramContext, preferenceName, agentKeyName, agentExtraName, null);
                else if (agentId.length() <= 0)
                    agentId = PrefsStore.loadEncrypted(paramContext, preferenceName, agentKeyName, agentExtraName, null);
            }

        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }
        return agentId;
    }

    /**
     * 设置AGID
     */
    public static void setAgentId(Context paramContext, String paramString) {
        try {
            synchronized (preferenceName) {
                if (paramString != null) {
                    paramString = paramString.trim();
                    if (paramString.length() > 0) {
                        DeviceInfo.agentId = paramString;
                        PrefsStore.saveEncrypted(paramContext, preferenceName, agentKeyName, paramString, agentExtraName);
                    }
                }
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }
    }

    /**
     * 设置合作伙伴编号
     */
    public static void setPartnerId(Context paramContext, String paramString) {
        try {
            synchronized (preferenceName) {
                if (paramString != null) {
                    paramString = paramString.trim();
                    if (paramString.length() > 0) {
                        partnerId = paramString;
                        PrefsStore.saveEncrypted(paramContext, preferenceName, partnerKeyName, paramString, partnerExtraName);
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
    public static String getPartnerId(Context paramContext) {
        try {
            synchronized (preferenceName) {
                if (StringUtils.isAnyBlank(new String[]{partnerId}))
                    partnerId = PrefsStore.loadEncrypted(paramContext, preferenceName, partnerKeyName, partnerExtraName, null);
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
    public static String getVersionName(Context paramContext) {
        if (versionName == null) {
            try {
                if (paramContext == null)
                    return versionName;
                versionName = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
            } catch (Throwable localThrowable) {
                Logger.error(localThrowable);
            }
        }
        return versionName;
    }

    /**
     * 获取当前应用的版本编号
     */
    public static int getVersionCode(Context paramContext) {
        if (versionCode < 0) {
            try {
                if (paramContext == null)
                    return versionCode;
                versionCode = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
            } catch (Throwable localThrowable) {
                Logger.error(localThrowable);
            }
        }
        return versionCode;
    }


    /**
     * 获取保存的端口号
     */
    public static int getServerPort(Context paramContext) {
        if (serverPort < 0) {
            try {
                serverPort = Integer.parseInt(PrefsStore.loadEncrypted(
                        paramContext, preferenceName, portKeyName, portDefaultName, "0"));
            } catch (Throwable localThrowable) {
                Logger.error(localThrowable);
            }
        }
        return serverPort;
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey(Context paramContext) {
        try {
            synchronized (preferenceName) {
                if (appKey != null)
                    return appKey;
                appKey = PrefsStore.loadEncrypted(paramContext,
                        preferenceName,
                        appKeyName,
                        appSecretName,
                        null);
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }

        return appKey;
    }


    public static String getChannelId(Context paramContext) {
        try {
            synchronized (preferenceName) {
                if (channelId == null) {
                    channelId = PrefsStore.loadEncrypted(paramContext, preferenceName, channelKey, channelExtra, null);
                } else if (channelId.length() <= 0) {
                    channelId = PrefsStore.loadEncrypted(paramContext, preferenceName, channelKey, channelExtra, null);
                }
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }
        return channelId;
    }

    /**
     * 设置端口号, 只接受0到65535
     */
    public static void setServerPort(Context paramContext, int paramInt) {
        try {
            synchronized (preferenceName) {
                if (paramInt < 0)
                    Logger.warn(ConfigKeys.getPortNegativeMessage());
                else if (paramInt > 65535)
                    Logger.warn(ConfigKeys.getPortTooLargeMessage());
                else {
                    serverPort = paramInt;
                    PrefsStore.saveEncrypted(paramContext, preferenceName, portKeyName, serverPort + "", portDefaultName);
                }
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }
    }

    /**
     * 设置渠道
     */
    public static void setChannelId(Context paramContext, String paramString) {
        try {
            synchronized (preferenceName) {
                if (paramString != null) {
                    paramString = paramString.trim();
                    if (paramString.length() > 0) {
                        channelId = paramString;
                        PrefsStore.saveEncrypted(paramContext, preferenceName, channelKey, paramString, channelExtra);
                    }
                }
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
        }
    }


    public static void setDebugMode(boolean paramBoolean) {
        debugMode = paramBoolean;
    }
    /**
     * 检查是否已经完成了必要的配置
     */
    public static boolean isConfigured(Context paramContext) {
        boolean bool = false;
        try {
            String str1 = getChannelId(paramContext);
            String str2 = getAppKey(paramContext);
            if (((str1 != null) && (str1.length() > 0)) && ((str2 != null) && (str2.length() > 0))) {
                bool = true;
            }
        } catch (Throwable localThrowable) {
            Logger.error(localThrowable);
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
