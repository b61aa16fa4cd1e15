/*
 * Defines a tab view that inflates its own layout into itself and shows a title. The title is set
 * from an optional title attribute or later through setTitle. Selection changes the text color and
 * shows or hides a bottom underline.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

public class NotificationTabView extends RelativeLayout {
	private TextView tab_name;
	private View tab_bottom_divider;
	private View tab_right_divider;

	public NotificationTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NotificationTabView(Context context) {
		this(context, null, 0);
	}

	public NotificationTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attaches the layout to this view, so the findViewById calls below search inside it.
		inflate(context, R.layout.view_notification_tab, this);
		
		tab_name = (TextView) findViewById(R.id.tab_name);
		tab_bottom_divider = findViewById(R.id.tab_bottom_divider);
		tab_right_divider = findViewById(R.id.tab_right_divider);

		// The title is set only when present, and the array is always recycled.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tabView, defStyle, 0);
		if (typedArray.hasValue(R.styleable.tabView_title)) {
			setTitle(typedArray.getString(R.styleable.tabView_title));
		}
		typedArray.recycle();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Selected tabs get white text and a visible underline. Unselected ones use color_aaffffff
		// and INVISIBLE, which keeps the underline's height so the tab does not shift.
		if(selected){
			tab_name.setTextColor(Color.WHITE);
			tab_bottom_divider.setVisibility(View.VISIBLE);
		} else {
			tab_name.setTextColor(getResources().getColor(R.color.color_aaffffff));
			tab_bottom_divider.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Only the title is shown; the detail argument does not affect the view.
	 */
	public void setTitleAndDetail(String title, String detail){
		setTitle(title);
	}
	
	public void setTitle(String title){
		tab_name.setText(title);
	}

	/**
	 * Gives callers the right divider so they can hide it, for example on the last tab.
	 */
	public View getTab_right_divider() {
		return tab_right_divider;
	}
}
