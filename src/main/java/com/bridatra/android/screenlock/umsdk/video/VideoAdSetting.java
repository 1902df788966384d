/*
 * Collects video ad options through chained setters, each returning this so calls can be strung
 * together. The setter for interrupt tips writes to the held VideoAdManager; all the others write
 * static fields of VideoConfig, so those values are shared by every VideoAdSetting and stay until
 * set again. No setter checks its argument, so null strings or listeners and zero or negative
 * seconds are stored as given.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.view.View;

public class VideoAdSetting {

    /**
     * Used only by setInterruptsTips; if null, that setter throws NullPointerException.
     */
    private VideoAdManager adManager;

    public VideoAdSetting(VideoAdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * 设置视频插播中断提示信息
     */
    public VideoAdSetting setInterruptsTips(String tips) {
        // Per-manager value, unlike the static VideoConfig writes in the other setters.
        adManager.interruptsTips = tips;
        return this;
    }

    /**
     * 设置插播错误信息提示的开启/关闭
     */
    public VideoAdSetting setShowErrorTips(boolean showErrorTips) {
        // The flag is stored in the static VideoConfig.enableSound, so it applies to all
        // instances.
        VideoConfig.enableSound = showErrorTips;
        return this;
    }

    /**
     * 设置视频加载超时时间
     */
    public VideoAdSetting setVideoLoadTimeoutTime(int seconds) {
        // Stored as given, in seconds, with no range check.
        VideoConfig.delaySeconds = seconds;
        return this;
    }

    /**
     * 设置关闭按钮图片
     */
    public VideoAdSetting setCloseBtnImage(String imgPath) {
        VideoConfig.backgroundImagePath = imgPath;
        return this;
    }

    /**
     * 设置插播logo等信息
     */
    public VideoAdSetting setLoadingLogo(String logoImgPath, String loadingImgPath) {
        VideoConfig.logoImagePath = logoImgPath;
        VideoConfig.iconImagePath = loadingImgPath;
        return this;
    }

    /**
     * 对话框方式展示插播
     */
    public VideoAdSetting setShowInDialog(boolean show) {
        VideoConfig.fullscreen = show;
        return this;
    }


    /**
     * 屏幕方向改变动画开关
     */
    public VideoAdSetting setOpenOrientationAnimation(boolean open) {
        VideoConfig.debugMode = open;
        return this;
    }

    /**
     * 设置隐藏控制栏。
     */
    public VideoAdSetting setHideControlBar(boolean hide) {
        VideoConfig.muted = hide;
        return this;
    }

    /**
     * 设置是否显示退出对话框。
     */
    public VideoAdSetting setShowExitDialog(boolean show) {
        VideoConfig.showCloseButton = show;
        return this;
    }

    /**
     * 设置自定义关闭监听。
     */
    public VideoAdSetting setCloseListener(View.OnClickListener listener) {
        // Holds a static reference to the listener until another call replaces it.
        VideoConfig.closeListener = listener;
        return this;
    }

    /**
     * 设置扩展字段。
     */
    public VideoAdSetting setExtendTips(String tips) {
        VideoConfig.sessionId = tips;
        return this;
    }
}
