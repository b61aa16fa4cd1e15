/*
 * Shows one person's profile header above a paged list of that person's shared feeds, loaded
 * through the person and feed services with the token and IDs read from the cache and the intent.
 * processLogic builds the header with initHead, binds the adapter, sets mCategory to 2 and calls
 * onRefreshActivity, which starts a profile request and a first-page feed request side by side.
 * Pull-down calls onRefreshActivity again, and load-more asks for the next page. mUserFeedList is
 * shared by the adapter, the paging callbacks and MessageReceiver; each of them changes it in
 * place and then calls notifyDataSetChanged. The receiver is registered in processLogic and
 * unregistered in onDestroy.
 */
package com.cydetia.view.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonDynam;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.view.PersonMessageView;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.ParallaxScollListView;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends CydetiaBaseActivity {
	private ProgressBar topRightPB;
	private ParallaxScollListView person_lv;
	private FeedAdapter mShareFeedAdapter;
	/**
	 * The same list instance is handed to the adapter in initData, so it is only ever cleared or
	 * filled, never reassigned.
	 */
	private ArrayList<MViewFeed> mUserFeedList;
	private ArrayList<MPersonCommon> mInfoList;
	private FeedService feedService;
	private PersonMessageView messageView;
	private RelativeLayout topbarView;
	private LinearLayout topbar_left, topbar_right;
	private TextView topTitleTV;
	private MPersonCommon mPersonCommon;
	/**
	 * loadLvFriendData only handles category 2, and its success callback drops the result unless
	 * mCategory is still 2.
	 */
	private int mCategory;
	/**
	 * A 1-based page number: reset to 1 on refresh, pre-incremented on load-more, and stepped back
	 * when a load-more fails.
	 */
	private Integer curPage;
	private String mCommunityID, mPersonID;
	private String mUserID;
	private String mAccessToken;
	private Integer totalPage;
	private Long totalNumber;
	/**
	 * The query time from the last refresh response, sent with every load-more request; a refresh
	 * itself sends "" here.
	 */
	private String lastTime;
	private TrackBackGroundButton contactButton;
	private String pName;
	private MessageReceiver messageReceiver;
	private BlankView mBlankView;
	private View web_error;

	// 重新加载按钮
	private Button button_try_again;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_person);
		setSwipeBackEnable(false);
		// Creates the list and the adapter that processLogic later binds to person_lv.
		initData();
	}

	private void initData() {
		curPage = 1;
		feedService = ServiceFactory.getFeedService(mContext);
		mAccessToken = DJCacheUtil.readToken();
		mUserID = DJCacheUtil.readPersonID();
		mCommunityID = DJCacheUtil.readCommunityID();
		Intent intent = getIntent();
		// The person whose space is shown; comparing it with mUserID picks own-space or
		// other-person colours and controls.
		mPersonID = intent.getStringExtra("personID");
		pName = intent.getStringExtra("pName");

		mUserFeedList = new ArrayList<MViewFeed>();
		mInfoList = new ArrayList<MPersonCommon>();

		mShareFeedAdapter = new FeedAdapter(mApplication, mContext,
				mUserFeedList, BaseFeedView.FEED_VIEW_PERSON_SHARE);
	}

	@Override
	protected void findView() {
		topbarView = (RelativeLayout) findViewById(R.id.topbarView);
		topbar_left = (LinearLayout) findViewById(R.id.topbar_left);
		topRightPB = (ProgressBar) findViewById(R.id.topRightPB);
		topbar_right = (LinearLayout) findViewById(R.id.topbar_right);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		person_lv = (ParallaxScollListView) findViewById(R.id.person_lv);
		bottomRL = (RelativeLayout) findViewById(R.id.bottom_rl);
		contactButton = (TrackBackGroundButton) findViewById(R.id.contactButton);

		// Stays off until a feed response shows that more pages exist.
		person_lv.setPullLoadEnable(false);
	}

	@Override
	protected void setListener() {
		topbar_left.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		person_lv
				.setOnTopScrollListener(new ParallaxScollListView.OnTopScrollListener() {

					@Override
					public void onTopScroll(boolean topShow) {
						// When topShow is true the title shows pName and the bar takes
						// color_ff9318 for another person or the theme title colour for one's own
						// space; otherwise the title is cleared and the bar made transparent.
						if (topShow) {
							// 修改文字和颜色
							topTitleTV.setText(pName);
							if (!mUserID.equals(mPersonID)) {
								topbarView.setBackgroundColor(getResources()
										.getColor(R.color.color_ff9318));
							} else {
								topbarView.setBackgroundColor(ThemeEngine
										.getInstance().getColor("titleColor",
												R.color.topbar_blue));
							}
						} else {
							topTitleTV.setText(null);
							topbarView.setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
						}

					}

					@Override
					public void onRefresh() {
						MLogger.onEvent(mContext, "PullDown", "PersonalSpace");
						topRightPB.setVisibility(View.VISIBLE);
						onRefreshActivity();
					}

					@Override
					public void onLoadMore() {
						// With curPage at 1, this requests page 2; action 3 lets onError undo the
						// increment.
						loadLvFriendData(mCategory, mAccessToken, ++curPage,
								20, "1,3,5,11,13", mPersonID, mCommunityID, lastTime,
								3);
					}
				});
		topbar_right.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.contactButton:// 联系他
			// Does nothing until the profile has loaded; the im_switch setting decides between a
			// RongIM private chat and IntentUtil.atSomeOne.
			if (mPersonCommon != null && mPersonCommon.getBasic() != null) {
				if (Configuration.isSupport(mContext,
						R.string.im_switch)) {
					RongIM.getInstance().startPrivateChat(this, IMUserUtil.convertPIDToIMUserID(mPersonID), pName);
				} else {
					IntentUtil.atSomeOne(mContext, mPersonCommon.getBasic());
				}
			}
			break;
		case R.id.topbar_left:
			finish();
			break;
		// initHead makes this activity the click listener of the space view, so that view's clicks
		// arrive here; it opens PersonDetailActivity with category 5.
		case R.id.space_rl:
			Intent personIntent = new Intent(mContext, PersonDetailActivity.class);
			personIntent.putExtra("mCategory", 5);
			personIntent.putExtra("personID", mPersonID);
			if (mPersonCommon != null && mPersonCommon.getBasic() != null) {
				personIntent.putExtra("pName", mPersonCommon.getBasic().getpName());
			}
			startActivity(personIntent);
			break;
		}

	}

	@Override
	protected void processLogic() {
		initHead();
		// Sex and level stay hidden until initPersonMessage finds data for them.
		messageView.getSexView().setVisibility(View.GONE);
		messageView.getLevelView().setVisibility(View.GONE);
		person_lv.setAdapter(mShareFeedAdapter);
		// Must be set before onRefreshActivity; while it is still 0, the switch in
		// loadLvFriendData matches no case and no feeds load.
		mCategory = 2;
		messageView.getHeadView().setCircleColor(
				getResources().getColor(R.color.color_35ffffff));
		onRefreshActivity(); // 加载数据

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("feed");
		filter.addAction("comment");
		filter.addAction("group");
		filter.addAction("feedrange");
		// Listens for feed, comment, group and feedrange broadcasts to keep visible items current
		// without reloading.
		mContext.registerReceiver(messageReceiver, filter);
	}

	/**
	 * 更新
	 */
	public void onRefreshActivity() {
		// The two requests run independently, and each callback hides the spinner through onLoad;
		// action 1 marks a refresh, which replaces the list and stores a new query time.
		initPersonMessage();
		curPage = 1;
		loadLvFriendData(mCategory, mAccessToken, curPage, 20, "1,3,5,11,13",
				mPersonID, mCommunityID, "", 1);
		
	}

	@Override
	protected void refreshTheme() {
		contactButton.setBackgroundColor(ThemeEngine.getInstance().getColor(
				"titleColor", R.color.topbar_blue));
		super.refreshTheme();
	}

	/**
	 * 加载人员信息
	 */
	private void initPersonMessage() {
		ServiceFactory.getPersonService(mContext).findCommon(mPersonID, mCommunityID,
				new DefaultDataCallbackHandler<Void, Void, MPersonCommon>(
						errorHandler) {
					@Override
					public void onSuccess(MPersonCommon personCommon) {
						super.onSuccess(personCommon);

						// Runs before the null check so the spinner is hidden even when there is
						// nothing to show.
						onLoad();
						if (personCommon == null || personCommon.getBasic() == null) {
							return;
						}

						mPersonCommon = personCommon;
						MPersonBasic personBasic = personCommon.getBasic();
						// After a successful load this holds only the latest person record.
						mInfoList.clear();
						mInfoList.add(mPersonCommon);
						// Replaces the intent name, so the top bar title and the contact chat use
						// the loaded name.
						pName=personBasic.getpName();
						
						MPersonDynam personDynam = mPersonCommon.getCount();

						// Apart from pName, no header field is updated unless count data came
						// back.
						if (personDynam != null) {
							if (personBasic.getSex()!=null) {

								messageView.getSexView().setVisibility(View.VISIBLE);
								int res = 0;
								// A sex value of 1 picks the icon_male string and its colour; any
								// other non-null value picks icon_female; both are found by name
								// at runtime.
								if (personBasic.getSex()!=null && personBasic.getSex() == 1) {
									res = getResources().getIdentifier(
											"icon_male", "string",
											mContext.getPackageName());
								} else {
									res = getResources().getIdentifier(
											"icon_female", "string",
											mContext.getPackageName());
								}
								messageView.getSexView().setCirclePaintColor(
										personBasic.getSex()!=null && personBasic.getSex() == 1 ? getResources()
												.getColor(
														R.color.color_intro2_bg)
												: getResources()
														.getColor(
																R.color.color_intro3_bg));
								messageView.getSexView().setText(res);
							}

							if (!StringUtil.isEmpty(personBasic.getDesc())) {
								messageView.getDescView().setText(
										personBasic.getDesc());
							} else {
								messageView.getDescView()
										.setText(
												getResources()
														.getString(
																R.string.tips_no_introduction));
							}
							messageView.getNameView().setText(
									personBasic.getpName());

							if (!StringUtil.isEmpty(personDynam.getLevel())) {
								messageView.getLevelView().setVisibility(View.VISIBLE);
								messageView.getLevelView().setText(
										personDynam.getLevel());
							}

							// The bar shows score divided by nextScore: score 30 and nextScore 120
							// give a progress of 0.25 and the text "30/120".
							if (personDynam.getScore() != null && personDynam.getNextScore() != null) {
								Double score = personDynam.getScore();
								Double allScore = personDynam
										.getNextScore();
								messageView.getIntegralView().setProgress(
										(float) (score / allScore));
								messageView.getIntegralView().setText(
										score.intValue() + "/"
												+ allScore.intValue());
							}

						}
					}
				});

	}

	/**
	 * Assigned in findView and read by initHead, so findView must run first.
	 */
	private RelativeLayout bottomRL;

	/**
	 * Adds the profile header and a second header that holds the empty and error views, so those
	 * states appear under the profile and not in place of it.
	 */
	private void initHead() {
		messageView = new PersonMessageView(mContext);
		messageView.getEditButton().setVisibility(View.INVISIBLE);
		bottomRL.setVisibility(View.GONE);

		// For another person, the bottom bar and edit button stay hidden until findContactPerson
		// returns a non-null contact, which also makes the space view clickable; for one's own
		// space, or when mUserID is null, they are shown at once with the theme colour.
		if (mUserID != null && !mUserID.equals(mPersonID)) {
			getWindow().getDecorView().setBackgroundResource(
					R.color.color_ff9318);
			messageView.getBgView().setBackgroundResource(R.color.color_ff9318);
			ServiceFactory.getPersonService(mContext).findContactPerson(mPersonID, mCommunityID,
					new DefaultDataCallbackHandler<Void, Void, MContactPerson>() {
						@Override
						public void onSuccess(MContactPerson obj) {
							if (obj != null) {
								bottomRL.setVisibility(View.VISIBLE);
								messageView.getEditButton().setVisibility(View.VISIBLE);
								messageView.getSpaceView().setOnClickListener(PersonActivity.this);
							}
							super.onSuccess(obj);

						}
					});

		} else {
			messageView.getEditButton().setVisibility(View.VISIBLE);
			messageView.getSpaceView().setVisibility(View.VISIBLE);
			messageView.getSpaceView().setOnClickListener(this);
			getWindow().getDecorView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));			
			messageView.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		}

		person_lv.setParallaxImageView(messageView, messageView.getBgView());
		// The default head image shows until the ImageLoader request for the avatar URL returns.
		messageView.getHeadView().setImageResource(R.drawable.user_head_def);
		if (!StringUtil.isEmpty(mPersonID)) {
			AvatarUtil.deletePersonAvatar(mPersonID);
			// 加载头像
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mPersonID, "2"), messageView.getHeadView());
		}
		messageView.getNameView().setText(pName);
		// Added first, so the profile sits above the blank and error header.
		person_lv.addHeaderView(messageView);
		LinearLayout headView_ll = (LinearLayout) View.inflate(mContext,
				R.layout.view_listview_head, null);
		
		mBlankView = new BlankView(mContext);
		mBlankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.blank_text_default);
		mBlankView.setVisibility(View.GONE);
		// The same padding as web_error, so both states sit in the same place.
		mBlankView.setPadding(0, 100, 0, 60);
		
		web_error = View.inflate(mContext, R.layout.error_load_url, null);
		web_error.setPadding(0, 100, 0, 60);
		
		button_try_again = (Button) web_error
				.findViewById(R.id.button_try_again);
		// Retry runs a full refresh, reloading the profile and page 1.
		button_try_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onRefreshActivity();
			}
		});
		web_error.setVisibility(View.GONE);

		headView_ll.addView(mBlankView);
		headView_ll.addView(web_error);
		person_lv.addHeaderView(headView_ll);
		
		headView_ll.setOnClickListener(this);

	}

	private void loadLvFriendData(int category, String token, int page,
			int pageSize, String extras, String pId, String cId, String lastTime,
			final int action) {
		switch (category) {
		case 2:
			feedService.getUserFeed(pId, cId, page, pageSize, extras, lastTime,
					new DataCallbackHandler<Void, Void, MPageObject<MFeed>>(
							errorHandler) {

						@Override
						public void onSuccess(MPageObject<MFeed> feeds) {
							super.onSuccess(feeds);
							web_error.setVisibility(View.GONE);

							// Results are dropped if mCategory has changed since the request was
							// made.
							if (2 == mCategory) {
								onLoad();
								if (feeds != null) {
									totalNumber = feeds.getTotalNumber();
									totalPage = feeds.getTotalPage();
									// When the page is past the end, for example totalPage 0 with
									// curPage 1 when there are no feeds, nothing is added; the
									// blank view is updated and load-more turned off.
									if (curPage > totalPage) {
										// 已经到了最尾页
										resetNullNotification(mUserFeedList);
										person_lv.setPullLoadEnable(false);
										return;
									}
									// Integer.equals compares values: totalPage 3 with curPage 3
									// turns load-more off, while curPage 2 leaves it on.
									if (curPage.equals(totalPage)) {
										person_lv.setPullLoadEnable(false);
									} else {
										person_lv.setPullLoadEnable(true);
									}
									// Only a refresh clears the list and saves the query time that
									// later pages send back.
									if (1 == action) {
										mUserFeedList.clear();
										PersonActivity.this.lastTime = feeds.getQueryTime();
									}
									mUserFeedList
											.addAll(ObjUtil.convertFeedToViewFeed(feeds.getContent()));
									mShareFeedAdapter.notifyDataSetChanged();
								}

								// Run after every successful load, so the blank view appears
								// exactly when the list is empty.
								resetNullNotification(mUserFeedList);
							}

						}

						@Override
						public void onError(AppException ex) {
							super.onError(ex);
							onLoad();
							// Undoes the ++curPage from onLoadMore: a failed load at page 3 goes
							// back to 2, and the next load-more asks for page 3 again.
							if (3 == action) {
								curPage--;
							}
							showShortToast(getResources().getString(R.string.tips_get_failed));
							// The error view appears only when there is nothing to show; otherwise
							// the current items stay, with only the toast.
							if (mUserFeedList == null
									|| mUserFeedList.size() == 0)
								web_error.setVisibility(View.VISIBLE);
							else
								web_error.setVisibility(View.GONE);
						}
					});
			break;

		default:
			break;
		}
	}

	/**
	 * Shows mBlankView for a null or empty list and hides it otherwise.
	 */
	protected void resetNullNotification(List<?> list) {
		if (list == null || list.size() == 0) {
			mBlankView.setVisibility(View.VISIBLE);
		} else {
			mBlankView.setVisibility(View.GONE);
		}
	}

	private void onLoad() {
		topRightPB.setVisibility(View.INVISIBLE);

	}

	/**
	 * Each FeedUtil helper works on mUserFeedList, and the adapter is notified only when the
	 * helper returns true.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("feed".equals(action)) {
				MFeed feed = (MFeed) intent
						.getSerializableExtra("feed");
				List<String> type = (List<String>) intent
						.getSerializableExtra("type");
				if (type != null && feed != null) {
					// A type list that contains feed_delete removes the feed; any other non-null
					// type list refreshes the matching entry.
					if (type.contains("feed_delete")) {
						if (FeedUtil.deleteFeed(feed.getFeedID(),
								mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
					} else {
						if (FeedUtil.refreshFeed(feed, mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
					}
				}

			} else if ("feedrange".equals(action)) {
				String feedID = intent
						.getStringExtra("feedID");
				MFeedRange range = (MFeedRange) intent
						.getSerializableExtra("range");
				if (FeedUtil.addFeedRange(feedID, range, mUserFeedList)) {
					mShareFeedAdapter.notifyDataSetChanged();
				}

			} else if ("group".equals(action)) {
				MGroup group = (MGroup) intent
						.getSerializableExtra("group");
				String type = intent.getStringExtra("type");
				if (type != null && group != null) {
					if ("group_join".equals(type)) {
					} else {
					}
				}
			} else if ("comment".equals(action)) {
				String type = intent.getStringExtra("type");
				// Only the message_send_success type bumps a feed's comment count; other comment
				// types are ignored.
				if ("message_send_success".equals(type)) {
					String feedID = intent
							.getStringExtra("feedID");
					if (FeedUtil.addFeedCommentNum(feedID, mUserFeedList)) {
						mShareFeedAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			// Set to null so a later onDestroy call skips unregistering.
			messageReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 设置TopView的位置，ListView的设置放在onWindowFocusChanged中
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus) {
			person_lv.setViewsBounds(1.0);
		}
		super.onWindowFocusChanged(hasFocus);
}

	@Override
	public String getPageID() {
		// The same label is sent as the PullDown event label in onRefresh.
		return "PersonalSpace";
	}

}
