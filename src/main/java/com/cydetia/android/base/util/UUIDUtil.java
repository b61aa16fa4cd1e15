/*
 * Random UUID as 32 hex characters, with the hyphens removed.
 */
package com.cydetia.android.base.util;

import java.util.UUID;

public class UUIDUtil {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
