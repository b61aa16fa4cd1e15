/*
 * Joins the community whose ID is held in QrDecoder.text. If the result has status 2, it only
 * shows a pending toast. Otherwise it caches the community's ID, name and short chain, returns
 * result 528 and closes. A result of 1001 coming back to this activity repeats the join with the
 * same community.
 */
package com.cydetia.view.other.component.qrcode.ui;

import android.content.Intent;
import android.view.View;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.qrcode.decode.QrDecoder;

/**
 * 扫一扫: 二维码的内容是社区 id, 加入该社区, 加入成功返回 528
 */
public class QrcodeScanActivity extends BaseTopActivity {

	/**
	 * Set only when QrDecoder.text is non-null; join uses it, so the 1001 retry depends on
	 * processLogic having set it.
	 */
	private MCommunity community;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_qrcode_scan);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.text_scan);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void processLogic() {
		if (QrDecoder.text != null) {
			community = new MCommunity();
			community.setcID(QrDecoder.text);
			join();
		}
	}

	private void join() {
		AddCommunityAdapter.join(this, community, new DataCallbackHandler<Void, Void, MCommunity>() {
			@Override
			public void onSuccess(MCommunity result) {
				// Integer.valueOf(2).equals avoids unboxing a null status; null or any other value
				// is treated as joined.
				if (Integer.valueOf(2).equals(result.getStatus())) {
					showShortToast(getString(R.string.text_pending));
				} else {
					DJCacheUtil.keepCommunityID(result.getcID());
					DJCacheUtil.keep("communityName", result.getcName());
					DJCacheUtil.keep("communityShortChain", result.getShortChain());
					setResult(528);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 matches the result code WebActivity sets when its page reaches the form-done URL;
		// the request code is not checked.
		if (1001 == resultCode) {
			join();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onClickEvent(View v) {
		// The only click listener registered here is the top bar's left button.
		finish();
	}
}
