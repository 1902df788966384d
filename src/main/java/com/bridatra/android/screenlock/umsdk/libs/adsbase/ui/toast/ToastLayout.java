/*
 * Custom toast view: a RelativeLayout whose background is a nine-patch named by the style
 * settings, with black as the fallback, holding one centered TextView of yellow-orange text with
 * the system info icon to its left. Failures in the background and icon steps are each caught so
 * the text still shows; the TextView setup itself is not guarded.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.style.ToastStyles;
import com.bridatra.android.screenlock.umsdk.libs.common.utils.BitmapLoader;
import com.bridatra.android.screenlock.umsdk.libs.common.utils.ScreenMetrics;

class ToastLayout extends RelativeLayout
{
	ToastLayout( Context context, String message ){
		super( context );
		
		//背景
		try{
			NinePatchDrawable nd = BitmapLoader.loadNinePatch( context
					, ToastStyles.getToastBackgroundDir()
					, ToastStyles.getToastBackgroundName() );
			
			// A null nine-patch, not an exception, leads to the black fallback; an exception
			// leaves the layout with no background.
			if ( nd != null ){
				//setBackground 在API 16以下不可用
				if ( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ){
					setBackgroundDrawable( nd );
				}else{
					setBackground( nd );
				}
			}else{
				setBackgroundColor( Color.BLACK );
			}
		}catch( Throwable e ){
			//忽略背景错误
		}
		
		//提示文本
		ScreenMetrics sm = ScreenMetrics.getInstance( context );
		
		TextView tv = new TextView( context );
		tv.setText( message );
		// The single-argument setTextSize reads 16 as scaled pixels (sp).
		tv.setTextSize( 16 );
		tv.setTextColor( Color.parseColor( "#ffcc00" ) );
		tv.setPadding( sm.toPx( 10 ) ,sm.toPx( 10 ),sm.toPx( 10 ),sm.toPx( 10 ) );
		tv.setGravity( Gravity.CENTER_VERTICAL|Gravity.LEFT );
		tv.setShadowLayer( sm.toPxFloat( 1.0F ), 1f, 1f, Color.BLACK );
		
		//文本左侧的图标
		try{
			Drawable drawable;
			// The check is against LOLLIPOP_MR1, so the overload that takes a theme is used only
			// from API 22 on; earlier levels use the one-argument form.
			if ( Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP_MR1 ){
				drawable = context.getResources().getDrawable( android.R.drawable.ic_dialog_info );
			}else{
				drawable = context.getResources().getDrawable( android.R.drawable.ic_dialog_info, null );
			}
			if ( drawable != null ){
				tv.setCompoundDrawablesWithIntrinsicBounds( drawable, null, null, null );
				// 18 is raw pixels, unlike the text padding above, which goes through
				// ScreenMetrics.
				tv.setCompoundDrawablePadding( 18 );
			}
		}catch( Throwable e ){
			//无图标时仅显示文本
		}
		
		// Wrap-content size plus CENTER_IN_PARENT keeps the text centered inside the layout's
		// background.
		LayoutParams p = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p.addRule( RelativeLayout.CENTER_IN_PARENT );
		addView( tv, p );
	}
	
}
