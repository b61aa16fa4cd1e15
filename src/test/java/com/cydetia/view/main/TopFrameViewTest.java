/*
 * Checks that LoginActivity's content root holds a TopFrameView. Its top bar must show the title
 * 登录 and the cached community name as scope, and its content area must hold the login form.
 */
package com.cydetia.view.main;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.view.TopFrameView;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TopFrameViewTest {

	@Test
	public void topScreenSitsInFrameWithTitleScopeAndContent() {
		// The community name is cached before the screen is built, so the top bar can show it.
		DJCacheUtil.keep("communityName", "Open Club");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		TopFrameView frame = (TopFrameView) content.getChildAt(0);
		assertEquals("登录", ((TextView) frame.getTopbarView().findViewById(R.id.title)).getText().toString());
		assertEquals("Open Club", ((TextView) frame.getTopbarView().findViewById(R.id.top_scope)).getText().toString());
		assertNotNull(frame.getContentRL().findViewById(R.id.login_name));
	}
}
