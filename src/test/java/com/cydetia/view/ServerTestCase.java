package com.cydetia.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.login.ui.LoginActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on a free port with a data file of the test resources, and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected StubServer server;

	protected void startServer(String dataFile) throws Exception {
		server = new StubServer(0, new InputStreamReader(getClass().getResourceAsStream("/" + dataFile), "UTF-8"));
		System.setProperty("server_url", "http://localhost:" + server.getPort() + "/");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (server replies arrive on it). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Logs in through the login screen and returns it once it has gone on. */
	protected LoginActivity login(String name, String password) throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_name)).setText(name);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_button).performClick();
		waitFor(finishing(activity));
		return activity;
	}

	protected static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}
}
