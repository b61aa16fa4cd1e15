/*
 * Shows a notification center with five categories chosen by tapping the children of a top bar.
 * Category 0 is a list kept in a local NotificationDao and refreshed from the server, while
 * categories 1 to 4 are paged server lists, each with its own list and adapter. processLogic picks
 * the first category, switchCategory swaps the adapter and starts a load, and pull-to-refresh and
 * load-more reuse loadNotificationLvData with an action code. The shared notificationCategory and
 * curPage fields tell each callback whether its response still belongs to the open tab and which
 * page it holds.
 */
package com.cydetia.view.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.main.adapter.NotificationAtAdapter;
import com.cydetia.view.main.adapter.NotificationCommentAdapter;
import com.cydetia.view.main.adapter.NotificationRecentAdapter;
import com.cydetia.view.main.adapter.NotificationRequestAdapter;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.main.service.NotificationHttpService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Load actions passed to loadNotificationLvData are 1 for a category switch, 2 for pull-to-refresh
 * and 3 for load-more. Only action 3 appends to the current list; the other two clear it before
 * adding. A "notification" broadcast, which the clear button also sends, makes this fragment
 * reload its local list.
 */
public class NotificationFragment extends BaseFragment {

    /**
     * Made visible only by resetNullNotification, and only while category 0 is open and the local
     * list is non-empty. Clicking it asks for confirmation before stored notifications are
     * deleted.
     */
    private View                        button_clear;
    /**
     * Its children are the category tabs. setListener stores each child's index as its tag, so the
     * child order is the category numbering.
     */
    private LinearLayout                notification_top;
    private LinearLayout                notification_top_ll;
    /**
     * Supports pull-to-refresh and load-more. switchCategory swaps its adapter for each category.
     */
    private MListView                   notification_lv;
    /**
     * Made VISIBLE only when the open category's list is empty. Its text is set per category in
     * switchCategory.
     */
    private BlankView                   blankView;

    /**
     * Registered in initData for the "notification" action and unregistered in onDestroy.
     */
    private MyReceiver                  receiver;

    /**
     * Totals from the last paged response. notificationPage is compared with curPage to decide
     * whether load-more stays enabled.
     */
    private Long                        notificationNumber;
    private Integer                     notificationPage;
    /**
     * One-based page for the open paged category. It is set to 1 in processLogic, onRefresh and
     * switchCategory. Being an Integer, it must be set before onLoadMore increments it.
     */
    private Integer                     curPage;
    /**
     * -1 means no category is open yet, so the first switchCategory call is never skipped as a
     * repeat of the current category.
     */
    private int                         notificationCategory = -1;

    private View                        all_message;
    private TextView                    allMessageTv;

    /**
     * Each list is created once in initData and is only changed in place with clear and addAll.
     * Each adapter is given its list at construction, and notifyDataSetChanged is called after
     * every change.
     */
    private List<NotificationBean>      mNotificationAllList;
    private NotificationRecentAdapter   mRecentNotificationAdapter;

    private List<MNotification>         mAtNotificationList;
    private NotificationAtAdapter       mNotificationAtAdapter;

    private List<MComment>              mCommentList;
    private NotificationCommentAdapter  mNotificationCommentAdapter;

    private List<MInviteNotification>   mInviteNotificationList;
    private NotificationRequestAdapter  mNotificationRequestAdapter;

    /**
     * System notifications use the same adapter class as category 1, with a separate list.
     */
    private List<MNotification>         mSystemNotificationList;
    private NotificationAtAdapter       mNotificationSystemAdapter;

    private CommentService              commentService;
    private NotificationHttpService     notificationService;
    private NotificationDao             notificationDao;

    /**
     * Read once from the cache in initData. User and community ids also scope the DAO queries and
     * form the refresh-time cache key.
     */
    private String                      mAccessToken;
    private String                      mUserID;
    private String                      mCommunityID;

    @Override
    protected int getContentView() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered on mContext; onDestroy unregisters it from the same context.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification");
        mContext.registerReceiver(receiver, intentFilter);

        mAccessToken = DJCacheUtil.readToken();
        mUserID = DJCacheUtil.readPersonID();
        mCommunityID = DJCacheUtil.readCommunityID();
        commentService = ServiceFactory.getCommentService(mContext);
        notificationService = ServiceFactory.getNotificationHttpService(mContext);
        notificationDao = new NotificationDao(mContext);

