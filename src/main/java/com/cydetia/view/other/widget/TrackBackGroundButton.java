// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TrackBackGroundButton extends Button {
	public TrackBackGroundButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
