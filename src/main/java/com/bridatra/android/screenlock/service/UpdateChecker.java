/*
 * Runs the app's self-update. checkUpdate sends a version query, and its reply arrives on
 * UpdateHandler, which fills appVersion and calls showUpdateDialog when the server's version code
 * is higher. Choosing download calls startDownload, which starts AppDownloadService with a
 * DownloadResultReceiver; that receiver drives progressDialog and installs apkFile when the
 * download completes. The listener and handler classes read the package-private fields directly,
 * so appVersion must be set before showUpdateDialog or startDownload runs.
 */
package com.bridatra.android.screenlock.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.entity.AppVersion;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.io.File;

public class UpdateChecker {
    Context context;
    Dialog dialog;
    File apkFile;
    /**
     * Created on the thread that constructs UpdateChecker, so request results posted to it are
     * handled on that thread.
     */
    @SuppressWarnings("deprecation")
    Handler handler = new UpdateHandler(this);

    private RequestFactory requestHelper;
    private RequestQueue requestQueue;

    AppVersion appVersion;
    ProgressDialog progressDialog;

    public UpdateChecker(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在下载");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new UpdateCancelListener(this));
        progressDialog.setOnDismissListener(new UpdateDismissListener(this));
    }

    public void checkUpdate() {
        // A blank dialog stays visible while the request is in flight; UpdateHandler dismisses it
        // on both the success and the failure message.
        dialog = QrDialogs.createBlankDialog(context);
        dialog.show();
        requestQueue = VolleyManager.getInstance(context).getRequestQueue();
        requestHelper = RequestFactory.getInstance();
        StringRequest request = requestHelper.newEncryptedQueryRequest(null, "http://api.lockscreen.example/update", handler);
        requestQueue.add(request);
    }

    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("有新版本");
        builder.setMessage(appVersion.getUpdateMessage());
        builder.setPositiveButton("下载", new UpdateConfirmListener(this));
        builder.setNegativeButton("忽略", new UpdateDeclineListener(this));
        builder.show();
    }


    public void startDownload() {
        String url = appVersion.getApkUrl();
        File parentPath = context.getExternalFilesDir("apk");
        String outputPath = parentPath.getAbsolutePath();
        File folder = Environment.getExternalStoragePublicDirectory(outputPath);
        if (!folder.exists() || !folder.isDirectory())
            folder.mkdirs();
        // The extracted name keeps its leading slash: a url ending in /app.apk yields "/app.apk",
        // which is then appended after another "/".
        String filename = url.substring(url.lastIndexOf("/"), url.length());
        final String outputFullPath = outputPath + "/" + filename;
        apkFile = new File(outputFullPath);
        progressDialog.show();
        // Prepare the intent
        final Intent intent = new Intent(context, AppDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("dest", outputFullPath);
        // The receiver is given a Handler bound to the calling thread, so progress callbacks
        // update the dialog on that thread; the caller needs a Looper.
        intent.putExtra("receiver", new DownloadResultReceiver(this, new Handler()));
        // Start task
        context.startService(intent);
    }


}