        mNotificationAllList = new ArrayList<NotificationBean>();
        mRecentNotificationAdapter = new NotificationRecentAdapter(mContext, mNotificationAllList);

        mAtNotificationList = new ArrayList<MNotification>();
        mNotificationAtAdapter = new NotificationAtAdapter(mContext, mAtNotificationList);

        mCommentList = new ArrayList<MComment>();
        mNotificationCommentAdapter = new NotificationCommentAdapter(mContext, mCommentList);

        mInviteNotificationList = new ArrayList<MInviteNotification>();
        // Of the adapters, only the request adapter also receives the token, user id and community
        // id.
        mNotificationRequestAdapter = new NotificationRequestAdapter(mContext, mAccessToken, mUserID, mCommunityID, mInviteNotificationList);

        mSystemNotificationList = new ArrayList<MNotification>();
        mNotificationSystemAdapter = new NotificationAtAdapter(mContext, mSystemNotificationList);
    }


    @Override
    protected void findView() {
        // Sets the title text and the back icon on the base fragment's top bar.
        setTitle(mContext.getResources().getString(R.string.notification_cente));
        setLeftImage(R.drawable.button_back);

        notification_top = (LinearLayout) findViewById(R.id.notification_top);
        notification_top_ll = (LinearLayout) findViewById(R.id.notification_top_ll);
        allMessageTv = (TextView) findViewById(R.id.allMessageTv);
        all_message = findViewById(R.id.all_message);
        button_clear = findViewById(R.id.button_clear);
        notification_lv = (MListView) findViewById(R.id.notification_lv);
        blankView = (BlankView) findViewById(R.id.blankView);

        // Default blank content; switchCategory later replaces the text for each category.
        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_recent);

    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        // Title-bar background comes from the theme key titleBackGroundColor, falling back to
        // topbar_blue.
        notification_top_ll.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
    }

    @Override
    public void addCustomViews(CustomView customView) {
        super.addCustomViews(customView);

        // Registers notification_top with the titleBackGroundColor colour as well.
        super.addCustomViews(new CustomView(notification_top, 0, ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue)));
    }

    @Override
    protected void setListener() {
        notification_lv.setXListViewListener(new MListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and hides the blank view while the request
                // runs.
                curPage = 1;
                resetNullNotification(false);
                // The label shows the time stored by the previous refresh, formatted against now.
                // If the result is empty, it falls back to formatting now against now. The current
                // time is then saved for the next refresh.
                String refreshTime = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "notification_refresh_time"));
                if(StringUtil.isEmpty(refreshTime)){
                    refreshTime = DateUtil.getDateFot(new Date(), new Date());
                }
                notification_lv.setRefreshTime(refreshTime);
                DJCacheUtil.keep(mUserID + mCommunityID + "notification_refresh_time", DateUtil.getDateYMDHMS(new Date()));
                // Action 2 replaces the list with page 1 of 20 items. Category 0 ignores the page,
                // count and source-type arguments.
                loadNotificationLvData(notificationCategory, mAccessToken, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID,2);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is sent. The paged callbacks then
                // compare curPage with the server's total page count to decide whether this page
                // exists, and a failed request steps it back.
                loadNotificationLvData(notificationCategory, mAccessToken, mUserID, ++curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID,3);
            }
        });

        button_clear.setOnClickListener(this);

        // 设置切换分类
        for (int i = 0; i < notification_top.getChildCount(); i++) {
            // The index is stored as an Integer tag, which the click handler casts back to pick
            // the category.
            View view = notification_top.getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchCategory((Integer) v.getTag());
                }
            });
        }
        // The back button is routed to onClickEvent, which finishes the activity for topbar_left.
        setLeftClickListener(this);
    }

    @Override
    protected void addCutomeViews() {
        super.addCutomeViews();
        // Registers notification_top_ll with the theme colour titleColor.
        customViews.add(new CustomView(notification_top_ll, 0, ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.button_clear:
              // Cancel only dismisses the dialog. Submit deletes the stored notifications and
              // empties the recent list.
              showConfirmPrompt(
                          mContext.getResources().getString(R.string.alert_title_propmpt),
                          mContext.getResources().getString(R.string.prompt_notification_clear),
                          mContext.getResources().getString(R.string.btn_cancel),
                          new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                             }
                         },
                         mContext.getResources().getString(R.string.btn_submit),
                         new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                                 // Deletes the rows for this user and community, then broadcasts
                                 // "notification". Broadcast delivery is asynchronous, so this
                                 // fragment's receiver runs initNotificationNum later and reloads
                                 // the now empty DAO. That reload updates the count label and the
                                 // blank view. The in-memory list is cleared directly below so the
                                 // list empties at once.
                                 notificationDao.deleteAllNotification(mUserID, mCommunityID);
                                 Intent receiveIntent = new Intent();
                                 receiveIntent.setAction("notification");
                                 mContext.sendBroadcast(receiveIntent);
                                 DJToastUtil.showCrouton(mContext, mContext.getResources().getString(R.string.notification_clear_success));
                                 mNotificationAllList.clear();
                                 mRecentNotificationAdapter.notifyDataSetChanged();
                             }
                         });
                break;
            // The back arrow closes the hosting activity.
            case R.id.topbar_left:
                mActivity.finish();
                break;
        }
    }

    @Override
    protected void processLogic() {

        // 设置刷新时间
        String refreshTime = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "notification_refresh_time"));
        if(StringUtil.isEmpty(refreshTime)){
            refreshTime = DateUtil.getDateFot(new Date(), new Date());
        }
        notification_lv.setRefreshTime(refreshTime);
        DJCacheUtil.keep(mUserID + mCommunityID + "notification_refresh_time", DateUtil.getDateYMDHMS(new Date()));

        // Reset here as well because switchCategory returns before resetting it when the category
        // is unchanged.
        curPage = 1;
        // The condition reads as no arguments, or an empty or missing notifytype. Both cases open
        // category 0.
        if (getArguments() == null || !StringUtil.isNotEmpty(getArguments().getString("notifytype"))) {
            switchCategory(0);
        } else {
            String notifytype = getArguments().getString("notifytype");
            // notifytype "2" opens category 3 and "3" opens category 4. Any other non-empty value
            // opens category 0.
            if ("2".equals(notifytype)) {
                switchCategory(3);
            } else if ("3".equals(notifytype)) {
                switchCategory(4);
            } else {
                switchCategory(0);
            }
            // Removing the key means a later processLogic on the same Bundle takes the first
            // branch and opens category 0.
            getArguments().remove("notifytype");
        }
    }

    /**
     * Rebuilds the category 0 list from the DAO; a null result leaves it empty. With 5 stored rows
     * the label is notification_all + "(" + notification_together + 5 + notification_strip + ")".
     * Because the receiver can call this from any tab, the blank view is touched only while
     * category 0 is open.
     */
    private void initNotificationNum() {

        List<NotificationBean> tempList = notificationDao.findAllNotificationByUid(mUserID, mCommunityID);

        mNotificationAllList.clear();
        if (tempList != null) {
            mNotificationAllList.addAll(tempList);
        }

        if (mNotificationAllList != null && mNotificationAllList.size() > 0) {
            allMessageTv.setText(mContext.getResources().getString(R.string.notification_all) + "(" + mContext.getResources().getString(R.string.notification_together)
                    + mNotificationAllList.size() + mContext.getResources().getString(R.string.notification_strip) + ")");

        } else {
            allMessageTv.setText(mContext.getResources().getString(R.string.notification_all));
        }

        mRecentNotificationAdapter.notifyDataSetChanged();
        if(notificationCategory == 0) {
            resetNullNotification(mNotificationAllList == null || mNotificationAllList.size() == 0);
        }
    }

    /**
     * Sends the request for the given category. The page argument is used only to build the
     * request. The paged callbacks compare the shared curPage with the server's total page count
     * and read the shared notificationCategory, so a late response for a tab the user has left is
     * ignored.
     */
    private void loadNotificationLvData(final int category, final String accessToken, final String userID, final Integer page,
            final Integer count, final Integer sourceType, final String communityID,final int action) {

        switch (category) {
            case 0:
                notificationService.getAllNotifications(communityID, new DataCallbackHandler<Void, Void, MNotificationAll>(errorHandler) {
                    @Override
                    public void onSuccess(final MNotificationAll obj) {
                        super.onSuccess(obj);
                        // The response is dropped if the user has switched away from category 0.
                        if (notificationCategory == 0) {
                            if (obj != null) {
                                final List<NotificationBean> tempList = ObjUtil.convertMNotificationAllToNotificationBean(userID, obj);

                                if (tempList != null) {

                                    // The cache and DAO writes run in doInBackground.
                                    // onPostExecute runs on the main thread and reloads the list
                                    // from the DAO, so the screen shows whatever the DAO returns
                                    // after the insert.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected void onPostExecute(Void result) {
                                            onLoad();
                                            // 加载本地
                                            initNotificationNum();
                                            // Category 0 is not paged, so load-more stays off
                                            // after every successful load.
                                            notification_lv.setPullLoadEnable(false);
                                            super.onPostExecute(result);
                                        }

                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            List<NotificationBean> removeList = new ArrayList<NotificationBean>();
                                            for (NotificationBean notificationBean : tempList) {
                                                // Type 11 entries are not inserted into the DAO.
                                                // Each one is written to the cache under one key
                                                // built from the person id, community id and
                                                // "PersonUpgrade", so the last such entry wins. They
                                                // are removed after the loop because removing inside
                                                // the for-each would throw
                                                // ConcurrentModificationException.
                                                if (notificationBean.noticeType == 11) {
                                                    DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), "PersonUpgrade"), notificationBean.getNotificationJson());
                                                    removeList.add(notificationBean);
                                                }
                                            }
                                            tempList.removeAll(removeList);
                                            notificationDao.insertToNotification(userID, tempList);
                                            return null;
                                        }
                                    }.execute();
                                } else {
                                    // A null conversion result only stops the refresh indicators;
                                    // the list keeps its current rows.
                                    onLoad();
                                }
                            }else{
                                // An empty response shows the blank view only if the local list is
                                // also empty.
                                resetNullNotification(mNotificationAllList == null || mNotificationAllList.size() == 0);
                                onLoad();
                            }
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        // On failure the indicators stop and a toast appears; the list keeps its
                        // rows.
                        onLoad();
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                    }
                });

                break;

            case 1:
                notificationService.getAtMeNotifications(communityID, page, count,
                        new DataCallbackHandler<Void, Void, MPageObject<MNotification>>(errorHandler) {
                            @Override
                            public void onSuccess(MPageObject<MNotification> obj) {
                                super.onSuccess(obj);
                                if (notificationCategory == 1) {
                                    if (obj != null) {
                                        // Example with totalPage 3: pages 1 and 2 leave load-more
                                        // enabled, and page 3 disables it. A load-more that
                                        // reaches page 4 takes the early return and adds nothing.
                                        // With totalPage 0, even page 1 exceeds it, so the blank
                                        // view appears if the list is empty.
                                        notificationNumber = obj.getTotalNumber();
                                        notificationPage = obj.getTotalPage();
                                        if (curPage > notificationPage) { //加载更多后面页 为空
                                            onLoad();
                                            notification_lv.setPullLoadEnable(false);
                                            resetNullNotification(mAtNotificationList == null || mAtNotificationList.size() == 0);
                                            return;
                                        }
                                        if(curPage == notificationPage){
                                            notification_lv.setPullLoadEnable(false);
                                        } else {
                                            notification_lv.setPullLoadEnable(true);
                                        }
                                        // Action 3 appends the page to what is shown; actions 1
                                        // and 2 replace it.
                                        if(action != 3){
                                            mAtNotificationList.clear();
                                        }
                                        mAtNotificationList.addAll(obj.getContent());
                                        mNotificationAtAdapter.notifyDataSetChanged();

                                    } else {
                                        // A null body shows the blank view only if the list is
                                        // still empty.
                                        resetNullNotification(mAtNotificationList == null || (mAtNotificationList != null && mAtNotificationList.size() == 0));
                                    }
                                    onLoad();
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                // Example: after page 2 is shown, load-more raises curPage to 3.
                                // If that fails, curPage returns to 2, so the next load-more asks
                                // for page 3 again. A failure after the user has changed tabs
                                // leaves curPage alone, because switchCategory has already reset
                                // it.
                                if (action == 3 && notificationCategory == 1) {
                                    curPage--;
                                }
                                super.onError(e);
                                showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                                onLoad();
                            }
                        });
                break;

            case 2:
                commentService.getCommentsToMe(page, count, sourceType, communityID,
                        new DataCallbackHandler<Void, Void, MPageObject<MComment>>(errorHandler) {
                            @Override
                            public void onSuccess(MPageObject<MComment> obj) {
                                super.onSuccess(obj);
                                // Comments are requested with the feed source type passed by every
                                // caller.
                                if (notificationCategory == 2) {
                                    if (obj != null) {
                                        notificationNumber = obj.getTotalNumber();
                                        notificationPage = obj.getTotalPage();
                                        if (curPage > notificationPage) {
                                            onLoad();
                                            notification_lv.setPullLoadEnable(false);
                                            resetNullNotification(mCommentList == null || mCommentList.size() == 0);
                                            return;
                                        }
                                        if(curPage == notificationPage){
                                            notification_lv.setPullLoadEnable(false);
                                        } else {
                                            notification_lv.setPullLoadEnable(true);
                                        }
                                        if(action != 3){
                                            mCommentList.clear();
                                        }
                                        mCommentList.addAll(obj.getContent());
                                        // After appending, the comments category also refreshes
                                        // the blank view on a successful page.
                                        resetNullNotification(mCommentList == null || mCommentList.size() == 0);
                                        mNotificationCommentAdapter.notifyDataSetChanged();
                                    } else {
                                        resetNullNotification(mCommentList == null || mCommentList.size() == 0);
                                    }
                                    onLoad();
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                if (action == 3 && notificationCategory == 2) {
                                    curPage--;
                                }
                                super.onError(e);
                                onLoad();
                                showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                            }
                        });
                break;

            case 3:
                // Category 3 fills the invite list, which the request adapter displays.
                notificationService.getOperationNotifications(communityID, page, count,
                        new DataCallbackHandler<Void, Void, MPageObject<MInviteNotification>>(errorHandler) {
                            @Override
                            public void onSuccess(MPageObject<MInviteNotification> obj) {
                                super.onSuccess(obj);
                                if (notificationCategory == 3) {
                                    if (obj != null) {
                                        notificationNumber = obj.getTotalNumber();
                                        notificationPage = obj.getTotalPage();
                                        if (curPage > notificationPage) {
                                            onLoad();
                                            notification_lv.setPullLoadEnable(false);
                                            resetNullNotification(mInviteNotificationList == null || mInviteNotificationList.size() == 0);
                                            return;
                                        }
                                        if(curPage == notificationPage){
                                            notification_lv.setPullLoadEnable(false);
                                        } else {
                                            notification_lv.setPullLoadEnable(true);
                                        }
                                        if(action != 3){
                                            mInviteNotificationList.clear();
                                        }
                                        mInviteNotificationList.addAll(obj.getContent());
                                        mNotificationRequestAdapter.notifyDataSetChanged();
                                    } else {
                                        resetNullNotification(mInviteNotificationList == null || mInviteNotificationList.size() == 0);
                                    }
                                    onLoad();
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                if (action == 3 && notificationCategory == 3) {
                                    curPage--;
                                }
                                super.onError(e);
                                showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                                onLoad();
                            }
                        });
                break;
            case 4:
                // Category 4 fills the system list, which the second NotificationAtAdapter
                // displays.
                notificationService.getSystemNotifications(communityID, page, count,
                        new DataCallbackHandler<Void, Void, MPageObject<MNotification>>() {
                            @Override
                            public void onSuccess(MPageObject<MNotification> obj) {
                                super.onSuccess(obj);
                                // Same paging rules as categories 1 to 3, checked against category
                                // 4.
                                if (notificationCategory == 4) {
                                    if (obj != null) {
                                        notificationNumber = obj.getTotalNumber();
                                        notificationPage = obj.getTotalPage();
                                        if (curPage > notificationPage) {
                                            onLoad();
                                            notification_lv.setPullLoadEnable(false);
                                            resetNullNotification(mSystemNotificationList == null || mSystemNotificationList.size() == 0);
                                            return;
                                        }
                                        if(curPage == notificationPage){
                                            notification_lv.setPullLoadEnable(false);
                                        } else {
                                            notification_lv.setPullLoadEnable(true);
                                        }
                                        if(action != 3){
                                            mSystemNotificationList.clear();
                                        }
                                        mSystemNotificationList.addAll(obj.getContent());
                                        mNotificationSystemAdapter.notifyDataSetChanged();
                                    } else {
                                        resetNullNotification(mSystemNotificationList == null || mSystemNotificationList.size() == 0);
                                    }
                                    onLoad();
                                }

                            }

                            @Override
                            public void onError(AppException e) {
                                if (action == 3 && notificationCategory == 4) {
                                    curPage--;
                                }
                                super.onError(e);
                                showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                                onLoad();
                            }
                        });

                break;
        }
    }

    /**
     * isNull only decides between VISIBLE and INVISIBLE for the blank view; INVISIBLE keeps its
     * layout space. The clear button and the count row are hidden first. They reappear only on
     * category 0 with a non-empty local list, whatever isNull is. For example, on category 1 both
     * stay hidden even when items are shown.
     */
    private void resetNullNotification(boolean isNull) {

        button_clear.setVisibility(View.GONE);
        all_message.setVisibility(View.GONE);
        if (isNull) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.INVISIBLE);
        }

        if(notificationCategory == 0) {
            if (mNotificationAllList != null) {
                if (mNotificationAllList.size() > 0) {
                    all_message.setVisibility(View.VISIBLE);
                    button_clear.setVisibility(View.VISIBLE);
                } else {
                    all_message.setVisibility(View.GONE);
                    button_clear.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Stops both indicators whichever one was started, so callers need not track whether a refresh
     * or a load-more is running.
     */
    private void onLoad() {
        notification_lv.stopRefresh();
        notification_lv.stopLoadMore();
    }

    /**
     * Marks only the tab at position as selected. The null guard lets this run before the views
     * are found.
     */
    private void switchSelection(int position) {
        for (int i = 0; notification_top != null && i < notification_top.getChildCount(); i++) {
            if (i == position) {
                notification_top.getChildAt(i).setSelected(true);
            } else {
                notification_top.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * 切换分类
     * @param position
     */
    public void switchCategory(int position) {

        // The highlight is applied before the repeat check, so tapping the open tab keeps it
        // selected without reloading.
        switchSelection(position);
        if (position == notificationCategory){ return;}
        // The field is set before the request so the new callbacks pass their category check.
        // Callbacks still pending for the previous tab now fail theirs.
        notificationCategory = position;
        resetNullNotification(false);
        curPage = 1;
        // Shows the refresh indicator; the load's callbacks stop it through onLoad.
        notification_lv.startListViewRefresh();
        button_clear.setVisibility(View.GONE);
        notification_lv.setPullLoadEnable(false);
        all_message.setVisibility(View.GONE);
        blankView.setVisibility(View.INVISIBLE);

        switch (notificationCategory) {
            case 0:
                all_message.setVisibility(View.VISIBLE);
                blankView.setBlankText(R.string.no_recent);
                notification_lv.setAdapter(mRecentNotificationAdapter);
                // Category 0 shows the stored list from the DAO at once, before the server
                // response arrives.
                initNotificationNum();
                break;

            case 1:
                blankView.setBlankText(R.string.no_at);
                notification_lv.setAdapter(mNotificationAtAdapter);
                break;

            case 2:
                blankView.setBlankText(R.string.no_comment);
                notification_lv.setAdapter(mNotificationCommentAdapter);
                break;

            case 3:
                blankView.setBlankText(R.string.no_request);
                notification_lv.setAdapter(mNotificationRequestAdapter);
                break;
            case 4:
                blankView.setBlankText(R.string.no_system);
                notification_lv.setAdapter(mNotificationSystemAdapter);
                break;

            // Positions outside 0 to 4 show the recent adapter. loadNotificationLvData has no case
            // for them and sends no request.
            default:
                blankView.setBlankText(R.string.no_recent);
                notification_lv.setAdapter(mRecentNotificationAdapter);
                break;
        }
        // Action 1 replaces the list with page 1 of the new category.
        loadNotificationLvData(position, mAccessToken, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID,1);

    }

    /**
     * Reacts only to the "notification" action by reloading the local list and its count label.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("notification".equals(intent.getAction())) {
                initNotificationNum();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before initData has created the receiver.
        if(receiver != null){
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public String getPageID() {
        // Fixed identifier for this page.
        return "NotificationCenter";
    }
}
