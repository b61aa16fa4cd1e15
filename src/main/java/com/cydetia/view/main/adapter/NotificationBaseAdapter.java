/*
 * Base list adapter over a list supplied by the caller. getView inflates the notification row only
 * when no recycled view is given, then passes the row and item to the subclass's bindView, which
 * calls showRow. showRow fills in name, content and time and makes the name open PersonActivity
 * for that person.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 通知行: 发送人(点击打开其空间), 内容, 时间
 */
public abstract class NotificationBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;

	public NotificationBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent, false);
		}
		// A recycled row is rebound on every call, so bindView must set every view it touches.
		bindView(convertView, mList.get(position));
		return convertView;
	}

	protected abstract void bindView(View row, T item);

	protected void showRow(View row, final String personID, final String pName, String content, String createTime) {
		TextView nameTv = (TextView) row.findViewById(R.id.notification_name);
		nameTv.setText(pName);
		// A new listener replaces the old one on each bind, so a recycled row opens the person of
		// the item it now shows.
		nameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonActivity.class);
				intent.putExtra("personID", personID);
				intent.putExtra("pName", pName);
				mContext.startActivity(intent);
			}
		});
		((TextView) row.findViewById(R.id.notification_content)).setText(content);
		((TextView) row.findViewById(R.id.notification_time)).setText(DateUtil.getDateFot(new Date(), createTime));
	}
}
