/*
 * SQLite store for recent notifications in notification.db, a single table keyed by notification
 * ID and user ID. Rows are written in batches from ObjUtil's conversion, read back per user and
 * community newest first, and deleted per user and community.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetia.view.main.model.NotificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近通知的本地存储
 */
public class NotificationDao extends SQLiteOpenHelper {

	public NotificationDao(Context context) {
		super(context, "notification.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key lets the same notification be stored once per user.
		db.execSQL("create table notification (nID text, userID text, communityID text, noticeType integer, personID text,"
				+ " pName text, content text, createTime text, primary key (nID, userID))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertToNotification(String userID, List<NotificationBean> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (NotificationBean b : list) {
			// replace into overwrites an existing row with the same nID and userID instead of
			// failing, so saving a list again updates rows rather than duplicating them. An empty
			// list writes nothing.
			db.execSQL("replace into notification values (?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {b.nID, userID, b.communityID, b.noticeType, b.personID, b.pName, b.content, b.createTime});
		}
	}

	/**
	 * 最新的在前
	 */
	public List<NotificationBean> findAllNotificationByUid(String userID, String communityID) {
		// createTime is text, so rows are ordered as strings; for zero-padded year-first values
		// such as yyyy-MM-dd HH:mm:ss, that is also time order.
		Cursor c = getReadableDatabase().rawQuery("select nID, communityID, noticeType, personID, pName, content, createTime"
				+ " from notification where userID = ? and communityID = ? order by createTime desc", new String[] {userID, communityID});
		List<NotificationBean> list = new ArrayList<NotificationBean>();
		while (c.moveToNext()) {
			NotificationBean b = new NotificationBean();
			// Column indexes follow the select list, not the table layout, because userID is not
			// selected.
			b.nID = c.getString(0);
			b.communityID = c.getString(1);
			b.noticeType = c.getInt(2);
			b.personID = c.getString(3);
			b.pName = c.getString(4);
			b.content = c.getString(5);
			b.createTime = c.getString(6);
			list.add(b);
		}
		c.close();
		return list;
	}

	public void deleteAllNotification(String userID, String communityID) {
		// Removes only rows matching both user and community; no match removes nothing.
		getWritableDatabase().delete("notification", "userID = ? and communityID = ?", new String[] {userID, communityID});
	}
}
