/*
 * Robolectric tests of NotificationFragment against notification.json, hosted in an activity whose
 * four setup hooks do nothing. They cover storing and clearing recent notifications, paging a tab
 * to its last page, a tab chosen by the notifytype argument, failed loads and relative time text.
 * The list adapter holds a header at position 0 and a footer at the end, so row() shifts by one
 * and rows() expects n plus two.
 */
package com.cydetia.view.notification;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.ui.NotificationFragment;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationFragmentTest extends ServerTestCase {

	/**
	 * An empty host, so the fragment added to android.R.id.content is the only content.
	 */
	public static class Host extends CydetiaBaseActivity {
		@Override
		protected void loadLayout() {
		}

		@Override
		protected void findView() {
		}

		@Override
		protected void setListener() {
		}

		@Override
		protected void processLogic() {
		}
	}

	private Host host;

	/**
	 * Builds a fresh host and adds the fragment with commitNow, so its list exists when this
	 * returns. notifytype is passed as the fragment's argument.
	 */
	private ListView open(String notifytype) {
		host = Robolectric.buildActivity(Host.class).setup().get();
		NotificationFragment fragment = new NotificationFragment();
		Bundle args = new Bundle();
		args.putString("notifytype", notifytype);
		fragment.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return (ListView) host.findViewById(R.id.notification_lv);
	}

	/**
	 * Data row i sits at adapter position i + 1, after the header.
	 */
	private View row(ListView lv, int i) {
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	/**
	 * Holds when the adapter has n data rows plus the header and footer.
	 */
	private Callable<Boolean> rows(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lv.getAdapter().getCount() == n + 2;
			}
		};
	}

	@Test
	public void recentIsStoredCountedAndCleared() throws Exception {
		startServer("notification.json");
		login("alice", "pw");
		ListView lv = open(null);
		final TextView allTv = (TextView) host.findViewById(R.id.allMessageTv);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return allTv.getText().toString().equals("全部消息(共1条)");
			}
		});
		// The one notification is stored for person p1 in community c1, and a level upgrade is
		// cached under p1_c1_PersonUpgrade.
		NotificationDao dao = new NotificationDao(host);
		assertEquals("hi", dao.findAllNotificationByUid("p1", "c1").get(0).content);
		assertTrue(DJCacheUtil.read("p1_c1_PersonUpgrade").contains("Lv4"));
		assertEquals("Bob", ((TextView) row(lv, 0).findViewById(R.id.notification_name)).getText().toString());

		host.findViewById(R.id.button_clear).performClick();
		// The confirm dialog's positive button runs the clear. The main looper is idled once
		// before the store, count text and toast are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dao.findAllNotificationByUid("p1", "c1").isEmpty());
		assertEquals("全部消息", allTv.getText().toString());
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());

		// Clicking the header starts a refresh. The wait ends when its text leaves the refreshing
		// label, and the count text must still read 全部消息.
		final TextView header = (TextView) lv.getAdapter().getView(0, null, lv);
		header.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !header.getText().toString().equals(host.getString(R.string.mlv_refreshing));
			}
		});
		assertEquals("全部消息", allTv.getText().toString());
	}

	@Test
	public void pagedTabLoadsMoreUntilLastPageAndRefreshes() throws Exception {
		startServer("notification.json");
		login("alice", "pw");
		ListView lv = open(null);
		((NotificationFragment) host.getFragmentManager().findFragmentById(android.R.id.content))
				.addCustomViews(new CustomView(null, 0, 0));
		((ViewGroup) host.findViewById(R.id.notification_top)).getChildAt(2).performClick();
		// The first page gives 20 rows, so the footer is at position 21 (header plus 20 rows), and
		// its first child shows.
		waitFor(rows(lv, 20));
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(21, null, lv);
		assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
		// A failed load-more must toast 获取数据失败. Once the URL is restored, the same footer loads
		// one more row, the last, and its first child hides.
		System.setProperty("server_url", "http://localhost:1/");
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast("获取数据失败");
			}
		});
		System.setProperty("server_url", "http://localhost:" + server.getPort() + "/");
		footer.performClick();
		waitFor(rows(lv, 21));
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
		// Clicking the header refreshes back to the first page of 20 rows.
		lv.getAdapter().getView(0, null, lv).performClick();
		waitFor(rows(lv, 20));
	}

	@Test
	public void requestTabFromNotifytypeAcceptsAndOpensPerson() throws Exception {
		startServer("notification.json");
		login("alice", "pw");
		// notifytype 2 selects child 3 of notification_top at open.
		final ListView lv = open("2");
		assertTrue(((ViewGroup) host.findViewById(R.id.notification_top)).getChildAt(3).isSelected());
		waitFor(rows(lv, 1));
		// An accept sent while the URL is broken toasts tips_net_error and leaves the accept
		// button showing. Once restored, accept is swapped for the accepted mark.
		System.setProperty("server_url", "http://localhost:1/");
		row(lv, 0).findViewById(R.id.notification_accept).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.getString(R.string.tips_net_error).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.notification_accept).getVisibility());
		System.setProperty("server_url", "http://localhost:" + server.getPort() + "/");
		row(lv, 0).findViewById(R.id.notification_accept).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(lv, 0).findViewById(R.id.notification_accepted).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.notification_accept).getVisibility());
		// Tapping the name opens PersonActivity with the sender's person ID p2 and name Bob.
		row(lv, 0).findViewById(R.id.notification_name).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("p2", intent.getStringExtra("personID"));
		assertEquals("Bob", intent.getStringExtra("pName"));
	}

	@Test
	public void failedLoadToasts() throws Exception {
		startServer("notification.json");
		login("alice", "pw");
		// The URL is broken before the fragment opens, so its first load fails.
		System.setProperty("server_url", "http://localhost:1/");
		open(null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast("获取数据失败");
			}
		});
	}

	@Test
	public void timeIsShownRelativeToNow() {
		// A time five minutes back, stored as text by getDateYMDHMS, reads 5分钟前, and a Date three
		// hours back reads 3小时前. An older stored time shows only its date part, and null gives an
		// empty string.
		Date now = new Date();
		String stored = DateUtil.getDateYMDHMS(new Date(now.getTime() - 5 * 60000));
		assertEquals("5分钟前", DateUtil.getDateFot(now, stored));
		assertEquals("3小时前", DateUtil.getDateFot(now, new Date(now.getTime() - 3 * 3600000)));
		assertEquals("2026-01-01", DateUtil.getDateFot(now, "2026-01-01 10:00:00"));
		assertEquals("", DateUtil.getDateFot(now, (String) null));
	}
}
