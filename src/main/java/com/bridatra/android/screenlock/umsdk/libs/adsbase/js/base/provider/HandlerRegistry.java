/*
 * Abstract, serializable registry that maps integer data types and function codes to
 * MessageHandler instances, leaving the mapping itself to subclasses.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.MessageHandler;

import java.io.Serializable;

public abstract class HandlerRegistry implements Serializable{
	/**
	 * 根据请求的类型和功能查找消息处理类
	 */
	public abstract MessageHandler findHandler(int iDataType, int iFunction);
	/**
	 * 检查类型能否被处理
	 */
	public abstract boolean isRegistered(int iDataType);
}
