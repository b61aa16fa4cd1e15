/*
 * Robolectric tests of the person screen. Each test starts a server loaded from person.json, logs
 * in as alice, and opens PersonActivity for another person. The tests check the profile fields,
 * the avatar pixels, feed paging, deletes and range labels driven by broadcasts, the retry after a
 * failed load, where the contact button leads, and the detail screen. Loaded content appears only
 * after setup() returns, so the tests check it by passing the Callable helpers to waitFor.
 * ShadowConfiguration.switches is static and shared, so it is cleared after every test.
 */
package com.cydetia.view.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.ShadowConfiguration;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.me.ui.PersonDetailActivity;
import com.cydetia.view.other.component.net.UrlUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonActivityTest extends ServerTestCase {

	@Before
	public void setUp() throws Exception {
		startServer("person.json");
		login("alice", "pw");
	}

	/**
	 * switches is static, so the im_switch value that contactWithoutImAtsInEditor puts would
	 * otherwise carry into the tests that run after it.
	 */
	@After
	public void reset() {
		ShadowConfiguration.switches.clear();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so the first loads are
	 * already under way when this returns. "Bob" is only the name passed in with the intent.
	 */
	private static PersonActivity open(String personID) {
		Intent intent = new Intent().putExtra("personID", personID).putExtra("pName", "Bob");
		return Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> visible(final View view) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		};
	}

	/**
	 * ListView.getCount() includes header and footer views, so the expected counts below are
	 * written as leading rows plus feeds plus footers.
	 */
	private static Callable<Boolean> rows(final ListView list, final int count, final int footers) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == count && list.getFooterViewsCount() == footers;
			}
		};
	}

	/**
	 * Position 2 is the first feed after the two leading rows. It is the same row whose feedID the
	 * range broadcasts target.
	 */
	private static TextView range(ListView list) {
		return (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.feed_range);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void contactSpaceShowsInfoAndPagesFeeds() throws Exception {
		PersonActivity activity = open("p2");
		final ImageView head = (ImageView) activity.findViewById(R.id.person_head);
		// Downloads the same avatar URL from the test server so the check below can compare it
		// pixel by pixel with what the ImageView shows.
		final Bitmap served = BitmapFactory.decodeStream(new URL(UrlUtil.getPersonAvatarUrl("p2", "2")).openStream());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return head.getDrawable() instanceof BitmapDrawable && served.sameAs(((BitmapDrawable) head.getDrawable()).getBitmap());
			}
		});
		waitFor(visible(activity.findViewById(R.id.bottom_rl)));
		waitFor(visible(activity.findViewById(R.id.person_level)));
		assertEquals("Bob", text(activity, R.id.person_name));
		assertEquals("♂", text(activity, R.id.person_sex));
		assertEquals("Builds", text(activity, R.id.person_desc));
		assertEquals("Lv3", text(activity, R.id.person_level));
		assertEquals("40/100", text(activity, R.id.person_integral));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.person_edit).getVisibility());

		ListView list = (ListView) activity.findViewById(R.id.person_lv);
		// The first page is expected to be 2 leading rows, 20 feeds and 1 footer. Selecting the
		// second-to-last position scrolls near the end. The expected result is then 21 feeds and
		// no footer, meaning the second page added one feed.
		waitFor(rows(list, 2 + 20 + 1, 1));
		list.setSelection(list.getCount() - 2);
		waitFor(rows(list, 2 + 21, 0));
		assertEquals("Bob", text(activity, R.id.topTitleTV));
		// Position 22 is the 21st and last feed. The stub server sorts feeds by createTime, newest
		// first, so this is the oldest one.
		assertEquals("n1", ((MViewFeed) list.getItemAtPosition(22)).getFeed().getContent());

		// A "feed" broadcast with type ["feed_delete"] for the feed at position 3 is expected to
		// remove that row: 2 + 21 becomes 2 + 20.
		activity.sendBroadcast(new Intent("feed").putExtra("feed", ((MViewFeed) list.getItemAtPosition(3)).getFeed())
				.putExtra("type", new ArrayList<String>(Arrays.asList("feed_delete"))));
		waitFor(rows(list, 2 + 20, 0));

		assertEquals(View.GONE, range(list).getVisibility());
		String feedID = ((MViewFeed) list.getItemAtPosition(2)).getFeed().getFeedID();
		// Two "feedrange" broadcasts target the same feed, each with one range name. The label is
		// expected to join them in arrival order: "R&D" then "Sales" gives "R&D、Sales".
		for (String name : new String[] {"R&D", "Sales"}) {
			activity.sendBroadcast(new Intent("feedrange").putExtra("feedID", feedID)
					.putExtra("range", new Gson().fromJson("{\"rName\":\"" + name + "\"}", MFeedRange.class)));
		}
		// Runs the tasks queued on the main looper, so both broadcasts are handled before the row
		// is read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("R&D、Sales", range(list).getText().toString());
		assertEquals(View.VISIBLE, range(list).getVisibility());
	}

	@Test
	public void tryAgainReloadsAfterFailedLoad() throws Exception {
		String serverUrl = System.getProperty("server_url");
		// Nothing normally listens on port 1, so the first load fails and the try-again container
		// should show.
		System.setProperty("server_url", "http://localhost:1/");
		PersonActivity activity = open("p3");
		View tryAgain = activity.findViewById(R.id.button_try_again);
		waitFor(visible((View) tryAgain.getParent()));

		// The URL is restored before the click, so the reload reaches the real test server.
		System.setProperty("server_url", serverUrl);
		tryAgain.performClick();
		waitFor(visible((View) activity.findViewById(R.id.blank_text).getParent()));
		assertEquals(View.GONE, ((View) tryAgain.getParent()).getVisibility());
		assertEquals("暂无介绍", text(activity, R.id.person_desc));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.person_edit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_rl).getVisibility());
	}

	@Test
	public void contactOpensPrivateChat() throws Exception {
		PersonActivity activity = open("p2");
		waitFor(visible(activity.findViewById(R.id.person_level)));
		activity.findViewById(R.id.contactButton).performClick();
		assertEquals("rong://com.cydetia.view.MeetingArtifact/conversation/private?targetId=im_p2&title=Bob",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	@Config(shadows = ShadowConfiguration.class, instrumentedPackages = "com.cydetia.view.main.util")
	public void contactWithoutImAtsInEditor() throws Exception {
		ShadowConfiguration.switches.put(R.string.im_switch, false);
		PersonActivity activity = open("p2");
		waitFor(visible(activity.findViewById(R.id.person_level)));
		activity.findViewById(R.id.contactButton).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
		// The text starts the post with an @mention of the person, with a trailing space.
		assertEquals("@Bob ", next.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void spaceOpensDetails() throws Exception {
		PersonActivity activity = open("p2");
		waitFor(visible(activity.findViewById(R.id.bottom_rl)));
		activity.findViewById(R.id.space_rl).performClick();
		// Robolectric only records started intents. The recorded intent is used to build the
		// detail activity by hand.
		final PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail, R.id.detail_dept).equals("部门：R&D");
			}
		});
		assertEquals("Bob", text(detail, R.id.top_title));
		assertEquals("邮箱：bob@x", text(detail, R.id.detail_email));
		assertEquals("性别：♂", text(detail, R.id.detail_sex));
	}
}
