/*
 * Downloads the package described by a LocalWebAssetsRespModel and installs it. update() starts a
 * DownloadRequester with this object as the verifier. verify compares the downloaded file's digest
 * with the expected one. install then copies the archive to staging, unpacks it, swaps the staging
 * directory into the install location by rename, and stores the version and digest. Any failed
 * step makes update return false. A failed verification also removes the staging and install
 * directories.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.CacheProvider;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.ExternalStorageCache;
import com.bridatra.android.screenlock.umsdk.libs.core.log.Logger;
import com.bridatra.android.screenlock.umsdk.libs.util.codec.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.io.FileUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.io.ZipUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.net.download.request.DownloadRequester;
import com.bridatra.android.screenlock.umsdk.libs.util.net.download.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.util.net.download.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.util.net.download.verify.DownloadVerifier;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;
import com.bridatra.android.screenlock.umsdk.os.store.ValueStore;

import java.io.File;

class WebAssetsUpdater implements DownloadVerifier {

    private Context appContext = null;
    private LocalWebAssetsRespModel respModel = null;

    public WebAssetsUpdater(Context ctxt, LocalWebAssetsRespModel respModel)
    {
        this.appContext = ctxt.getApplicationContext();
        this.respModel = respModel;
    }

    /**
     * Each value is written independently: the version only when non-negative, and the digest only
     * when non-blank.
     */
    private void saveState(int resultCode, String digest)
    {
        do
        {
            if (resultCode >= 0)
            {
                String value = Integer.toString(resultCode);
                ValueStore.putString(appContext, WebAssetsStore.getStoreKey(appContext), value, -1);
            }

            if (!(StringUtils.isAnyBlank(digest)))
            {
                ValueStore.putString(appContext, WebAssetsStore.getVersionKey(appContext), digest, -1);
            }

        } while (false);
    }

    /**
     * Unpacking happens in staging first, so a failed copy or extraction returns before the
     * current install is touched. Only between deleting the install directory and the rename does
     * isInstalled report false. If the rename fails, the old install is gone and the stored
     * version is unchanged.
     */
    private boolean install(DownloadTask task)
    {
        boolean ret = false;
        do
        {
            try
            {
                File fileZip = task.getFile();
                File dirStaging = new File(WebAssetsStore.getStagingDirPath(appContext));
                File fileStaging = new File(dirStaging.getAbsolutePath() + ".zip");
                File dirInstall = new File(WebAssetsStore.getInstallDirPath(appContext));

                boolean b_remove_staging_file = false;
                boolean b_remove_staging_folder = false;

                long startTime = System.currentTimeMillis();

                b_remove_staging_file = removeFile(fileStaging);
                b_remove_staging_folder = removeFile(dirStaging);
                // Leftovers from an earlier attempt must be gone. If either the staging file or
                // the staging folder cannot be deleted, installation stops.
                if (!(b_remove_staging_file && b_remove_staging_folder))
                    break;

                long currTime = System.currentTimeMillis();

                String stagingPath = FileUtils.preparePath(fileStaging);
                boolean copied = FileUtils.copy(fileZip, stagingPath);
                if (!copied)
                    break;

                currTime = System.currentTimeMillis();

                boolean bUnzipSucc = ZipUtils.unzip(fileStaging, dirStaging.getAbsolutePath());
                // Success needs both the unzip result and a staging path that is now a directory.
                if (!(bUnzipSucc && dirStaging.exists() && dirStaging.isDirectory()))
                    break;

                boolean b_remove_install_folder = removeFile(dirInstall);
                if (!b_remove_install_folder)
                    break;

                boolean b_staging_rename_ok = dirStaging.renameTo(dirInstall);
                if (!b_staging_rename_ok)
                    break;

                // State is saved only after the rename, so the stored version and digest match
                // what is in the install directory.
                saveState(respModel.version, task.getDigest());

                // The staging archive is removed after success. Its result is ignored, so a
                // leftover file does not fail an install that already completed.
                removeFile(fileStaging);

                ret = true;
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return ret;
    }

    private boolean removeFile(File f)
    {
        boolean ret = false;
        do
        {
            if (null == f)
                break;

            if (f.exists())
            {
                if (!FileUtils.delete(f))
                    break;
            }

            ret = true;
        } while (false);
        return ret;
    }

    private boolean cleanupStaging(File fileStaging)
    {
        boolean ret = false;
        do
        {
            try
            {
                boolean b_clear_file_downloaded = removeFile(fileStaging);
                boolean b_clear_staging_file = removeFile(new File(WebAssetsStore.getStagingDirPath(appContext) + ".zip"));
                boolean b_clear_staging_folder = removeFile(new File(WebAssetsStore.getStagingDirPath(appContext)));
                boolean b_clear_install_folder = removeFile(new File(WebAssetsStore.getInstallDirPath(appContext)));

                if (!(b_clear_file_downloaded && b_clear_staging_file && b_clear_staging_folder && b_clear_install_folder))
                    break;

                ret = true;
            }
            catch (Throwable e)
            {
            }
        } while (false);
        return ret;
    }

    boolean update()
    {
        boolean ret = false;
        do
        {
            try
            {
                // Both the URL and the digest are required before anything is downloaded, even
                // though WebAssetsManager already checks them.
                if (StringUtils.isAnyBlank(respModel.url, respModel.digest))
                    break;

                ExternalStorageCache cache = CacheProvider.getAdCache(appContext, 1);
                DownloadTask task = new DownloadTask(respModel.url, respModel.digest);
                DownloadRequester requester = new DownloadRequester(appContext, cache, task, null, this);

                // The result is read straight after start(). A null result or a nonzero code ends
                // the update before install.
                requester.start();

                ReportResult result = requester.getResult();

                if (null == result)
                    break;

                if (0 != result.getCode())
                    break;

                // The task is taken back from the requester and passed to install, which reads its
                // file and digest.
                DownloadTask downloadTask = requester.getTask();
                ret = install(downloadTask);
            }
            catch (Throwable e)
            {
            }
        } while (false);
        return ret;
    }

    @Override
    public boolean verify(DownloadTask task)
    {
        boolean ret = false;
        do
        {
            if (!(task.getFile().exists()))
                break;

            if (!(task.getFile().isFile()))
                break;

            String actualDigest = null;
            if (!(StringUtils.isAnyBlank(task.getDigest())))
            {
                actualDigest = DigestUtils.digestFile(task.getFile());
                if (task.getDigest().equals(actualDigest))
                {
                    ret = true;
                    break;
                }
            }

            // On failure, both digests are logged (the actual one stays null when the expected one
            // was blank), then staging and install directories are cleared. The result of the
            // cleanup is ignored.
            Logger.logEvent(KeyNames.getVerifyFailedEvent(), task.getDigest(), actualDigest);
            cleanupStaging(task.getFile());

        } while (false);
        return ret;
    }
}
