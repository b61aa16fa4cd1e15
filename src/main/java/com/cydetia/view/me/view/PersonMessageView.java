// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.me.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.other.widget.CircleIconView;
import com.cydetia.view.other.widget.CircleImageView;

public class PersonMessageView extends LinearLayout {
	public PersonMessageView(Context context) { super(context); }
	public CircleIconView getSexView() { return null; }
	public TextView getLevelView() { return null; }
	public CircleImageView getHeadView() { return null; }
	public TextView getDescView() { return null; }
	public TextView getNameView() { return null; }
	public IntegralView getIntegralView() { return null; }
	public View getEditButton() { return null; }
	public View getSpaceView() { return null; }
	public View getBgView() { return null; }
}
