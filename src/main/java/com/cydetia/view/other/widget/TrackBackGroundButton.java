/*
 * A Button subclass that adds no behaviour of its own; its one constructor passes the context and
 * XML attributes straight to Button.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 背景色随主题的按钮
 */
public class TrackBackGroundButton extends Button {

	public TrackBackGroundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
