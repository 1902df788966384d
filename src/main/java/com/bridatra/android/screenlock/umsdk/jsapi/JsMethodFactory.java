/*
 * Maps a JavaScript call's namespace and method number to a newly created handler. Only namespace
 * 103 is accepted. Within it, methods 0 to 3 give GetAppInfoMethod, InvokeActionMethod,
 * SendDataMethod and CallNativeMethod.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import com.bridatra.android.screenlock.umsdk.jsapi.methods.CallNativeMethod;
import com.bridatra.android.screenlock.umsdk.jsapi.methods.GetAppInfoMethod;
import com.bridatra.android.screenlock.umsdk.jsapi.methods.InvokeActionMethod;
import com.bridatra.android.screenlock.umsdk.jsapi.methods.SendDataMethod;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.MessageHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.HandlerRegistry;

public class JsMethodFactory
  extends HandlerRegistry
{
  @Override
  public MessageHandler findHandler(int namespace, int method)
  {
    // Stays null for an unknown namespace or a method outside 0 to 3; for example, namespace 103
    // with method 4 returns null.
    ParamsJsonHandler handler = null;
    
    if (isRegistered(namespace)) {
      switch (method)
      {
      case 0: 
        handler = new GetAppInfoMethod();
        break;
      case 1: 
        handler = new InvokeActionMethod();
        break;
      case 2: 
        handler = new SendDataMethod();
        break;
      case 3: 
        handler = new CallNativeMethod();
        break;
      }
    }
    return handler;
  }
  
  @Override
  public boolean isRegistered(int namespace)
  {
    // 103 is the only namespace this registry claims; every other value is refused.
    if (namespace == 103) {
      return true;
    }
    return false;
  }
}
