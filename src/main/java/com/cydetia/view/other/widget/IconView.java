/*
 * TextView subclass used for icons given as text; it adds only constructors.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标视图: 图标是字符串资源中的符号
 */
public class IconView extends TextView {

	public IconView(Context context) {
		super(context);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
