package com.bridatra.android.screenlock.umsdk.libs.adsbase.js;

/**
 * Outcome reported for an operation. Each constant is commented below.
 */
public enum ResultStatus
{
	UnSupport, //不支持该功能
	Success,	//操作成功
	Exception	//异常
}
