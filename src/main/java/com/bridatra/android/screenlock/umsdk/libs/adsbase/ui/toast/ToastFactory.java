/*
 * Builds configured toast builders in two ways: one sets a custom ToastLayout view with a
 * background and icon, the other sets plain text. Both choose NativeToastBuilder when
 * DeviceSupport reports native toasts as supported and CompatToastBuilder otherwise. The short
 * methods only fix the gravity and offsets. Any exception yields null, so callers must check the
 * result before using it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.toast;

import android.content.Context;
import android.view.Gravity;

import com.bridatra.android.screenlock.umsdk.libs.common.utils.DensityUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.utils.DeviceSupport;
import com.bridatra.android.screenlock.umsdk.libs.common.widget.toast.builder.CompatToastBuilder;
import com.bridatra.android.screenlock.umsdk.libs.common.widget.toast.builder.NativeToastBuilder;
import com.bridatra.android.screenlock.umsdk.libs.common.widget.toast.builder.ToastBuilder;

public class ToastFactory
{
	/**
	 * 创建屏幕顶部的消息通告
	 */
	public static ToastBuilder createTop( Context context, String message, int durationMs ){
		//屏幕顶部
		return createTopWithMargins( context, message, durationMs, Gravity.TOP, 0, 0 );
	}
	
	/**
	 * 创建使用ToastLayout视图的消息通告
	 * @param gravity 显示位置，如Gravity.TOP、Gravity.BOTTOM
	 */
	public static ToastBuilder createTopWithMargins( Context context, String message, int durationMs, int gravity, int xMargin, int yMargin ){
		ToastBuilder tb = null;
		try{
			if ( DeviceSupport.isNativeToastSupported() ){
				// ToastLayout gets the application context, while the builder gets the caller's
				// context.
				tb = new NativeToastBuilder( context )
						.setView( new ToastLayout( context.getApplicationContext(), message ) )
						.setDuration( durationMs )
						.setGravity( gravity, xMargin, yMargin );
			}else{
				// With the compat builder and BOTTOM gravity, setGravity is skipped, so xMargin
				// and yMargin have no effect, including the 64dp offset passed by createBottom.
				if ( gravity == Gravity.BOTTOM ){
					tb = new CompatToastBuilder( context )
							.setView( new ToastLayout( context.getApplicationContext(), message ) )
							.setDuration( durationMs );
				}else{
					tb = new CompatToastBuilder( context )
							.setView( new ToastLayout( context.getApplicationContext(), message ) )
							.setGravity( gravity, xMargin, yMargin )
							.setDuration( durationMs );
				}
			}
		}catch( Throwable e ){
			//忽略错误
		}
		return tb;
	}
	
	/**
	 * 创建屏幕居中的消息通告
	 */
	public static ToastBuilder createCenter( Context context, String message, int durationMs ){
		//屏幕中央
		return createTopWithMargins( context, message, durationMs, Gravity.CENTER, 0, 0 );
	}
	
	/**
	 * 创建纯文本的消息通告
	 * @param gravity 显示位置，如Gravity.CENTER、Gravity.BOTTOM
	 */
	public static ToastBuilder createCenterWithMargins( Context context, String message, int durationMs, int gravity, int xMargin, int yMargin ){
		// Text-only counterpart of createTopWithMargins, with the same builder choice and the same
		// BOTTOM rule; setText is used in place of a ToastLayout view.
		ToastBuilder ab = null;
		try{
			if ( DeviceSupport.isNativeToastSupported() ){
				ab = new NativeToastBuilder( context )
						.setText( message )
						.setDuration( durationMs )
						.setGravity( gravity, xMargin, yMargin );
			}else{
				if ( gravity == Gravity.BOTTOM ){
					ab = new CompatToastBuilder( context )
							.setText( message )
							.setDuration( durationMs );
				}else{
					ab = new CompatToastBuilder( context )
							.setText( message )
							.setDuration( durationMs )
							.setGravity( gravity, xMargin, yMargin );
				}
			}
		}catch( Throwable e ){
			//错误不输出错误日志
		}
		return ab;
	}
	
	/**
	 * Goes through the custom layout path. The 64dp offset is turned into pixels for this screen's
	 * density, and it only takes effect with the native builder.
	 */
	public static ToastBuilder createBottom( Context context, String message, int durationMs ){
		//屏幕底部，偏移64dp
		return createTopWithMargins( context, message, durationMs, Gravity.BOTTOM, 0, DensityUtils.dpToPx( context, 64f ) );
	}
	
	/**
	 * Despite the name, this goes through the plain text path with BOTTOM gravity and the same
	 * 64dp offset, which the compat builder does not apply.
	 */
	public static ToastBuilder createBottomWithOffset( Context context, String message, int durationMs ){
		//屏幕底部，偏移64dp
		return createCenterWithMargins( context, message, durationMs, Gravity.BOTTOM, 0, DensityUtils.dpToPx( context, 64f ) );
	}
	
}
