/*
 * Pairs a view with a skin type and a color; apply paints the background only for type 0 with a
 * non-null view, and does nothing otherwise.
 */
package com.cydetia.view.other.component.skin;

import android.view.View;

/**
 * 随皮肤改变的视图: type 0 背景色, 其它值不变
 */
public class CustomView {

	private View view;
	private int type;
	private int color;

	public CustomView(View view, int type, int color) {
		this.view = view;
		this.type = type;
		this.color = color;
	}

	public void apply() {
		if (type == 0 && view != null) {
			view.setBackgroundColor(color);
		}
	}
}
