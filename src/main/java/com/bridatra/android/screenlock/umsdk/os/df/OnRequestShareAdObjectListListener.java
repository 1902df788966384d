package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

/**
 * 分享广告请求回调
 */
public interface OnRequestShareAdObjectListListener {

  /**
   * 请求分享广告失败
   */
  void onRequestShareAdFailed();

  /**
   * 获取分享广告任务失败时回调
   *
   * @param errCode 错误代码
   */
  void onRequestShareAdFailedWithErrorCode(int errCode);

  /**
   * 请求分享广告成功后回调
   */
  void onRequestShareAdSuccessed(Context context, ShareAdObjectList object);
}
