/*
 * Builds avatar URLs on top of the server base URL.
 */
package com.cydetia.view.other.component.net;

import com.cydetia.view.main.CydetiaApplication;
import com.cydetia.view.main.service.BaseHttpService;

public class UrlUtil {

	/**
	 * 头像地址, size 为尺寸类别
	 */
	public static String getPersonAvatarUrl(String personID, String size) {
		// An empty size yields a URL ending in "&size=", which AvatarUtil uses as a shared prefix
		// for all sizes.
		return BaseHttpService.getServerUrl(CydetiaApplication.getInstance()) + "avatar?pID=" + personID + "&size="
				+ size;
	}
}
