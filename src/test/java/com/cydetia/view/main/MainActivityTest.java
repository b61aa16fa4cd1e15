/*
 * Robolectric tests of the main tab screen after login against main.json. Five tabs are built from
 * the server's menus: some show a fragment, and some only start an activity while the current tab
 * stays. A first-login prompt popup appears above the tab bar once. ShadowRealTabHost replaces
 * Robolectric's TabHost shadow so the indicators sit in the TabWidget, where tab() reads them by
 * index.
 */
package com.cydetia.view.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.app.ui.SigninActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.view.MyFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.RealTabSpec.class})
public class MainActivityTest extends ServerTestCase {

	private MainActivity activity;
	private MyFragmentTabHost host;

	@Before
	public void setUp() throws Exception {
		startServer("main.json");
		// Login caches the token before MainActivity is built.
		login("alice", "pw");
		startMain();
	}

	// Each call builds a new MainActivity and waits until the server menus have produced all five
	// tabs.
	private void startMain() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		host = (MyFragmentTabHost) activity.findViewById(android.R.id.tabhost);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.getTabWidget().getTabCount() == 5;
			}
		});
	}

	private View tab(int index) {
		return host.getTabWidget().getChildTabViewAt(index);
	}

	private TextView view(int index, int id) {
		return (TextView) tab(index).findViewById(id);
	}

	// Native graphics and a fixed 360x640dp xhdpi screen give real view sizes and positions for
	// the prompt placement checks.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void menusBecomeTabsAndPromptShowsOnce() throws Exception {
		assertEquals("Notice", view(1, R.id.title).getText());
		assertEquals("☎", view(0, R.id.icon).getText());
		View notice = activity.getFragmentManager().findFragmentByTag("m1").getView();
		assertEquals("Notice", ((TextView) notice.findViewById(R.id.title)).getText());
		// Only the selected tab's icon uses topbar_blue, so tab 1 (m1) is selected at start.
		assertEquals(activity.getColor(R.color.topbar_blue), view(1, R.id.icon).getCurrentTextColor());
		assertEquals(activity.getColor(R.color.tab_icon_normal), view(2, R.id.icon).getCurrentTextColor());

		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView promptText = (TextView) prompt.getContentView().findViewById(R.id.tv_prompt);
		assertEquals(activity.getString(R.string.prompt_first_login), promptText.getText());
		int[] at = new int[2];
		// The prompt window must sit wholly above tab 1: its y is positive and y plus its height
		// is at or above tab 1's top. Its content box must also end within the screen width.
		tab(1).getLocationOnScreen(at);
		View window = prompt.getContentView().getRootView();
		int promptY = ((WindowManager.LayoutParams) window.getLayoutParams()).y;
		View box = prompt.getContentView().findViewById(R.id.ll_content);
		int[] boxAt = new int[2];
		box.getLocationOnScreen(boxAt);
		assertTrue(promptY > 0 && promptY + window.getHeight() <= at[1]);
		assertTrue(boxAt[0] + box.getWidth() <= window.getResources().getDisplayMetrics().widthPixels);

		final ListView list = (ListView) notice.findViewById(R.id.notification_lv);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		// Going to tab 4 and back hides and reshows the notice list. assertSame then checks that
		// the fragment kept the same view instead of building a new one.
		tab(4).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !list.isShown();
			}
		});
		tab(1).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.isShown();
			}
		});
		assertSame(notice, activity.getFragmentManager().findFragmentByTag("m1").getView());
		assertEquals("Notice", ((TextView) notice.findViewById(R.id.title)).getText());
		// A second MainActivity must not raise another prompt, so the latest popup is still the
		// first one.
		startMain();
		assertSame(prompt, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void actionTabsKeepCurrentTab() {
		// Tabs 0 and 3 only start the dialer and sign-in screens, leaving m1 as the current tab.
		tab(0).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
		tab(3).performClick();
		Intent signin = shadowOf(activity).getNextStartedActivity();
		assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
		assertEquals("Sign", ((MPresetMenuMini) signin.getSerializableExtra("presetMenu")).getmName());
		assertEquals("m1", host.getCurrentTabTag());

		final List<String> changes = new ArrayList<String>();
		host.setTabListener(new MyFragmentTabHost.OnTabListener() {
			@Override
			public void onTabChanged(String oldTabTag, String newTabTag) {
				changes.add(oldTabTag + newTabTag);
			}
		});
		// A touch on the tab that is already current still reports a change, from m1 to m1.
		tab(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("[m1m1]", changes.toString());

		// The unread count shows, and is made visible, on tab 2's badge.
		host.setNotificationCount("3");
		assertEquals("3", view(2, R.id.unread_notification).getText());
		assertEquals(View.VISIBLE, view(2, R.id.unread_notification).getVisibility());
	}
}
