/*
 * Header of a person's space, inflated from view_person_message. It hands out its child views (sex
 * icon, level, avatar, description, name, points bar, edit button, space area, background) through
 * getters so callers can fill and wire them.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.widget.CircleIconView;
import com.cydetia.view.other.widget.CircleImageView;

/**
 * 个人空间头部: 背景, 头像, 性别, 姓名, 等级, 介绍, 积分, 编辑按钮
 */
public class PersonMessageView extends LinearLayout {

	public PersonMessageView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// inflate attaches the layout under this vertical layout. Each getter below looks its
		// child up by id on every call rather than caching it, and a cast fails if the view at
		// that id has another type.
		inflate(context, R.layout.view_person_message, this);
	}

	public CircleIconView getSexView() {
		return (CircleIconView) findViewById(R.id.person_sex);
	}

	public TextView getLevelView() {
		return (TextView) findViewById(R.id.person_level);
	}

	public CircleImageView getHeadView() {
		return (CircleImageView) findViewById(R.id.person_head);
	}

	public TextView getDescView() {
		return (TextView) findViewById(R.id.person_desc);
	}

	public TextView getNameView() {
		return (TextView) findViewById(R.id.person_name);
	}

	public IntegralView getIntegralView() {
		return (IntegralView) findViewById(R.id.person_integral);
	}

	public View getEditButton() {
		return findViewById(R.id.person_edit);
	}

	public View getSpaceView() {
		return findViewById(R.id.space_rl);
	}

	public View getBgView() {
		return findViewById(R.id.person_bg);
	}
}
