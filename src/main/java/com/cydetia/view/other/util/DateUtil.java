/*
 * Formats a time relative to a given now: a just-now text, then minutes, then hours, and otherwise
 * a plain yyyy-MM-dd date.
 */
package com.cydetia.view.other.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 保存的时间(yyyy-MM-dd HH:mm:ss)相对于 now, 无法解析时为空
	 */
	public static String getDateFot(Date now, String time) {
		// Any parse failure, including a null time, yields an empty string.
		try {
			return getDateFot(now, new SimpleDateFormat(YMDHMS).parse(time));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDateFot(Date now, Date time) {
		// Minutes are truncated: 150000 ms gives 2 minutes, and 150 minutes gives 2 hours. A
		// future time gives negative minutes and so the just-now text.
		long minutes = (now.getTime() - time.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}

	public static String getDateYMDHMS(Date date) {
		return new SimpleDateFormat(YMDHMS).format(date);
	}
}
