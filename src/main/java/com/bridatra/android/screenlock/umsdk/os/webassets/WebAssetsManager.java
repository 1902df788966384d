/*
 * Coordinates web-assets updates. It decides whether a server check is due, reads the stored
 * installed version, queries the server through WebAssetsFetcher, and hands download and
 * installation to WebAssetsUpdater. The public entry points differ only in flags passed to
 * doUpdate. updateIfDue honours the 30-minute check interval, updateNow forces a query, and
 * isSupported forces one after resetting the stored version. The schedule methods run the first
 * two on TaskExecutor. isInstalled lets the web plugin filter ask whether an unpacked package is
 * on disk.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.plugin.WebPluginFilter;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.store.ValueStore;

import java.io.File;

public class WebAssetsManager implements WebPluginFilter {

    private static WebAssetsManager instance = null;

    public static WebAssetsManager getInstance()
    {
        if (null == instance)
            instance = new WebAssetsManager();

        return instance;
    }

    /**
     * Returns true when nothing needed doing or the install succeeded. Nothing needs doing when
     * the check is not due, or when the server offers no package but one is already installed.
     * Every other outcome, including exceptions, returns false.
     */
    private boolean doUpdate(Context ctxt, boolean doDue, boolean clear)
    {
        boolean updateResult = false;

        // String literals are interned, so every call in the process locks the same object and
        // updates never overlap.
        synchronized ("aa")
        {
            do
            {
                try
                {
                    if (null == ctxt)
                        break;

                    // doDue set to true skips the interval check. Otherwise a check that is not
                    // yet due counts as success without touching the network.
                    if (!doDue)
                    {
                        if (!(WebAssetsStore.isCheckDue(ctxt)))
                        {
                            updateResult = true;
                            break;
                        }
                    }

                    Context appCtxt = ctxt.getApplicationContext();
                    // Clearing writes an empty string, so the version read below becomes 0 and the
                    // server is asked as if nothing were installed.
                    if (clear)
                        ValueStore.putString(appCtxt, WebAssetsStore.getStoreKey(appCtxt), "", -1);

                    String versionStr = ValueStore.getString(appCtxt, WebAssetsStore.getStoreKey(appCtxt), "");
                    // A stored "3" yields 3, and blank yields 0. A non-numeric value throws
                    // NumberFormatException, which is caught and returns false.
                    int version = StringUtils.isAnyBlank(versionStr) ? 0 : Integer.valueOf(versionStr);

                    WebAssetsFetcher queryServerVersion = new WebAssetsFetcher(appCtxt);
                    LocalWebAssetsRespModel respModel = queryServerVersion.fetch(version);

                    if (null == respModel)
                        break;

                    if (0 != respModel.code)
                    {
                        break;
                    }

                    // A reply without a URL or digest keeps an existing installation and reports
                    // true. Without an installation, it resets the stored version and reports
                    // false.
                    if (StringUtils.isAnyBlank(respModel.digest, respModel.url))
                    {
                        if (isInstalled(appCtxt))
                        {
                            updateResult = true;
                            break;
                        }

                        ValueStore.putString(appCtxt, WebAssetsStore.getStoreKey(appCtxt), "", -1);
                        break;
                    }

                    // The updater downloads, verifies and installs synchronously, and its result
                    // becomes the return value.
                    WebAssetsUpdater updator = new WebAssetsUpdater(appCtxt, respModel);
                    updateResult = updator.update();

                }
                catch (Throwable e)
                {
                    updateResult = false;
                }

            } while (false);
        }

        return updateResult;
    }

    public boolean updateIfDue(Context ctxt)
    {
        return doUpdate(ctxt, false, false);
    }

    public boolean updateNow(Context ctxt)
    {
        return doUpdate(ctxt, true, false);
    }

    public static void scheduleNow(Context ctxt)
    {
        TaskExecutor.execute(new CheckNowTask(ctxt));
    }

    /**
     * Scheduling returns immediately; the result of the update is not reported to the caller.
     */
    public static void scheduleIfDue(Context ctxt)
    {
        TaskExecutor.execute(new CheckIfDueTask(ctxt));
    }

    @Override
    public boolean isInstalled(Context ctxt)
    {
        boolean installed = false;
        do
        {
            try
            {
                if (null == ctxt)
                    break;

                Context appCtxt = ctxt.getApplicationContext();
                File installationDir = new File(WebAssetsStore.getInstallDirPath(appCtxt));
                if (!(installationDir.exists() && installationDir.isDirectory()))
                    break;

                installed = true;
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return installed;
    }

    @Override
    public boolean isSupported(Context ctxt)
    {
        // Runs a forced update that first clears the stored version, on the caller's thread, so
        // this check waits for network and installation.
        return doUpdate(ctxt, true, true);
    }
}
