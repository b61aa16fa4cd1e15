/*
 * Feature switches read from string resources: a switch is true only when its text parses as
 * "true", ignoring case, and anything else counts as false.
 */
package com.cydetia.view.main.util;

import android.content.Context;

/**
 * 功能开关: 字符串资源 true / false
 */
public class Configuration {

	public static boolean isSupport(Context context, int switchRes) {
		return Boolean.parseBoolean(context.getString(switchRes));
	}

	/**
	 * 定制功能开关
	 */
	public static boolean isCustomizationSupport(Context context, int switchRes) {
		return isSupport(context, switchRes);
	}
}
