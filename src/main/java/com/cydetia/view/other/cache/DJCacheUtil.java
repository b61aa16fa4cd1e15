/*
 * Static key-value store on a private SharedPreferences file named dj_cache, reached through the
 * application instance. Helpers read and write the token, person ID and community ID as strings.
 */
package com.cydetia.view.other.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetia.view.main.CydetiaApplication;

/**
 * 本地缓存(SharedPreferences)
 */
public class DJCacheUtil {

	public enum ClearType {
		ClearTypeAll
	}

	private static SharedPreferences getPreferences() {
		return CydetiaApplication.getInstance().getSharedPreferences("dj_cache", Context.MODE_PRIVATE);
	}

	public static void keep(String key, String value) {
		// commit writes synchronously, so the value is stored by the time keep returns.
		getPreferences().edit().putString(key, value).commit();
	}

	public static String read(String key) {
		// Returns null when the key was never stored.
		return read(key, null);
	}

	public static String read(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static String readToken() {
		return read("token");
	}

	public static String readPersonID() {
		return read("personID");
	}

	public static String readCommunityID() {
		return read("communityID");
	}

	public static void keepCommunityID(String communityID) {
		keep("communityID", communityID);
	}

	/**
	 * Removes every entry in the file whatever type is passed, including the token and IDs read
	 * above.
	 */
	public static void clear(ClearType type) {
		getPreferences().edit().clear().commit();
	}
}
