/*
 * Tells tablets from phones by the configuration's screen size bucket.
 */
package com.eltazo.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {
	/**
	 * True on a large or xlarge screen.
	 */
	public static boolean isTabletDevice(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Buckets rise from small to xlarge, so one comparison covers both large sizes.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
