/*
 * Turns download events for one page request into JavaScript callback calls. Each reported event
 * builds a JSON object holding the slot id, a status number, and progress and speed when they are
 * known. It then runs callbackFunction(requestCode, json) on the request's page through
 * JsExecutor. Start maps to 3, progress to 2, success to 1 and failure to 5. Errors map to 0, or
 * to 6 when storage is short. Finished, downloading, installing and installed send nothing.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.exec.JsExecutor;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.ExternalStorage;
import com.bridatra.android.screenlock.umsdk.libs.core.transfer.net.NetworkUtil;
import com.bridatra.android.screenlock.umsdk.libs.core.transfer.task.listener.ReportListener;
import com.bridatra.android.screenlock.umsdk.libs.core.transfer.task.model.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.core.transfer.task.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

import org.json.JSONObject;

public class JsProgressListener
  implements ReportListener, DownloadListener
{
  private Context appContext;
  private JsMessage session;
  private JsCallbackItem request;
  
  public JsProgressListener(Context context, JsMessage session, JsCallbackItem request)
  {
    // Keeps only the application context, since the DownloadManager holds this listener after
    // registration.
    this.appContext = context.getApplicationContext();
    this.session = session;
    this.request = request;
  }
  
  // Calls the page's JS callback with the current download status
  private void reportStatus(DownloadTask task, int status, int progress, long speed)
  {
    try
    {
      // Without a session, a request or a callback function name there is nothing to call, so the
      // event is dropped.
      if ((this.session == null) || (this.request == null) || (this.request.getCallbackFunction() == null)) {
        return;
      }
      JSONObject json = new JSONObject();
      json.put("", this.session.getSlot().getId());
      json.put("", status);
      // Callers pass -1 when an event carries no progress or speed, and such values are left out
      // of the JSON.
      if (progress >= 0) {
        json.put("", progress);
      }
      if (speed >= 0L) {
        json.put("", speed);
      }
      StringBuilder builder = new StringBuilder();
      builder.append(StringUtils.getJavascriptPrefix());
      // Example: callback onDl with request code 7 yields the script prefix followed by
      // onDl(7,{...}), where the request code is inserted as raw text.
      builder.append(this.request.getCallbackFunction()).append("(").append(this.request.getRequestCode()).append(",").append(json.toString()).append(")");
      
      JsExecutor.getInstance().execute(this.request.getPageUrl(), builder.toString());
    }
    catch (Throwable e)
    {
    }
  }
  
  @Override
  public void onDownloadStarted(String url, DownloadTask task)
  {
    // Only the start event checks for a null task; the other events report regardless.
    if (task == null) {
      return;
    }
    
    reportStatus(task, 3, -1, -1L);
  }
  
  @Override
  public void onDownloadFinished(String url, DownloadTask task) {}
  
  @Override
  public void onProgress(DownloadTask task, long received, long total, int percent, long bytesDelta, long elapsedMillis)
  {
    // Speed is in bytes per second, taken from the bytes since the last report. For example, 50000
    // bytes over 250 ms gives 1000*50000/250 = 200000. Zero elapsed time reports 0 instead of
    // dividing by zero.
    long speed = elapsedMillis > 0 ? 1000L * bytesDelta / elapsedMillis : 0;
    reportStatus(task, 2, percent, speed);
  }
  
  @Override
  public void onDownloading(DownloadTask task, long received, long total, int percent) {}
  
  @Override
  public void onSuccess(DownloadTask task)
  {
    try
    {
      reportStatus(task, 1, -1, -1L);
    }
    catch (Throwable e)
    {
    }
  }
  
  @Override
  public void onInstalling(DownloadTask task)
  {
  }
  
  @Override
  public void onInstalled(DownloadTask task)
  {
  }
  
  @Override
  public void onFailed(DownloadTask task)
  {
    reportStatus(task, 5, -1, -1L);
  }
  
  @Override
  public void onError(DownloadTask task, ReportResult error)
  {
    // Reported as 0 unless the storage check below sets 6.
    int status = 0;
    
    try
    {
      // Status 6 when the device lacks free space for the expected file size
      if (NetworkUtil.isConnected(this.appContext))
      {
        long expectSize = task.getTotalSize();
        // An unknown size of 0 or less is checked as 10485760 bytes, which is 10 MiB.
        final long fileSize = expectSize > 0L ? expectSize : 10485760L;
        if (!ExternalStorage.hasFreeSpace(this.appContext, fileSize)) {
          status = 6;
        }
      }
    }
    catch (Throwable e) {}
    // Kept in a separate try so the status is still reported when the storage check throws.
    try
    {
      reportStatus(task, status, -1, -1L);
    }
    catch (Throwable e) {}
  }
}
