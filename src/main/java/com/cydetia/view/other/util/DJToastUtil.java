/*
 * Shows the text as a short Android toast.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.widget.Toast;

public class DJToastUtil {

	/**
	 * 提示信息
	 */
	public static void showCrouton(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
