/*
 * Returns true only when both the Android release string and the brand string equal fixed values.
 */
package com.me.managers;

import android.os.Build;

public class CrapDeviceDetector {
	public boolean isDeviceCrap() {
		boolean isCrap = false;
		if (Build.VERSION.RELEASE.equals("2.3.6")
				&& Build.BRAND.equals("samsung")) {
			isCrap = true;
		}
		return isCrap;
	}
}
