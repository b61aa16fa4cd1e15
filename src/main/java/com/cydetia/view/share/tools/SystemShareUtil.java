/*
 * Carries shared content from one intent to the next. getShareBundle reuses a bundle already
 * forwarded under "shareBundle", or builds one from the text of an ACTION_SEND intent.
 * transShareBundle forwards it with from set to 2, and transShareBundleEnd unpacks it into the
 * target intent.
 */
package com.cydetia.view.share.tools;

import android.content.Intent;
import android.os.Bundle;

/**
 * 系统分享: 分享内容随页面传递, 最后交给分享编辑页
 */
public class SystemShareUtil {

	/**
	 * 继续分享流程(from 2), 带上分享内容
	 */
	public static void transShareBundle(Intent intent, Intent source) {
		intent.putExtra("from", 2);
		intent.putExtra("shareBundle", getShareBundle(source));
	}

	/**
	 * 分享编辑页: 分享内容放入 intent
	 */
	public static void transShareBundleEnd(Intent intent, Intent source) {
		Bundle bundle = getShareBundle(source);
		// A null bundle means there is nothing to share, so the target intent is left as it was.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
	}

	private static Bundle getShareBundle(Intent source) {
		Bundle bundle = source.getBundleExtra("shareBundle");
		// A bundle is only built here when no earlier step forwarded one and the source is a plain
		// ACTION_SEND. Any other action with no bundle returns null.
		if (bundle == null && Intent.ACTION_SEND.equals(source.getAction())) {
			bundle = new Bundle();
			bundle.putString(Intent.EXTRA_TEXT, source.getStringExtra(Intent.EXTRA_TEXT));
		}
		return bundle;
	}
}
