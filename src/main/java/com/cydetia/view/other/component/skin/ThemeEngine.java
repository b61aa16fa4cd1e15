/*
 * Single shared instance whose getColor ignores the name and resolves the default color resource
 * through the application.
 */
package com.cydetia.view.other.component.skin;

import com.cydetia.view.main.CydetiaApplication;

/**
 * 皮肤引擎. 没有皮肤包, 返回资源中的颜色.
 */
public class ThemeEngine {

	private static ThemeEngine instance = new ThemeEngine();

	public static ThemeEngine getInstance() {
		return instance;
	}

	public int getColor(String name, int defaultColorRes) {
		return CydetiaApplication.getInstance().getResources().getColor(defaultColorRes);
	}
}
