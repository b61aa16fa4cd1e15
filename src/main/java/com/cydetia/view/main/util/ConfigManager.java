/*
 * Static holder of the menus last set by MainActivity. getTitle returns the name of the menu whose
 * mID equals the tag, or null when none matches or before any menus are set.
 */
package com.cydetia.view.main.util;

import android.content.Context;

import com.cydetia.view.app.model.PresetMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前社区的菜单
 */
public class ConfigManager {

	private static List<PresetMenu> menus = new ArrayList<PresetMenu>();

	public static void setMenus(List<PresetMenu> presetMenus) {
		menus = presetMenus;
	}

	public static String getTitle(Context context, String tag) {
		for (PresetMenu menu : menus) {
			if (menu.getmID().equals(tag)) {
				return menu.getmName();
			}
		}
		return null;
	}
}
