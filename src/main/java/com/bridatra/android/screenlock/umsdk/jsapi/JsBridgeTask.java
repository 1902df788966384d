/*
 * Runnable posted by JsBridge.downloadFile. It starts the download for the session's slot through
 * the DownloadManager singleton, then registers a JsProgressListener so download events reach the
 * calling page. Any failure is swallowed.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.DownloadManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.core.transfer.task.listener.ReportListener;

class JsBridgeTask
  implements Runnable
{
  final JsBridge outer;
  final JsMessage session;
  final JsCallbackItem request;
  
  JsBridgeTask(JsBridge outer, JsMessage session, JsCallbackItem request)
  {
    this.outer = outer;
    this.session = session;
    this.request = request;
  }
  
  @Override
  public void run()
  {
    try
    {
      DownloadManager.getInstance(this.outer.context).startDownloadWithTasks(this.session, this.request, null, this.session.getSlot().getId());
      
      // Each run registers a new listener for its own session and request, and does so only after
      // the download has been started.
      DownloadManager.getInstance(this.outer.context).registerObserver((ReportListener) new JsProgressListener(this.outer.context, this.session, this.request));
    }
    catch (Throwable e)
    {
    }
  }
}
