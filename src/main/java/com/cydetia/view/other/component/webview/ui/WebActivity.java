/*
 * Loads the intent's web_url into a WebView titled by the intent's title. When a finished page's
 * URL contains community/form/done, it returns result 1001 with the intent's community extra and
 * closes. The back button closes with no result set.
 */
package com.cydetia.view.other.component.webview.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.BaseTopActivity;

/**
 * 网页: 加入社区的表单提交完成后带着社区返回(1001)
 */
public class WebActivity extends BaseTopActivity {

	private WebView webView;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Checked on every finished page, including intermediate ones, so the first
				// matching page ends the activity.
				if (url.contains("community/form/done")) {
					Intent data = new Intent();
					// Passes back the same serializable community extra the activity was launched
					// with.
					data.putExtra("community", getIntent().getSerializableExtra("community"));
					setResult(1001, data);
					finish();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}

	@Override
	protected void onClickEvent(View v) {
		finish();
	}
}
