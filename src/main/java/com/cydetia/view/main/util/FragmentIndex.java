/*
 * Maps the menu code "header.bottomMenu.notice" to NotificationFragment; every other code, null
 * included, gives null.
 */
package com.cydetia.view.main.util;

import com.cydetia.view.main.ui.NotificationFragment;

/**
 * 菜单编码对应的页面, 没有页面的菜单为空
 */
public class FragmentIndex {

	public static Class<?> getFragmentClass(String code) {
		return "header.bottomMenu.notice".equals(code) ? NotificationFragment.class : null;
	}
}
