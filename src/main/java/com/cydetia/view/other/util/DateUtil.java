// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.util;

import java.util.Date;

public class DateUtil {
	public static String getDateFot(Date now, String time) { return null; }
	public static String getDateFot(Date now, Date time) { return null; }
	public static String getDateYMDHMS(Date date) { return null; }
}
