/*
 * Native end of the page's JavaScript bridge. It adds the JsMethodHandler calls to JsBridgeImpl,
 * and the method handlers reach those calls by casting their Bridge argument. JSON and request
 * results are forwarded to a JsResultCallback. App downloads either open an already installed app
 * or post a JsBridgeTask to the main thread. That task starts the download and attaches a
 * JsProgressListener, which reports progress back to the page.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import android.app.Activity;
import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsBridgeImpl;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebEventListener;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.MainThread;

import org.json.JSONObject;

public class JsBridge
  extends JsBridgeImpl
  implements JsMethodHandler
{
  /**
   * Optional receiver of results; while it is null, both call methods return Exception without
   * doing anything.
   */
  JsResultCallback callback = null;
  
  public JsBridge(Activity activity, WebEventListener listener, JsResultCallback callback, JsRequestParams params)
  {
    super(activity, listener, params);
    this.callback = callback;
  }
  
  public JsBridge(Context context, WebEventListener listener, JsResultCallback callback, JsRequestParams params)
  {
    super(context, listener, params);
    this.callback = callback;
  }
  
  /**
   * Returns Success only when a callback exists and onJsonResult returns normally. A null callback
   * or a thrown Exception yields Exception, which CallNativeMethod turns into code 3.
   */
  @Override
  public ResultStatus callWithJson(int pid, JSONObject object)
  {
    try
    {
      if (this.callback != null)
      {
        this.callback.onJsonResult(pid, object);
        return ResultStatus.Success;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ResultStatus.Exception;
  }
  
  /**
   * Follows the same contract as callWithJson, for the JsCallbackItem requests that SendDataMethod
   * builds.
   */
  @Override
  public ResultStatus callWithRequest(JsCallbackItem request)
  {
    try
    {
      if (this.callback != null)
      {
        this.callback.onRequestResult(request);
        return ResultStatus.Success;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ResultStatus.Exception;
  }
  
  @Override
  public ResultStatus downloadFile(JsMessage session, JsCallbackItem request)
  {
    try
    {
      // Already installed: open it instead of downloading
      if (AppMetaLoader.isInstalled(this.context, session.getSlot().getApp().getPackageName()))
      {
        ImageSaver.open(this.context, session.getSlot().getApp().getPackageName());
        return ResultStatus.Success;
      }
      // Success here means only that MainThread accepted the task, not that the download worked. A
      // rejected post falls through to Exception. So does any throwable, such as one from a
      // session lacking a slot or app.
      if (MainThread.getInstance().post(new JsBridgeTask(this, session, request))) {
        return ResultStatus.Success;
      }
    }
    catch (Throwable e)
    {
    }
    return ResultStatus.Exception;
  }
}
