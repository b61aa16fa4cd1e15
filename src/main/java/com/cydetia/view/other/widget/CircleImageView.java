// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	public CircleImageView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setCircleColor(int color) {}
}
