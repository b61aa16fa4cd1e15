/*
 * Starts common actions: opening the dialer with a number, and opening NewActivity with text that
 * mentions a person.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.feed.ui.NewActivity;

public class IntentUtil {

	/**
	 * 拨打电话
	 */
	public static void telToSomeOne(Context context, String phone) {
		// ACTION_DIAL only fills in the dialer; no call is placed and no call permission is
		// needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 发分享 @某人
	 */
	public static void atSomeOne(Context context, MPersonBasic person) {
		Intent intent = new Intent(context, NewActivity.class);
		// For example, the name X gives the text "@X " with a trailing space, so typing can
		// continue after the mention.
		intent.putExtra(Intent.EXTRA_TEXT, "@" + person.getpName() + " ");
		context.startActivity(intent);
	}
}
