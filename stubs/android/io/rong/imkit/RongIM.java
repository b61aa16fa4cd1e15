/*
 * Stand-in for the IM SDK's RongIM (the real SDK is an Android library that Maven can't put on a
 * class path). It only starts the SDK's private-conversation intent.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RongIM {

	private static RongIM instance = new RongIM();

	public static RongIM getInstance() {
		return instance;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath("private").appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
