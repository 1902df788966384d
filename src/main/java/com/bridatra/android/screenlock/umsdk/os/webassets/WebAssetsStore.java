/*
 * Supplies the storage keys and file paths shared by the web-assets classes. buildKey derives
 * per-package hashed keys, used for the stored version and the stored digest. The last check time
 * lives under a key taken from KeyNames. The staging and install directory paths sit under the
 * app's files directory. WebAssetsManager and WebAssetsUpdater read and write state only through
 * these helpers and ValueStore.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.util.codec.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;
import com.bridatra.android.screenlock.umsdk.os.store.ValueStore;

import java.io.File;

public class WebAssetsStore {

    // Derives a per-package key from the base key; falls back to the base key on failure.
    protected static String buildKey(Context ctxt, String key)
    {
        do
        {
            try
            {
                if (null == ctxt)
                    break;

                // The digest input joins a fixed prefix, the package name and the base key, so
                // each host app gets its own key. A blank digest or an exception keeps the base
                // key.
                String newKey = DigestUtils.digestString("android".trim() + "0" + ctxt.getPackageName() + key);
                if (StringUtils.isAnyBlank(newKey))
                    break;

                key = newKey;
            }
            catch (Exception e)
            {
            }

        } while (false);
        return key;
    }

    static String getVersionKey(Context ctxt)
    {
        return buildKey(ctxt, "".trim() + "5");
    }

    static String getStoreKey(Context ctxt)
    {
        return buildKey(ctxt, "".trim() + "");
    }

    public static boolean saveCheckTime(Context ctxt, long checkTime)
    {
        boolean ret = false;
        do
        {
            try
            {
                // The check time uses a key name from KeyNames directly, not one passed through
                // buildKey.
                ret = ValueStore.putLong(ctxt, KeyNames.getCheckTimeKey(), checkTime, -1);
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return ret;
    }

    public static boolean isCheckDue(Context ctxt)
    {
        // Defaults to true, so a failure reading the stored time leads to a server check rather
        // than skipping one.
        boolean ret = true;
        do
        {
            try
            {
                long lastCheckTime = ValueStore.getLong(ctxt, KeyNames.getCheckTimeKey(), 0);
                long curTime = System.currentTimeMillis();
                // Due after 30*60*1000 = 1,800,000 ms. A missing time reads as 0 and is always
                // due. A clock set backwards makes the difference negative, so no check is due
                // until it catches up.
                ret = (curTime - lastCheckTime) > (30 * 60 * 1000);
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return ret;
    }

    public static String getStagingDirPath(Context ctxt)
    {
        // The path is the files directory, a separator, then the hashed key as the directory name.
        // The staging archive reuses this path with ".zip" appended.
        return ctxt.getApplicationContext().getFilesDir().getPath() + File.separator + buildKey(ctxt, "".trim() + "");
    }

    public static String getInstallDirPath(Context ctxt)
    {
        return ctxt.getApplicationContext().getFilesDir().getPath() + File.separator + buildKey(ctxt, "".trim() + "");
    }
}
