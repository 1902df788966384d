/*
 * Serializable holder for one share-ad task. Package code fills it through the setters, and the
 * app reads it through the public getters. Each instance gets a tracking id when it is built, and
 * isValid checks that id together with the required fields and size limits. The value -1 in
 * shareContentType and adShared marks a field that was never set.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

import java.io.Serializable;

/**
 * 一个分享广告对象
 */
public class ShareAdObject implements Serializable {

  public static final int REQUEST_ALL = 1;
  protected String adName;// 广告名称
  protected String pointsUnit;// 积分单位
  protected String adSlogan;// 广告标语
  protected String iconUrl; // 广告icon
  protected String description;// 广告介绍
  protected String downloadUrl;// 下载地址
  protected int adId;// 广告id
  protected int balanceShowCount;// 未兑换积分数量
  protected int maxShares;// 最大分享次数
  protected String showContent; // 广告详情
  protected float points; //积分数量
  protected float totalIncome; //累计积分
  protected String adTitle;//分享标题
  /**
   * Stays -1 until it is set, and isValid rejects -1; type 0 also requires an icon URL.
   */
  protected int shareContentType = -1; // 分享广告类型 0: 网页 1：图片
  protected int shareTimes;//应完成分享次数
  /**
   * Changed only by setAdShared, to 1 or 0; -1 and 0 both count as not shared.
   */
  protected int adShared = -1; // 是否完成分享
  protected int taskCount;// 分享次数
  /**
   * Set once in the constructor; there is no setter.
   */
  private String trackingId;

  public ShareAdObject() {
    // Builds "y_3_" followed by the current milliseconds, so 12345 gives "y_3_12345". Objects
    // built in the same millisecond get equal ids, and 24 is only the starting capacity.
    trackingId = new StringBuilder(24).append("y_").append(3).append("_")
        .append(System.currentTimeMillis()).toString();
  }

  String getTrackingId() {
    return trackingId;
  }

  void setAdId(int id) {
    adId = id;
  }

  void setAdName(String adName) {
    this.adName = adName;
  }

  void setAdSlogan(String adSlogan) {
    this.adSlogan = adSlogan;
  }

  void setBalanceShowCount(int balanceShowCount) {
    this.balanceShowCount = balanceShowCount;
  }

  void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  void setTaskCount(int taskCount) {
    this.taskCount = taskCount;
  }


  void setPoints(float points) {
    this.points = points;
  }

  void setAdTitle(String title) {
    this.adTitle = title;
  }

  void setShareContentType(int shareContentType) {
    this.shareContentType = shareContentType;
  }

  /**
   * 设置下载链接
   */
  void setDownloadUrl(String shareUrl) {
    this.downloadUrl = shareUrl;
  }

  /**
   * 返回下载链接
   */
  String getDownloadUrl() {
    return downloadUrl;
  }

  /**
   * 返回描述
   */
  String getDescription() {
    return description;
  }

  /**
   * 设置描述
   */
  void setDescription(String shareDesc) {
    this.description = shareDesc;
  }

  void setTotalIncome(float totalIncome) {
    this.totalIncome = totalIncome;
  }

  void setShareTimes(int shareTimes) {
    this.shareTimes = shareTimes;
  }

  int getShareTimes() {
    return this.shareTimes;
  }

  void setPointsUnit(String pointsUnit) {
    this.pointsUnit = pointsUnit;
  }

  void setMaxShares(int maxShares) {
    this.maxShares = maxShares;
  }

  void setAdShared(boolean shared) {
    this.adShared = shared ? 1 : 0;
  }

  /**
   * 设置广告详情
   */
  public void setShowContent(String showContent) {
    this.showContent = showContent;
  }

  /**
   * 获取广告id
   */
  public int getAdId() {
    return adId;
  }

  /**
   * 获取广告名称
   */
  public String getAdName() {
    return adName;
  }

  /**
   * 获取广告标语
   */
  public String getAdSlogan() {
    return adSlogan;
  }

  /**
   * 获取未兑换积分数量
   */
  public int getBalanceShowCount() {
    return balanceShowCount;
  }

  /**
   * 获取广告icon
   */
  public String getIconUrl() {
    return iconUrl;
  }

  /**
   * 获取积分数量
   */
  public float getPoints() {
    return points;
  }

  /**
   * 获取积分单位
   */
  public String getPointsUnit() {
    return pointsUnit;
  }

  /**
   * 获取分享广告的类型 0: 网页 1：图片
   */
  public int getShareContentType() {
    return shareContentType;
  }

  /**
   * 返回广告详情
   */
  public String getShowContent() {
    return showContent;
  }

  /**
   * 返回累计积分
   */
  public float getTotalIncome() {
    return totalIncome;
  }

  /**
   * 返回是否已经完成分享
   */
  public boolean hasAdSharedBefore() {
    return this.adShared == 1;
  }

  /**
   * 判断分享广告对象是否合法
   */
  public boolean isValid() {
    // Every check must pass. A shareTimes of 0 fails, but negative values pass; points of 0 pass,
    // and so does NaN, because the comparison is false. Sizes are counted in bytes of the default
    // charset, UTF-8 on Android, so 200 Chinese characters in adSlogan take 600 bytes and exceed
    // 512. The icon is required only when shareContentType is 0, and downloadUrl may take up to
    // 10240 bytes.
    return !StringUtils.isAnyBlank(trackingId) && trackingId.startsWith("y_")
        && shareContentType != -1
        && shareTimes != 0
        && adId >= 0
        && !StringUtils.isAnyBlank(adName)
        && !(points < 0f)
        && !StringUtils.isAnyBlank(adSlogan) && adSlogan.getBytes().length <= 512
        && (shareContentType != 0 || !StringUtils.isAnyBlank(iconUrl))
        && !StringUtils.isAnyBlank(downloadUrl)
        && downloadUrl.getBytes().length <= 10240;
  }

  /**
   * Any Throwable while building the text falls back to Object.toString. Only adShared 1 prints as
   * done. trackingId, description, downloadUrl, adTitle, maxShares, shareTimes and taskCount are
   * left out.
   */
  @Override
  public synchronized String toString() {
    String info;
    try {
      StringBuilder builder = new StringBuilder();
      builder.append(ConfigStrings.shareAdObjectPrefix());
      builder.append(ConfigStrings.adIdLabel()).append(adId);
      builder.append(ConfigStrings.adNameLabel()).append(adName);
      builder.append(ConfigStrings.adSloganLabel()).append(adSlogan);
      builder.append(ConfigStrings.iconUrlLabel()).append(iconUrl);
      builder.append(ConfigStrings.pointsLabel()).append(points);
      builder.append(ConfigStrings.pointsUnitLabel()).append(pointsUnit);
      builder.append(ConfigStrings.shareContentTypeLabel())
          .append(shareContentType == 0 ? "网页" : shareContentType == 1 ? "图片" : "无效");
      builder.append(ConfigStrings.showContentLabel()).append(showContent);
      builder.append(ConfigStrings.totalIncomeLabel()).append(totalIncome);
      builder.append(ConfigStrings.balanceShowCountLabel()).append(balanceShowCount);
      builder.append(ConfigStrings.adSharedLabel())
          .append(adShared == 1 ? "已完成" : "未完成");
      info = builder.toString();
    } catch (Throwable ex) {
      info = super.toString();
    }
    return info;
  }
}
