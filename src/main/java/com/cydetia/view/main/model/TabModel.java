/*
 * Immutable pair that MainActivity.setupTabs builds from each preset menu and the class that
 * FragmentIndex returns for its code.
 */
package com.cydetia.view.main.model;

import com.cydetia.view.app.model.PresetMenu;

/**
 * 底部标签: 菜单及其页面的 Fragment 类(没有页面时为空)
 */
public class TabModel {

	private PresetMenu menu;

	private Class<?> tabClazz;

	public TabModel(PresetMenu menu, Class<?> tabClazz) {
		this.menu = menu;
		this.tabClazz = tabClazz;
	}

	public PresetMenu getMenu() {
		return menu;
	}

	public Class<?> getTabClazz() {
		return tabClazz;
	}
}
