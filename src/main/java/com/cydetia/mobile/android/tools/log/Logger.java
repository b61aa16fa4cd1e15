/*
 * Thin static wrappers over android.util.Log for debug and error output, with or without a
 * throwable.
 */
package com.cydetia.mobile.android.tools.log;

import android.util.Log;

public class Logger {

	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void E(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void E(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
