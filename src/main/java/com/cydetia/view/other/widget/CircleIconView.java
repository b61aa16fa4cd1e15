// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleIconView extends IconView {
	public CircleIconView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setCirclePaintColor(int color) {}
}
