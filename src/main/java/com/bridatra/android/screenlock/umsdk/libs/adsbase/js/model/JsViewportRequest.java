package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.common.device.ScreenMetrics;

public class JsViewportRequest extends JsRequestParams {

	private int defaultWidth = -9999;
	private int defaultHeight = -9999;

	private int widthFallback = 0;
	private int heightFallback = 0;

	private double widthRatio = 0.0;
	private double heightRatio = 0.0;

	private boolean fullScreen = false;

	public JsViewportRequest(int paramInt1, int paramInt2) {
		super(paramInt1, paramInt2);
	}

	public int resolveWidth(Context context) {

		int value = 0;

		try {

			ScreenMetrics localScreenMetrics = ScreenMetrics.get(context);

			if ((this.heightRatio > 0.0) && (this.widthRatio > 0.0)) {

				value = (int) (localScreenMetrics.getWidth() * this.widthRatio);

			} else {

				if (localScreenMetrics.getWidth() > localScreenMetrics.getHeight()) {

					value = this.heightFallback;

				} else {

					value = this.widthFallback;
				}
			}

		} catch (Throwable localThrowable) {
		}

		return value;
	}

	public void setFullScreen(boolean paramBoolean) {
		this.fullScreen = paramBoolean;
	}

	public void setWidthRatio(double paramDouble) {
		if (paramDouble < 0.0)
			paramDouble = 0.0;
		if (paramDouble > 1.0)
			paramDouble = 1.0;
		this.widthRatio = paramDouble;
	}

	public int resolveHeight(Context paramContext) {
		int i = 0;
		try {
			ScreenMetrics localScreenMetrics = ScreenMetrics.get(paramContext);
			if ((this.heightRatio > 0.0) && (this.widthRatio > 0.0)) {
				i = (int) (localScreenMetrics.getHeight() * this.heightRatio);
			} else {
				if (localScreenMetrics.getWidth() > localScreenMetrics.getHeight()) {
					i = this.widthFallback;
				} else {
					i = this.heightFallback;
				}
			}
		} catch (Throwable localThrowable) {
		}
		return i;
	}

	public void setHeightRatio(double paramDouble) {
		if (paramDouble < 0.0)
			paramDouble = 0.0;
		if (paramDouble > 1.0)
			paramDouble = 1.0;
		this.heightRatio = paramDouble;

	}

	public void setDefaultWidth(int paramInt) {
		this.defaultWidth = paramInt;
	}

	public void setDefaultHeight(int paramInt) {
		this.defaultHeight = paramInt;
	}

	public void setWidthFallback(int paramInt) {
		this.widthFallback = paramInt;
	}

	public void setHeightFallback(int paramInt) {
		this.heightFallback = paramInt;
	}

	public int getDefaultWidth() {
		return this.defaultWidth;
	}

	public int getDefaultHeight() {
		return this.defaultHeight;
	}

	public int getWidthFallback() {
		return this.widthFallback;
	}

	public int getHeightFallback() {
		return this.heightFallback;
	}

	public boolean isFullScreen() {
		return this.fullScreen;
	}

	public double getWidthRatio() {
		return this.widthRatio;
	}

	public double getHeightRatio() {
		return this.heightRatio;
	}

}
