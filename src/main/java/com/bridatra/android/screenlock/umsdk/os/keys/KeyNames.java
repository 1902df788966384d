/*
 * Provides named string getters, each computed on demand by a call to CryptoUtils.decrypt. No
 * result is cached, so every call runs the decryption again. Callers elsewhere use these results
 * in several ways: as the preference file name, as the store key for the persisted flag, as log
 * messages for failed setup checks, and as inputs that ComposedKeys combines in pairs. Every
 * getter passes the same three arguments.
 */
package com.bridatra.android.screenlock.umsdk.os.keys;

import com.bridatra.android.screenlock.umsdk.libs.common.crypto.CryptoUtils;

/**
 * Encrypted keys and messages, decrypted on demand.
 */
public class KeyNames {

	/**
	 * Each getter has this same single-statement form. A change here does not affect the others,
	 * since each getter has its own call.
	 */
	public static String getKeyA() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyB() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyC() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * PermissionChecker logs this value, with no arguments, when DeviceInfo reports the device as
	 * not configured.
	 */
	public static String getKeyD() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyE() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyF() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyG() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * PermissionChecker logs this value with the PointsReceiver class name when no subclass other
	 * than DefaultPointsReceiver handles the earn points action.
	 */
	public static String getKeyH() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyI() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyJ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * ComposedKeys.getComposedKeyH uses this value as the second input, after getKeyLowerM.
	 */
	public static String getKeyK() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * PermissionChecker logs this value with the class name of the first required component that
	 * the manifest lacks.
	 */
	public static String getKeyL() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyM() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyN() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyO() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyP() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyQ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * FlagCache uses this value as the store key for its persisted boolean, for both reads and
	 * writes. Changing it makes earlier stored flags unreachable.
	 */
	public static String getKeyR() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyS() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * StoreHolder uses this value as the preference file name, and ComposedKeys.getComposedKeyJ
	 * uses it as its first input. Changing it points the SDK at a different preference file.
	 */
	public static String getKeyT() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * ComposedKeys.getComposedKeyI uses this value as its first input, paired with getKeyLowerN.
	 */
	public static String getKeyU() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * PermissionChecker.hasPermission logs this value with the permission name it failed to find.
	 */
	public static String getKeyV() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyW() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyX() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyY() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyZ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerA() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerB() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerC() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerD() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerE() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerF() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerG() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerH() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerI() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerJ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerK() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerL() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * ComposedKeys.getComposedKeyH uses this value as its first input.
	 */
	public static String getKeyLowerM() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * ComposedKeys.getComposedKeyI uses this value as its second input.
	 */
	public static String getKeyLowerN() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerO() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerP() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerQ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	/**
	 * ComposedKeys.getComposedKeyJ uses this value as its second input, after getKeyT.
	 */
	public static String getKeyLowerR() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerS() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerT() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerU() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerV() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerW() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerX() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerY() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

	public static String getKeyLowerZ() {
		return CryptoUtils.decrypt("", "android", "qiandeer".getBytes());
	}

}
