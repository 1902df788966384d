/*
 * Checks that WeChat can take the chosen share type, then sends the ad in one of three forms,
 * chosen by the ShareData content type. Content types 0 and 1 need a picture first. For these,
 * share registers the data, the share type and a progress dialog with ShareManager, subscribes
 * ShareManager to ImageDownloader and starts the download. ShareManager later calls back into
 * sendPageWithThumb or sendImage. Content type 2 is sent at once through sendPage. Each send path
 * that does not throw then shows the share tip and files a report.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.image.ImageDownloader;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat.WeChatShare;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat.image.WeChatBitmaps;

public class ShareDispatcher {

    /**
     * An IllegalArgumentException from WeChatShare skips reportShare, so the tip and the report
     * follow only a send that returned normally.
     */
    static void sendPage(Context context, int shareType, ShareData shareData) {
        try {
            WeChatShare.shareText(context, shareData.adId, shareData.appId, shareData.contentUrl, shareType);
            reportShare(context, shareData);
        } catch (IllegalArgumentException e) {
        }

    }

    static void sendPageWithThumb(Context context, int shareType, ShareData shareData, Bitmap thumb) {
        try {
            // The share type is appended to the content URL as a query parameter: type 1 turns the
            // URL into "…&shcn=1". The bitmap is converted into thumbnail data.
            WeChatShare.shareWebPage(context, shareData.adId, shareData.appId, shareData.title, shareData.description, shareData.contentUrl + "&sh".trim() + "cn=" + shareType, WeChatBitmaps.toThumbData(thumb), shareType);
            reportShare(context, shareData);
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * The tip appears at the bottom after Toaster's 1500 ms delay. The stored JsCallInfo for the
     * ad, or null if none is stored or it is incomplete, goes to TaskLauncher. Any throwable is
     * swallowed, so reporting never affects the caller.
     */
    private static void reportShare(Context context, ShareData shareData) {
        try {
            Toaster.showBottom(context, shareData.shareTip);
            TaskLauncher.processType(context, ShareDataStore.loadShareData(context, shareData.adId), 90);
        } catch (Throwable e) {
        }

    }

    public static boolean share(Activity context, int shareType, ShareData shareData) {
        Context ac = context.getApplicationContext();
        // Share type 1 requires WeChat with timeline support, and share type 2 requires WeChat
        // only. Any other type skips both checks.
        switch(shareType) {
            case 1:
                if(!WeChatShare.isWeChatInstalled(ac)) {
                    Toaster.showCenter(ac, "还没有安装微信哦～");
                    return false;
                }

                if(!WeChatShare.isTimelineSupported(ac)) {
                    Toaster.showCenter(ac, "当前微信版本过低，不支持分享到朋友圈");
                    return false;
                }
                break;
            case 2:
                if(!WeChatShare.isWeChatInstalled(ac)) {
                    Toaster.showCenter(ac, "还没有安装微信哦～");
                    return false;
                }
        }

        // The URL downloaded here is also the key ShareManager uses to match the download callback
        // to its data and dialog. A content type other than 0, 1 or 2 sends nothing.
        switch(shareData.contentType) {
            case 0:
                // init must come first, because ShareManager sends and shows toasts through the
                // context it stores here.
                ShareManager.getInstance().init(ac);
                // The data and share type are stored before the download starts, so even an
                // immediate callback finds them.
                ShareManager.getInstance().putShareData(shareData.thumbUrl, shareData);
                ShareManager.getInstance().putShareCode(shareData.adId, shareType);
                ShareManager.getInstance().showProgress(context, shareData.thumbUrl, shareData.adId);
                ImageDownloader.getInstance(ac).addListener(ShareManager.getInstance());
                ImageDownloader.getInstance(ac).download(shareData.thumbUrl);
                break;
            case 1:
                ShareManager.getInstance().init(ac);
                ShareManager.getInstance().putShareData(shareData.contentUrl, shareData);
                ShareManager.getInstance().putShareCode(shareData.adId, shareType);
                ShareManager.getInstance().showProgress(context, shareData.contentUrl, shareData.adId);
                ImageDownloader.getInstance(ac).addListener(ShareManager.getInstance());
                ImageDownloader.getInstance(ac).download(shareData.contentUrl);
                break;
            case 2:
                sendPage(ac, shareType, shareData);
        }

        return false;
    }

    /**
     * Sends the downloaded bitmap itself as image data, with null for the remaining optional
     * fields.
     */
    static void sendImage(Context context, int shareType, ShareData shareData, Bitmap bitmap) {
        try {
            WeChatShare.shareImage(context, shareData.adId, shareData.appId, shareData.title, shareData.description, null, WeChatBitmaps.toImageData(bitmap), null, null, shareType);
            reportShare(context, shareData);
        } catch (IllegalArgumentException e) {
        }

    }
}
