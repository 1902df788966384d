/*
 * Adds screen-relative sizing to JsRequestParams: width and height ratios clamped to 0..1, a
 * fallback pixel value for each axis, default sizes and a full-screen flag. resolveWidth and
 * resolveHeight read ScreenMetrics and scale the screen by the ratios when both ratios are
 * positive. Otherwise they return a fallback chosen by orientation, and any exception makes them
 * return 0.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.common.device.ScreenMetrics;

public class JsViewportRequest extends JsRequestParams {

	/**
	 * Stored and returned as set; resolveWidth and resolveHeight do not read these.
	 */
	private int defaultWidth = -9999;
	private int defaultHeight = -9999;

	private int widthFallback = 0;
	private int heightFallback = 0;

	private double widthRatio = 0.0;
	private double heightRatio = 0.0;

	private boolean fullScreen = false;

	public JsViewportRequest(int height, int width) {
		super(height, width);
	}

	public int resolveWidth(Context context) {

		int value = 0;

		try {

			ScreenMetrics metrics = ScreenMetrics.get(context);

			// Both ratios must be positive even though only widthRatio is used here: a 1080-wide
			// screen with widthRatio 0.5 and heightRatio 0.3 gives 540.
			if ((this.heightRatio > 0.0) && (this.widthRatio > 0.0)) {

				value = (int) (metrics.getWidth() * this.widthRatio);

			} else {

				// On a screen wider than tall, width uses heightFallback and resolveHeight uses
				// widthFallback. On a 1920x1080 screen with widthFallback 300 and heightFallback
				// 200, this gives width 200 and height 300, while a portrait screen uses each
				// fallback for its own axis.
				if (metrics.getWidth() > metrics.getHeight()) {

					value = this.heightFallback;

				} else {

					value = this.widthFallback;
				}
			}

		} catch (Throwable t) {
		}

		return value;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setWidthRatio(double widthRatio) {
		// Clamped into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0. A ratio of 0 turns off ratio
		// sizing in both resolve methods.
		if (widthRatio < 0.0)
			widthRatio = 0.0;
		if (widthRatio > 1.0)
			widthRatio = 1.0;
		this.widthRatio = widthRatio;
	}

	public int resolveHeight(Context context) {
		int i = 0;
		try {
			ScreenMetrics metrics = ScreenMetrics.get(context);
			if ((this.heightRatio > 0.0) && (this.widthRatio > 0.0)) {
				// For example, a screen height of 1920 with heightRatio 0.25 gives 480; the cast
				// drops any fraction.
				i = (int) (metrics.getHeight() * this.heightRatio);
			} else {
				if (metrics.getWidth() > metrics.getHeight()) {
					i = this.widthFallback;
				} else {
					i = this.heightFallback;
				}
			}
		} catch (Throwable t) {
		}
		return i;
	}

	public void setHeightRatio(double heightRatio) {
		if (heightRatio < 0.0)
			heightRatio = 0.0;
		if (heightRatio > 1.0)
			heightRatio = 1.0;
		this.heightRatio = heightRatio;

	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	public void setWidthFallback(int widthFallback) {
		this.widthFallback = widthFallback;
	}

	public void setHeightFallback(int heightFallback) {
		this.heightFallback = heightFallback;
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
