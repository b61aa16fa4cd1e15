/*
 * Centered vertical placeholder inflated from view_blank, showing an icon and a message. Both are
 * TextViews, so the icon is set from a string resource too.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 空白视图: 图标和文字
 */
public class BlankView extends LinearLayout {

	private TextView iconView;
	private TextView textView;

	public BlankView(Context context) {
		// Delegating with null attributes gives instances made in code the same inflation as those
		// made from XML.
		this(context, null);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.view_blank, this);
		iconView = (TextView) findViewById(R.id.blank_icon);
		textView = (TextView) findViewById(R.id.blank_text);
	}

	public void setBlankImageAndText(int iconRes, int textRes) {
		iconView.setText(iconRes);
		textView.setText(textRes);
	}

	/**
	 * Leaves the icon as it is.
	 */
	public void setBlankText(int textRes) {
		textView.setText(textRes);
	}
}
