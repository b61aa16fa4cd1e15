/*
 * Null-tolerant emptiness and blankness checks, plus a joiner that puts underscores between parts.
 */
package com.cydetia.android.base.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// Blank differs from empty by trimming first, so a string of only spaces is blank but not
		// empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 用下划线连接各部分
	 */
	public static String makeupStringWithUnderline(String... parts) {
		StringBuilder sb = new StringBuilder();
		// The separator goes before every part but the first, so ("a", "b", "c") gives a_b_c. No
		// parts gives an empty result, and a null part appends the text null.
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append('_');
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
