/*
 * Describes one share destination shown as a grid cell: its label, the type code handed to
 * ShareDispatcher.share, and its icon. buildChannels turns the channel bit mask of a ShareData
 * into a list of channels. Only bit 0 is tested, so the list holds at most one entry.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.graphics.Bitmap;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdAssets;
import com.bridatra.android.screenlock.umsdk.libs.core.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享途径对象
 */
class ShareChannel {
    String label;
    int type;
    Bitmap icon;

    ShareChannel(String label, int type, Bitmap icon) {
        this.label = label;
        this.type = type;
        this.icon = icon;
    }

    /**
     * Returns null if anything throws, including a null shareData. ShareDialog treats null like an
     * empty list and shows its error text.
     */
    static List buildChannels(ShareData shareData) {
        try {
            List list = new ArrayList();
            int channels = shareData.channelMask;
            // bit 0 enables sharing to WeChat Moments
            if ((channels & 1) == 1) {
                // Type 1 is the case in ShareDispatcher.share that checks both that WeChat is
                // installed and that it supports timeline sharing.
                ShareChannel sc = new ShareChannel("朋友圈", 1, BitmapLoader.load(AdAssets.getMomentsIcon()));
                list.add(sc);
            }
            return list;
        } catch (Throwable e) {
            return null;
        }
    }
}
