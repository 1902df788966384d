/*
 * Receives download progress for UpdateChecker and shows it on the owner's progress dialog. At 100
 * it tries to install the downloaded APK. Installation goes ahead only when the archive declares
 * this app's own package name and carries the same signatures as the installed app; otherwise it
 * returns quietly. Any exception in the install path is swallowed, so failures leave no trace.
 */
package com.bridatra.android.screenlock.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.io.File;
import java.util.Arrays;

class DownloadResultReceiver extends ResultReceiver {
    final UpdateChecker owner;

    public DownloadResultReceiver(UpdateChecker updateChecker, Handler handler) {
        super(handler);
        this.owner = updateChecker;
    }

    @Override
    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // 8344: download progress result sent by AppDownloadService
        if (resultCode == 8344) {
            int progress = resultData.getInt("progress");
            owner.progressDialog.setProgress(progress);
            if (progress == 100) {
                owner.progressDialog.dismiss();
                // At 100 the dialog is closed and the file's permissions are opened with chmod
                // 777. An ACTION_VIEW intent with the package-archive MIME type then hands the
                // file to the installer.
                String filePath = owner.apkFile.toString();
                String[] command = {"chmod", "777", filePath};
                try {
                    if (!matchesInstalledPackage(owner.apkFile)) {
                        return;
                    }
                    ProcessBuilder builder = new ProcessBuilder(command);
                    builder.start();
                    Intent installApk = new Intent(Intent.ACTION_VIEW);
                    installApk.setDataAndType(Uri.fromFile(owner.apkFile), "application/vnd.android.package-archive");
                    owner.context.startActivity(installApk);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns false when the archive can't be parsed, has no signatures, or names a different
     * package. Otherwise it compares the installed app's signature array with the archive's
     * element by element, so both count and order have to match. It throws NameNotFoundException
     * if this app's own package info can't be found.
     */
    @SuppressWarnings("deprecation")
    private boolean matchesInstalledPackage(File apk) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = owner.context.getPackageManager();
        String packageName = owner.context.getPackageName();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
    }
}
