/*
 * Immutable pair of the remaining install count and the daily install limit. The constructor takes
 * the remaining count first, then the limit.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * 剩余安装次数及日安装上限信息
 *
 * @deprecated 已废弃
 */
@Deprecated
public class LimitModel {

  private int installLimit;
  private int installTimes;

  public LimitModel(int installTimes, int installLimit) {
    this.installTimes = installTimes;
    this.installLimit = installLimit;
  }

  /**
   * 获取天安装上限信息
   */
  public int getInstallLimit() {
    return installLimit;
  }

  /**
   * 获取剩余安装次数
   */
  public int getInstallTimes() {
    return installTimes;
  }
}
