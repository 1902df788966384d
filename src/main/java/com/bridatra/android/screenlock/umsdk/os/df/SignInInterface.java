package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

/**
 * @deprecated  已不推荐使用
 */
@Deprecated
public interface SignInInterface {

  /**
   * 签到失败
   *
   * @param errorCode 错误代码
   * @param errorSubCode 子错误代码
   * @deprecated  已不推荐使用
   */
  @Deprecated
  void signInFailed(Context context, int errorCode, int errorSubCode);

  /**
   * 签到成功
   *
   * @deprecated  已不推荐使用
   */
  @Deprecated
  void signInSuccess(Context context);

}
