// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.model;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

public class TabModel {
	public MPresetMenuMini getMenu() { return null; }
	public Class<?> getTabClazz() { return null; }
}
