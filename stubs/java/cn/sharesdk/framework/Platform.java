/*
 * Stand-in for ShareSDK's Platform (a sharing service that can't be had): a share is recorded in
 * ShareSDK.shares and reported complete to the platform's listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Here a share only appends to ShareSDK.shares and at once reports onComplete with an empty
     * map, never onError or onCancel; ShareSDK sends the content to the platform first.
     */
    public void share(ShareParams params) {
        ShareSDK.shares.add(name + " " + params.get("titleUrl"));
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String url) {
            put("titleUrl", url);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String url) {
            put("imageUrl", url);
        }

        public void setSiteUrl(String url) {
            put("siteUrl", url);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setShareType(int type) {
            put("shareType", type);
        }
    }
}
