// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.util;

import android.content.Context;

public class ConfigManager {
	public static String getTitle(Context context, String tag) { return null; }
}
