package com.cydetia.mobile.esn.im.util;

public class IMUserUtil {

	/**
	 * 人员 ID 转为即时通讯的用户 ID
	 */
	public static String convertPIDToIMUserID(String personID) {
		return "im_" + personID;
	}
}
