/*
 * Decides whether the app runs on an emulator, first from Build fields and then from installed
 * system packages. isEmulator runs the checks in order; the first match wins and records a type
 * number in static state. Any Throwable gives false. Only the final package scan caches its
 * answer, in static flags that all callers share.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public class EmulatorDetector {
	// 1 generic, 2 vbox86, 3 tiantian, 4 Droid4X, 5 BlueStacks
	private static int detectedType = 0;

	/**
	 * Set only after a scan completes; a scan that throws leaves it false, so the next call scans
	 * again.
	 */
	private static boolean checked = false;
	private static boolean emulatorFound = false;

	public static final boolean isEmulator(Context context) {
		try {
			// All three fields must match exactly, with case counted.
			if ("unknown".equals(Build.BOARD) && "generic".equals(Build.DEVICE) && "generic".equals(Build.BRAND)){
				detectedType = 1;
				return true;
			}
			if (!isBlank(Build.MODEL)) {
				// MODEL is trimmed and lowercased first, so " SDK " also matches.
				String model = Build.MODEL.trim().toLowerCase();
				if ("sdk".equals(model)){
					detectedType = 1;
					return true;
				}
				if ("google_sdk".equals(model)){
					detectedType = 1;
					return true;
				}
			}
			if (isVirtualBoxEmulator(context)) {
				detectedType = 2;
				return true;
			}
			if (isTiantianEmulator(context)) {
				detectedType = 3;
				return true;
			}
			if (isDroid4X(context)) {
				detectedType = 4;
				return true;
			}
			if (isBlueStacks(context)) {
				detectedType = 5;
				return true;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	private static boolean isBlank(String s) {
		boolean res = true;
		if (s != null) {
			try {
				res = (s.trim().length() == 0);
			} catch (Exception e) {
				e.printStackTrace();
				res = false;
			}

		}
		return res;
	}

	private static final boolean isVirtualBoxEmulator(Context context) {
		try {
			if ("unknown".equals(Build.BOARD) && "vbox86p".equals(Build.DEVICE)
					&& "generic".equals(Build.BRAND)
					&& "test-keys".equals(Build.TAGS))
				return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private static final boolean isTiantianEmulator(Context context) {
		try {
			// Case-insensitive substring match on MODEL; the next check instead compares DEVICE
			// exactly and matches MODEL with case counted.
			if (!isBlank(Build.MODEL)
					&& Build.MODEL.trim().toLowerCase().contains("tiantian"))
				return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private static final boolean isDroid4X(Context context) {
		try {
			if (!isBlank(Build.MODEL)
					&& "Droid4X".equals(Build.DEVICE)
					&& "test-keys".equals(Build.TAGS)
					&& Build.MODEL.contains("Droid4X"))
				return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private static final boolean isBlueStacks(Context context) {
		// After the first completed scan the cached answer is returned, so apps installed later
		// are never seen.
		if (checked)
			return emulatorFound;
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

			int flagCount = 0;
			for (int index = 0; index < installedPackages.size(); index++) {
				try {
					PackageInfo packageInfo = installedPackages.get(index);
					String packageName = packageInfo.packageName;
					// FLAG_SYSTEM has the value 1, so this test keeps only system apps.
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
						if (packageName.trim().toLowerCase()
								.equals("com.bluestacks.appsettings"))
							flagCount++;
						if (packageName.trim().toLowerCase()
								.equals("com.bluestacks.settings"))
							flagCount++;
						if (packageName.trim().toLowerCase()
								.equals("com.bluestacks.bluestackslocationprovider"))
							flagCount++;
						// All three names have been found, so there is nothing more to count.
						if (flagCount > 2)
							break;
					}
				} catch (Throwable e) {

				}
			}

			checked = true;
			// Two of the three names are enough: two matches give flagCount 2 and true.
			if (flagCount >= 2) {
				emulatorFound = true;
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// Nothing is cached on failure. emulatorFound is false here, because a completed scan
			// would have returned early above.
			return emulatorFound;
		}
	}

}
