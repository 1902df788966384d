package com.bridatra.android.screenlock.umsdk.video;

import android.graphics.Bitmap;
import android.view.View;

import com.bridatra.android.screenlock.umsdk.strings.EncodedStrings;
import com.bridatra.android.screenlock.umsdk.libs.core.image.BitmapLoader;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class VideoConfig {

	public static View.OnClickListener closeListener;

	public static final String userAgent = EncodedStrings.decodeString74();

	public static String appName = "";

	public static int modeWifi = 1;

	public static int modeOffline = 3;

	public static int modeMobile = 2;

	public static int maxRetries = 11;

	public static boolean debugMode = false;

	public static boolean autoPlay = true;

	public static boolean showCloseButton = true;

	public static boolean enableSound = true;

	public static int playMode = 1;

	public static String deviceKey = EncodedStrings.decodeDeviceKey();

	public static String sessionId = "";

	/**
	 * Seconds after which a video that has not started playing is given up;
	 * 0 or less disables the timeout.
	 */
	public static int delaySeconds = 0;

	public static boolean muted = false;

	public static boolean fullscreen = false;

	/** Path of the background image; a default is used when blank. */
	public static String backgroundImagePath = null;
	/** Path of the logo image; a default is used when blank. */
	public static String logoImagePath = null;
	/** Path of the icon image; a default is used when blank. */
	public static String iconImagePath = null;

	public static Bitmap loadBackground() {
		Bitmap background = null;
		try {
			if (StringUtils.isAnyBlank(backgroundImagePath)) {
				background = BitmapLoader.loadBitmap(EncodedStrings
						.decodeString22());
			} else {
				background = BitmapLoader.loadBitmap(backgroundImagePath);
			}
		} catch (Exception ex) {
		}
		return background;
	}

	public static Bitmap loadLogo() {
		Bitmap logo = null;
		try {

			if (StringUtils.isAnyBlank(logoImagePath)) {
				logo = BitmapLoader.loadBitmap(EncodedStrings.decodeString23());
			} else {
				logo = BitmapLoader.loadBitmap(logoImagePath);
			}
		} catch (Exception ex) {
		}
		return logo;
	}

	public static Bitmap loadIcon() {
		Bitmap icon = null;
		try {

			if (StringUtils.isAnyBlank(iconImagePath)) {
				icon = BitmapLoader
						.loadBitmap(EncodedStrings.decodeString40());
			} else {
				icon = BitmapLoader.loadBitmap(iconImagePath);
			}
		} catch (Exception ex) {
		}
		return icon;
	}
}
