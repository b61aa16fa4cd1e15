/*
 * Robolectric tests of the community screens against a stub server loaded with community.json.
 * They cover category and community lists paged by the footer, retrying a failed request, joining,
 * searching, scanning and posting shared text. A failure is forced by pointing the server_url
 * property at localhost port 1 and then restoring it. Each wait goes through waitFor, which idles
 * the main looper until a row count, visibility or finishing condition holds. Most tests log in
 * first and build the next screen from the intent that the login started.
 */
package com.cydetia.view.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.ServerTestCase;
import com.cydetia.view.ShadowConfiguration;
import com.cydetia.view.contact.ui.AddCommunityActivity;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.contact.ui.CommunitySearchActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.qrcode.decode.QrDecoder;
import com.cydetia.view.other.component.qrcode.ui.QrcodeScanActivity;
import com.cydetia.view.other.component.webview.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends ServerTestCase {

	@Before
	public void setUp() throws Exception {
		startServer("community.json");
	}

	@Test
	public void categoriesRetryTheFailedPage() throws Exception {
		CommunityCategoryActivity a = categories();
		ListView lv = (ListView) a.findViewById(R.id.category_lv);
		// The count includes the footer row that footer() reads at the last position. So 25 here
		// and 26 after the next page both count it.
		waitFor(count(lv, 25));
		String url = System.getProperty("server_url");
		// Breaking the URL before the footer click makes that page request fail, which must show
		// hint_reload. The URL is put back before the reload click so the retry reaches the stub
		// server.
		System.setProperty("server_url", "http://localhost:1/");
		footer(lv).performClick();
		waitFor(shown(a.findViewById(R.id.hint_reload)));
		System.setProperty("server_url", url);
		a.findViewById(R.id.hint_reload).performClick();
		// The retried page adds exactly one row and hides the footer, so it was the last page.
		waitFor(count(lv, 26));
		assertEquals(View.GONE, footer(lv).getVisibility());
		row(lv, 0).performClick();
		// Tapping the first category starts an activity for result with request code 0, carrying
		// that category's tID and tName.
		IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, add.requestCode);
		assertEquals("t1", add.intent.getStringExtra("tID"));
		assertEquals("Tech", add.intent.getStringExtra("tName"));
	}

	@Test
	@Config(shadows = ShadowConfiguration.class, instrumentedPackages = "com.cydetia.view.main.util")
	public void companyCommunitiesByTotalPage() throws Exception {
		// The shadow makes company_switch read false for this test. The static map is cleared at
		// the end so later tests read the resource again.
		ShadowConfiguration.switches.put(R.string.company_switch, false);
		ListView lv = (ListView) categories().findViewById(R.id.category_lv);
		waitFor(count(lv, 25));
		footer(lv).performClick();
		waitFor(count(lv, 26));
		assertEquals(View.GONE, footer(lv).getVisibility());
		ShadowConfiguration.switches.clear();
	}

	@Test
	public void tagCommunitiesRetryAndPageByTotalPage() throws Exception {
		// next() takes the login's started intent off the shadow queue, so this test later sees
		// only its own starts.
		next(login("alice", "pw"));
		String url = System.getProperty("server_url");
		System.setProperty("server_url", "http://localhost:1/");
		// The screen is built while the URL is broken, so its first load fails and shows
		// hint_reload.
		AddCommunityActivity a = start(AddCommunityActivity.class, new Intent().putExtra("tID", "t1").putExtra("tName", "Tech"));
		waitFor(shown(a.findViewById(R.id.hint_reload)));
		System.setProperty("server_url", url);
		a.findViewById(R.id.hint_reload).performClick();
		ListView lv = (ListView) a.findViewById(R.id.lv_community);
		// The first page gives 21 rows and the footer click gives 26. The second page adds five
		// and is the last, so the footer hides.
		waitFor(count(lv, 21));
		assertEquals("Tech", ((TextView) a.findViewById(R.id.title)).getText().toString());
		footer(lv).performClick();
		waitFor(count(lv, 26));
		assertEquals(View.GONE, footer(lv).getVisibility());
	}

	@Test
	public void joinRules() throws Exception {
		final AddCommunityActivity a = add();
		final ListView lv = (ListView) a.findViewById(R.id.lv_community);
		// Join is tapped on rows 1 to 3. The wait then needs three results together: an alert
		// dialog, row 1 disabled, and a started activity.
		for (int i = 1; i < 4; i++) {
			button(lv, i).performClick();
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && !button(lv, 1).isEnabled()
						&& shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		assertEquals("待审核", button(lv, 1).getText().toString());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The full-community prompt keeps only its positive button; the negative one is hidden.
		assertEquals(a.getString(R.string.text_join_full), shadowOf(prompt).getMessage().toString());
		assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
		String formUrl = form.intent.getStringExtra("web_url");
		// The form URL with form? changed to form/submit? is posted straight to the stub server,
		// which must answer 200.
		HttpURLConnection submit = (HttpURLConnection) new URL(formUrl.replace("form?", "form/submit?")).openConnection();
		submit.setRequestMethod("POST");
		assertEquals(200, submit.getResponseCode());
		WebActivity web = start(WebActivity.class, form.intent);
		WebView webView = (WebView) web.findViewById(R.id.web_view);
		assertEquals(formUrl, shadowOf(webView).getLastLoadedUrl());
		// The page-finished callback with the submit URL lets the web screen set its result. That
		// result is handed back under request code 1001, after which the community screen
		// finishes, goes to MainActivity and caches community fo.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, submit.getURL().toString());
		shadowOf(a).receiveResult(form.intent, 1001, shadowOf(web).getResultIntent());
		waitFor(finishing(a));
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals("fo", DJCacheUtil.readCommunityID());
	}

	@Test
	public void logOutFromThePrompt() throws Exception {
		CommunityCategoryActivity a = categories();
		// The top-left button asks to log out. Confirming clears the cached token and returns to
		// LoginActivity.
		a.findViewById(R.id.topbar_left).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(finishing(a));
		assertNull(DJCacheUtil.readToken());
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void searchAndJoin() throws Exception {
		CommunityCategoryActivity c = categories();
		c.findViewById(R.id.searchRL).performClick();
		// The intent started by the search row click is used to build the search screen.
		CommunitySearchActivity s = start(CommunitySearchActivity.class, next(c));
		((EditText) s.findViewById(R.id.search_keyword)).setText("club");
		s.findViewById(R.id.search_button).performClick();
		ListView lv = (ListView) s.findViewById(R.id.lv_community);
		// "club" gives 21 rows, footer included, and paging adds one more before the footer hides.
		waitFor(count(lv, 21));
		footer(lv).performClick();
		waitFor(count(lv, 22));
		assertEquals(View.GONE, footer(lv).getVisibility());
		((EditText) s.findViewById(R.id.search_keyword)).setText("OP");
		s.findViewById(R.id.search_button).performClick();
		// A new search replaces the list: "OP" gives one community plus the footer. Joining it
		// finishes the search screen with community o cached.
		waitFor(count(lv, 2));
		button(lv, 0).performClick();
		waitFor(finishing(s));
		assertEquals(MainActivity.class.getName(), next(s).getComponent().getClassName());
		assertEquals("o", DJCacheUtil.readCommunityID());
	}

	@Test
	public void scanJoinsTheCommunity() throws Exception {
		next(login("alice", "pw"));
		// The static QrDecoder.text is set before the scan screen starts. The screen must then
		// finish with result code 528 and cache communityShortChain as so.
		QrDecoder.text = "o";
		QrcodeScanActivity q = start(QrcodeScanActivity.class, new Intent());
		waitFor(finishing(q));
		assertEquals(528, shadowOf(q).getResultCode());
		assertEquals("so", DJCacheUtil.read("communityShortChain"));
	}

	@Test
	public void sharedTextPostedAsFeed() throws Exception {
		next(login("alice", "pw"));
		// Community o is cached, and LoginActivity gets an ACTION_SEND intent. The screen built
		// from the intent it starts must already hold the shared text.
		DJCacheUtil.keepCommunityID("o");
		LoginActivity l = start(LoginActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi all"));
		NewActivity n = start(NewActivity.class, next(l));
		assertEquals("hi all", ((EditText) n.findViewById(R.id.new_content)).getText().toString());
		n.findViewById(R.id.new_send).performClick();
		waitFor(finishing(n));
		// Reading p1's feed for community o back from the stub server confirms the post arrived.
		URL feeds = new URL(System.getProperty("server_url") + "feed/user?pID=p1&cID=o");
		assertTrue(new String(feeds.openStream().readAllBytes(), "UTF-8").contains("hi all"));
	}

	/**
	 * Logs in and opens the category screen with the intent the login started.
	 */
	private CommunityCategoryActivity categories() throws Exception {
		return start(CommunityCategoryActivity.class, next(login("alice", "pw")));
	}

	/**
	 * Opens category t1's community list and waits for its first page of 21 rows, footer included.
	 */
	private AddCommunityActivity add() throws Exception {
		next(login("alice", "pw"));
		AddCommunityActivity a = start(AddCommunityActivity.class,
				new Intent().putExtra("tID", "t1").putExtra("tName", "Tech").putExtra("category", 1));
		waitFor(count((ListView) a.findViewById(R.id.lv_community), 21));
		return a;
	}

	/**
	 * setup() drives the activity through create, start and resume with the given intent.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Removes and returns the next intent the activity started, or null when none is queued.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Asks the adapter for a new view of the position instead of reading a laid-out child.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private static View footer(ListView lv) {
		return row(lv, lv.getCount() - 1);
	}

	/**
	 * The join control inside the given row.
	 */
	private static TextView button(ListView lv, int position) {
		return (TextView) row(lv, position).findViewById(R.id.community_join);
	}

	private static Callable<Boolean> shown(final View view) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.isShown();
			}
		};
	}

	/**
	 * Compares the ListView count, footer row included, with n.
	 */
	private static Callable<Boolean> count(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lv.getCount() == n;
			}
		};
	}
}
