/*
 * Looks up an installed app by the package name in the parameters. It returns the app's label,
 * version name and version code, plus its icon as Base64 PNG when asked, inside a code 0 result. A
 * package that is not found, or one with an empty label, gives code 3. Any exception gives null.
 */
package com.bridatra.android.screenlock.umsdk.jsapi.methods;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

public class GetAppInfoMethod
  extends ParamsJsonHandler
{
  @Override
  public String handle(Bridge bridge, BridgeHost host, String message)
  {
    // Adds nothing to the parent handler; the response itself comes from buildResponse.
    String result = super.handle(bridge, host, message);
    return result;
  }
  
  @Override
  protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
  {
    JSONObject result = null;try
    {
      // The package name defaults to null, and the icon type defaults to 0, which produces no
      // icon.
      String packageName = JsonUtils.optString(params, "", null);int iconType = JsonUtils.optInt(params, "", 0);
      
      String appName = "";
      String versionName = "";
      int versionCode = 0;
      String iconBase64 = "";
      Drawable icon = null;
      
      // Scans every installed package and stops at the first match. A null package name matches
      // nothing, because equals(null) is false.
      List<PackageInfo> packages = bridge.getContext().getPackageManager().getInstalledPackages(0);
      for (int i = 0; i < packages.size(); i++)
      {
        PackageInfo packageInfo = (PackageInfo)packages.get(i);
        if (packageInfo.packageName.equals(packageName))
        {
          appName = packageInfo.applicationInfo.loadLabel(bridge.getContext().getPackageManager()).toString();
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
          icon = packageInfo.applicationInfo.loadIcon(bridge.getContext().getPackageManager());
          break;
        }
      }
      // An empty label counts as not found, so an installed app whose label is empty also gets
      // code 3.
      if (appName.equals("")) {
        return errorJson(3);
      }
      // Only icon type 1 encodes the icon; any other value leaves iconBase64 empty.
      if (iconType == 1)
      {
        Bitmap bitmap;
        if (icon instanceof BitmapDrawable) {
          bitmap = ((BitmapDrawable)icon).getBitmap();
        } else {
          // An adaptive or vector icon is drawn into a bitmap of its own size.
          bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
              Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
          // Intrinsic size is -1 for drawables that have none, so the max with 1 above keeps the
          // bitmap at least 1 by 1.
          Canvas canvas = new Canvas(bitmap);
          icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          icon.draw(canvas);
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
        iconBase64 = Base64.encodeToString(baos.toByteArray(), 0);
      }
      

      // The code 0 object is the envelope, and the app details are nested inside it as one content
      // object.
      result = errorJson(0);
      JSONObject contentObject = new JSONObject();
      contentObject.put("", appName);
      contentObject.put("", versionName);
      contentObject.put("", versionCode);
      contentObject.put("", iconBase64);
      result.put("", contentObject);
    }
    catch (Throwable e)
    {
      result = null;
    }
    return result;
  }
}
