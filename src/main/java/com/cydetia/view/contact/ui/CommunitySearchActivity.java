/*
 * Search screen for communities not yet joined. The search button stores the typed keyword and
 * loads page 1, which replaces the list. Reaching the end loads page + 1 for the same keyword and
 * appends it, always 20 per page. Rows join through AddCommunityAdapter. A direct join, or a
 * second join after the form page returns, caches the community. The screen then either opens the
 * main screen or finishes with result 528, depending on the category extra.
 */
package com.cydetia.view.contact.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.widget.MUListView;
import com.cydetia.view.share.tools.SystemShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索社区: 按关键字查找未加入的社区, 在列表中加入
 */
public class CommunitySearchActivity extends BaseTopActivity {

	private EditText keywordET;
	/**
	 * Owned here and shared with the adapter, which reads it on every redraw.
	 */
	private List<MCommunity> list = new ArrayList<MCommunity>();
	private AddCommunityAdapter adapter;
	private MUListView listView;
	/**
	 * Set only when the search button is pressed, so load-more pages use the same keyword as page
	 * 1 even if the text is edited in between.
	 */
	private String keyword;
	/**
	 * The last page that loaded successfully. It changes only on success, so after a failed
	 * load-more the next attempt asks for the same page again.
	 */
	private int page = 1;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_community_search);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.text_search_community);
		keywordET = (EditText) findViewById(R.id.search_keyword);
		adapter = new AddCommunityAdapter(this, list, CommunitySearchActivity.class.getSimpleName(),
				new AddCommunityAdapter.OnAddCommunityListener() {
					@Override
					public void onAddSuccess(String communityID, String communityName, String communityShortChain) {
						CommunitySearchActivity.this.onAddSuccess(communityID, communityName, communityShortChain);
					}
				});
		listView = (MUListView) findViewById(R.id.lv_community);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		listView.setXListViewListener(new MUListView.IXListViewListener() {
			@Override
			public void onLoadMore() {
				search(page + 1);
			}
		});
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.search_button) {
			keyword = keywordET.getText().toString();
			search(1);
		} else {
			// Any other click finishes the screen; only the top bar's left image is wired to this
			// listener besides the search button.
			finish();
		}
	}

	/**
	 * 按服务器的总页数加载下一页, 第一页替换列表
	 */
	private void search(final int requested) {
		ServiceFactory.getCommunityService(mContext).searchCommunity(keyword, requested, 20,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MCommunity>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MCommunity> result) {
						page = requested;
						// Page 1 means a new search, so the old rows are dropped first.
						if (requested == 1) {
							list.clear();
						}
						list.addAll(result.getContent());
						// Load-more stays on while pages remain: page 2 of a totalPage of 3
						// enables it, and page 3 of 3 disables it.
						listView.setPullLoadEnable(requested < result.getTotalPage());
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(AppException e) {
						// super passes the error to errorHandler, and then the list's load-more is
						// stopped.
						super.onError(e);
						listView.stopLoadMore();
					}
				});
	}

	/**
	 * 表单填写完成(1001)后再次加入
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The form page signals completion with result code 1001 and returns the community under
		// the community extra.
		if (1001 == resultCode) {
			AddCommunityAdapter.join(this, (MCommunity) data.getSerializableExtra("community"),
					new DataCallbackHandler<Void, Void, MCommunity>() {
						@Override
						public void onSuccess(MCommunity result) {
							// Only status 0 completes here; a pending result leaves the screen
							// open.
							if (Integer.valueOf(0).equals(result.getStatus())) {
								onAddSuccess(result.getcID(), result.getcName(), result.getShortChain());
							}
						}
					});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 同 AddCommunityActivity: 缓存社区, 启动页进入时打开主页(分享时再打开分享编辑页), 否则返回 528
	 */
	private void onAddSuccess(String communityID, String communityName, String communityShortChain) {
		// The community is cached before any screen opens, so the next screens read the new
		// community.
		DJCacheUtil.keepCommunityID(communityID);
		DJCacheUtil.keep("communityName", communityName);
		DJCacheUtil.keep("communityShortChain", communityShortChain);
		// Category 1 means entry from the start screen. The default of -1 means any other caller
		// gets result 528 instead.
		if (1 == getIntent().getIntExtra("category", -1)) {
			int from = getIntent().getIntExtra("from", 0);
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.putExtra("from", from);
			startActivity(intent);
			// When from is 2, NewActivity also opens with the share data, on top of the main
			// screen.
			if (from == 2) {
				Intent share = new Intent(mContext, NewActivity.class);
				SystemShareUtil.transShareBundleEnd(share, getIntent());
				startActivity(share);
			}
		} else {
			setResult(528);
		}
		// The screen finishes in both branches.
		finish();
	}

}
