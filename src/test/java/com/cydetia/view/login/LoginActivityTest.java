/*
 * Robolectric tests of login against a stub server fed login.json. A cached token skips the form.
 * A fresh login caches person, community and token, then routes by whether the user has a
 * community. A wrong password shows a toast, and a share intent is passed on with from set to 2.
 */
package com.cydetia.view.login;

import android.content.Intent;
import android.widget.EditText;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestCase {

	@Before
	public void setUp() throws Exception {
		startServer("login.json");
	}

	@Test
	public void cachedTokenGoesStraightOn() {
		// A cached token and community ID make the screen finish during setup and start
		// MainActivity, with no form used.
		DJCacheUtil.keep("token", "t");
		DJCacheUtil.keepCommunityID("c1");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginKeepsTokenAndRoutesByCommunity() throws Exception {
		LoginActivity activity = login("alice", "pw1");
		assertEquals("p1", DJCacheUtil.readPersonID());
		assertEquals("c1", DJCacheUtil.readCommunityID());
		assertEquals("Open Club", DJCacheUtil.read("communityName"));
		assertFalse(DJCacheUtil.readToken().isEmpty());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Everything is cleared before the second login so carol's routing rests only on the
		// server reply. She has no community and goes to the category list with category 1.
		DJCacheUtil.clear(DJCacheUtil.ClearType.ClearTypeAll);
		Intent next = shadowOf(login("carol", "pw3")).getNextStartedActivity();
		assertEquals(CommunityCategoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("category", -1));
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_name)).setText("alice");
		((EditText) activity.findViewById(R.id.login_password)).setText("bad");
		activity.findViewById(R.id.login_button).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		// The screen must show the error text and stay open.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareEntersWithFromTwo() {
		// With a token cached, an ACTION_SEND intent is forwarded to the category list with from
		// set to 2. Its text travels inside the shareBundle extra.
		DJCacheUtil.keep("token", "t");
		Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "shared words");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, share).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommunityCategoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("from", -1));
		assertEquals("shared words", next.getBundleExtra("shareBundle").getString(Intent.EXTRA_TEXT));
	}
}
