/*
 * Removes a person's cached avatar files of every size.
 */
package com.cydetia.view.other.util;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.view.main.CydetiaApplication;
import com.cydetia.view.other.component.net.UrlUtil;

import java.io.File;

public class AvatarUtil {

	/**
	 * 删除此人各尺寸头像的缓存文件
	 */
	public static void deletePersonAvatar(String personID) {
		// Builds the cache name for the avatar URL with an empty size, then deletes every file in
		// the app cache directory whose name starts with it.
		String prefix = ImageLoader.getCacheName(UrlUtil.getPersonAvatarUrl(personID, ""));
		for (File file : CydetiaApplication.getInstance().getCacheDir().listFiles()) {
			if (file.getName().startsWith(prefix)) {
				file.delete();
			}
		}
	}
}
