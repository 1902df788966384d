/*
 * Shares the current video ad to WeChat as a web page, reaching the WeChat open SDK only by
 * reflection, so the code loads without that SDK present. The constructor creates and registers
 * the API object and decides support once. shareWebpage then builds a web page object, a media
 * message with title, description and optional thumbnail, and a send request. After sending, it
 * finishes the hosting Activity. A missing class or member leaves sharing off, or ends the share
 * with a logged stack trace.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.bridatra.android.screenlock.umsdk.common.util.BitmapUtils;
import com.bridatra.android.screenlock.umsdk.libs.support.log.Logger;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

import java.lang.reflect.Field;

public class WeChatShare {
    private VideoInfoModel videoInfo;
    private String appId;
    private Context context;
    private Object wxApi;
    private Class wxApiClass;
    /**
     * True only when creation, the API-level read and registration all succeed and the level is
     * above the threshold below; false if any reflective step throws.
     */
    private boolean wxSupported;

    public WeChatShare(Context context, VideoInfoModel videoInfoModel) {
        this.wxApi = null;
        this.wxApiClass = null;
        this.wxSupported = false;
        this.appId = "";
        this.context = null;
        this.videoInfo = null;
        this.context = context;
        this.appId = VideoConfig.appName;
        this.videoInfo = videoInfoModel;
        try {
            Class cls = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
            // Passing the class as the receiver works because Method.invoke ignores the target for
            // static methods.
            this.wxApi = cls.getDeclaredMethod("", new Class[]{Context.class, String.class, Boolean.TYPE}).invoke(cls, new Object[]{this.context, this.appId, Boolean.valueOf(false)});
            this.wxApiClass = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            // The level is read before registerApp, but it is checked only afterwards, so a
            // throwing registerApp also leaves sharing off.
            int intValue = ((Integer) this.wxApiClass.getDeclaredMethod("getWXAppSupportAPI", new Class[0]).invoke(this.wxApi, new Object[0])).intValue();
            this.wxApiClass.getDeclaredMethod("registerApp", new Class[]{String.class}).invoke(this.wxApi, new Object[]{this.appId});
            if (intValue > 553779201) {
                this.wxSupported = true;
            }
        } catch (Exception e) {
        }
    }

    public void shareWebpage() {
        if (this.videoInfo != null) {
            if (this.wxSupported) {
                try {
                    Class cls = Class.forName("com.tencent.mm.sdk.openapi.WXWebpageObject");
                    Object newInstance = cls.newInstance();
                    cls.getDeclaredField("webpageUrl").set(newInstance, "http://www.baidu.com");
                    cls = Class.forName("com.tencent.mm.sdk.openapi.WXMediaMessage");
                    Object mediaMessage = cls.getConstructor(new Class[]{Class.forName("com.tencent.mm.sdk.openapi.WXMediaMessage$IMediaObject")}).newInstance(new Object[]{newInstance});
                    Field declaredField = cls.getDeclaredField("title");
                    Field declaredField2 = cls.getDeclaredField("description");
                    Field thumbDataField = cls.getDeclaredField("thumbData");
                    declaredField.set(mediaMessage, this.videoInfo.name);
                    declaredField2.set(mediaMessage, this.videoInfo.adText);
                    try {
                        // An Exception here is caught locally, so the message is still sent
                        // without a thumbnail.
                        byte[] compressBitmap = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(this.videoInfo.icon), true);
                        if (compressBitmap != null) {
                            thumbDataField.set(mediaMessage, compressBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cls = Class.forName("com.tencent.mm.sdk.openapi.SendMessageToWX$Req");
                    newInstance = cls.newInstance();
                    Class baseReqClass = Class.forName("com.tencent.mm.sdk.openapi.BaseReq");
                    // getDeclaredField does not search superclasses, so transaction is looked up
                    // on BaseReq rather than on the request subclass.
                    declaredField = baseReqClass.getDeclaredField("transaction");
                    declaredField2 = cls.getDeclaredField("message");
                    Field sceneField = cls.getDeclaredField("scene");
                    declaredField.set(newInstance, this.videoInfo.id);
                    declaredField2.set(newInstance, mediaMessage);
                    sceneField.set(newInstance, Integer.valueOf(1));
                    // sendReq is found by its BaseReq parameter type, so the request object must
                    // be a subclass of it.
                    this.wxApiClass.getDeclaredMethod("sendReq", new Class[]{baseReqClass}).invoke(this.wxApi, new Object[]{newInstance});
                    // Only an Activity context is finished; any other context is left as it is.
                    if (this.context instanceof Activity) {
                        ((Activity) this.context).finish();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.d("hasn't wechat sdk,can not share");
            }
        }
    }
}
