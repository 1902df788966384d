/*
 * Stand-in for ShareSDK's one-key share panel: show() shares to the first platform that is not
 * hidden, which records it and reports completion to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> hidden = new ArrayList<String>();
    private PlatformActionListener callback;

    public void setNotification(int icon, String text) {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setTitleUrl(String url) {
        params.setTitleUrl(url);
    }

    public void setSiteUrl(String url) {
        params.setSiteUrl(url);
    }

    public void setImageUrl(String url) {
        params.setImageUrl(url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    /**
     * ShareSDK's panel waits for the user to pick a platform. This one shares at once to the first
     * of QQ, QZone, Wechat and WechatMoments that is not hidden, and does nothing if all are
     * hidden.
     */
    public void show(Context context) {
        for (String name : new String[]{QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME}) {
            if (!hidden.contains(name)) {
                Platform platform = ShareSDK.getPlatform(name);
                platform.setPlatformActionListener(callback);
                platform.share(params);
                return;
            }
        }
    }
}
