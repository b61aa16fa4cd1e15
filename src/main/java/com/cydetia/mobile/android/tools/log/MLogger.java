/*
 * Records a user event as one debug log line, pageID:event, under the tag MLogger.
 */
package com.cydetia.mobile.android.tools.log;

import android.content.Context;

/**
 * 用户行为统计, 记入日志
 */
public class MLogger {

	public static void onEvent(Context context, String event, String pageID) {
		Logger.D("MLogger", pageID + ":" + event);
	}
}
