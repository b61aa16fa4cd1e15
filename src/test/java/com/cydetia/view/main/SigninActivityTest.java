/*
 * Checks the sign-in screen against main.json. Built from a PresetMenu parsed from JSON, it shows
 * the menu name as its title. After the button is pressed, the time text must read 签到时间： followed
 * by a yyyy-MM-dd HH:mm:ss timestamp.
 */
package com.cydetia.view.main;

import android.content.Intent;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.SigninActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SigninActivityTest extends ServerTestCase {

	@Test
	public void signinShowsServerTime() throws Exception {
		startServer("main.json");
		login("alice", "pw");
		Intent intent = new Intent().putExtra("presetMenu", new Gson().fromJson("{mID:'m4',mName:'Sign'}", PresetMenu.class));
		SigninActivity activity = Robolectric.buildActivity(SigninActivity.class, intent).setup().get();
		assertEquals("Sign", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		final TextView time = (TextView) activity.findViewById(R.id.signin_time);
		activity.findViewById(R.id.signin_button).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any text at all ends the wait; its format is checked afterwards.
				return time.length() > 0;
			}
		});
		assertTrue(time.getText().toString().matches("签到时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}
}
