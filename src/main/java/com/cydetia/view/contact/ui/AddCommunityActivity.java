/*
 * Lists communities the user can join, one page at a time, and finishes the flow once a join
 * succeeds. loadLayout reads the intent extras and cached values and builds the adapter.
 * processLogic attaches the adapter and loads page 1: all outer communities when tID is blank,
 * otherwise the communities for that tag. Each successful page is appended to the shared
 * mCommunityList and decides whether pull-to-load-more stays on, while onLoadMore moves the page
 * field forward. Joins come back through the adapter listener or onActivityResult and all end in
 * onAddSuccess, which caches the chosen community and then either opens MainActivity (category 1)
 * or returns result 528.
 */
package com.cydetia.view.contact.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MUListView;
import com.cydetia.view.share.tools.SystemShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的社区页面
 **/
public class AddCommunityActivity extends BaseTopActivity {

    /**
     * Shows mCommunityList. Pull-to-load-more is switched on only while the last response reported
     * pages beyond the one requested.
     */
    private MUListView lv_community;

    private CommunityService service;

    private HintView hintView;

    /**
     * Backing list shared with the adapter. It is created once in loadLayout and after that only
     * changed in place: load callbacks append to it and join results edit entry status. This keeps
     * the adapter's reference valid.
     */
    private List<MCommunity> mCommunityList;

    private AddCommunityAdapter mAddCommunityAdapter;

    /**
     * Next page number, counted from 1. processLogic resets it and onLoadMore raises it before
     * each request, so after a failed load-more it still holds the failed page and the hint view's
     * reload asks for that same page again.
     */
    private int page = 1;

    /**
     * Tag id from the intent. When it is blank, processLogic loads all communities instead of
     * loading by tag.
     */
    private String tID;

    private String tName;

    private String istag;

    /**
     * Set to -1 when the intent has no "category" extra. A value of 1 makes the back key show the
     * exit prompt and makes a successful join open MainActivity instead of returning a result.
     */
    private int category;

    private String mCommunityID;

    private String mUserID;

    private String mAccessToken;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_add_comunity);

        category = getIntent().getIntExtra("category", -1);
        tID = getIntent().getStringExtra("tID");
        tName = getIntent().getStringExtra("tName");
        istag = getIntent().getStringExtra("istag");

        mAccessToken = DJCacheUtil.readToken();
        mUserID = DJCacheUtil.readPersonID();
        mCommunityID = DJCacheUtil.readCommunityID();

        // The list must exist before the adapter is built, because the adapter is handed this same
        // reference.
        mCommunityList = new ArrayList<MCommunity>();

        // The adapter's join-success callback goes straight to onAddSuccess, so an in-list join
        // ends this screen the same way as a join reported through onActivityResult.
        mAddCommunityAdapter = new AddCommunityAdapter(AddCommunityActivity.this,
                mCommunityList, AddCommunityActivity.class.getSimpleName(), new AddCommunityAdapter.OnAddCommunityListener() {

            @Override
            public void onAddSuccess(String communityID, String communityName, String communityShortChain) {
                // 调用外部方法处理添加社区成功
                AddCommunityActivity.this.onAddSuccess(communityID, communityName, communityShortChain);

            }

        });

        // The single service instance used by both page-loading methods.
        service = ServiceFactory.getCommunityService(mContext);
    }

    @Override
    protected void findView() {
        topbarView.setLeftImage(R.drawable.button_back);

        // Uses the tag name passed in the intent as the title, and falls back to the default "more
        // communities" string when it is blank.
        if (!StringUtil.isBlank(tName)) {
            topbarView.setTitle(tName);
        } else {
            topbarView.setTitle(R.string.title_community_more);
        }

        lv_community = (MUListView) findViewById(R.id.lv_community);
        // Off until the first response shows that more pages remain.
        lv_community.setPullLoadEnable(false);

        hintView = (HintView) findViewById(R.id.hint_view);
        // Retry from the hint view. It requests the current page field through loadPage, as
        // processLogic does.
        hintView.setReloadListener(new ReloadListener() {

            @Override
            public void reloadData() {
                hintView.setState(3);
                loadPage(page);
            }
        });
    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        if("communitytag".equals(istag)){
        }

        // Pull-to-load-more requests the next page through the same loadPage as the first load.
        lv_community.setXListViewListener(new MUListView.IXListViewListener() {

            @Override
            public void onLoadMore() {
                // The increment happens before the request, so after page 1 a pull asks for page
                // 2. The callback then compares that number against the reported total.
                page++;
                loadPage(page);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        // The left button finishes with RESULT_CANCELED. The right button finishes without setting
        // a result, so the caller gets the default.
        switch (v.getId()) {
            case R.id.topbar_left:
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.topbar_right:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void addCutomeViews() {
        super.addCutomeViews();

        customViews.add(new CustomView(lv_community, -1, -1));

    }

    /**
     * Two-button confirmation shown when back is pressed with category 1. The first button only
     * dismisses the dialog. The second clears all cached data through exitApp with ClearTypeAll
     * and then opens LoginActivity.
     */
    public void exit() {
        this.showConfirmPrompt(getResources().getString(R.string.alert_title_propmpt), getResources()
                        .getString(R.string.prompt_add_community),
                getResources().getString(R.string.btn_add_community), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getResources().getString(R.string.btn_quit_login), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mApplication.exitApp(DJCacheUtil.ClearType.ClearTypeAll);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void processLogic() {
        // 加载所有的社区信息
        lv_community.setAdapter(mAddCommunityAdapter);

        // Starts from page 1 each time processLogic runs. The adapter must already be set so that
        // appended pages are drawn.
        page = 1;
        loadPage(page);

    }

    /**
     * A blank tID selects the outer-community list, otherwise the per-tag list. Both use page
     * size 20.
     */
    private void loadPage(int page) {
        if(StringUtil.isBlank(tID)){
            loadAllCommunity(page, 20);
        }else{
            loadAllCommunityByTag(mAccessToken, page, 20);
        }
    }

    /**
     * 按标签加载社区信息
     *
     * @param accessToken
     * @param page
     * @param pageSize
     */
    private void loadAllCommunityByTag(String accessToken, final Integer page, final Integer pageSize) {

        // page and pageSize are final parameters captured by the callback, so the comparison below
        // uses the page that was actually requested, not the field, which may have moved on.
        service.getTagCommunityList(page, pageSize,tID,
                new DefaultDataCallbackHandler<Void, Void, MPageObject<MCommunity>>(errorHandler) {

                    @Override
                    public void onSuccess(MPageObject<MCommunity> object) {
                        lv_community.setVisibility(View.VISIBLE);

                        // The total page count reported by the server, used to decide whether more
                        // can be loaded.
                        int totalPageSize = object.getTotalPage();

                        List<MCommunity> communityList = object.getContent();

                        // A requested page past the total brings nothing new. For example, a total
                        // of 0 on page 1 turns off load-more and shows the empty hint because the
                        // list is still empty. The base onSuccess runs only in the other branch.
                        if (page > totalPageSize) {
                            lv_community.setPullLoadEnable(false);
                            resetNullNotification();
                        } else {
                            // Page 3 of 3 is the last page and turns load-more off, while page 2
                            // of 3 turns it on.
                            if (page == totalPageSize) {
                                lv_community.setPullLoadEnable(false);
                            } else {
                                lv_community.setPullLoadEnable(true);
                            }

                            // Appends rather than replaces, so earlier pages stay in the list.
                            mCommunityList.addAll(communityList);
                            // 通知适配器更新数据
                            mAddCommunityAdapter.notifyDataSetChanged();

                            // Hides the hint once the list has entries, for example after a retry
                            // that follows an error.
                            resetNullNotification();
                            super.onSuccess(object);
                        }

                    }

                    @Override
                    public void onError(AppException e) {
                        // On failure the list is hidden and the hint view is set to state 2, where
                        // its reload listener can retry.
                        resetNetError();
                        super.onError(e);
                    }
                });
    }

    /**
     * 加载所有社区信息
     *
     * @param page
     * @param pageSize
     */
    private void loadAllCommunity(final Integer page, final Integer pageSize) {
        // Same paging flow as loadAllCommunityByTag, but through getOuterCommunityList. tID is
        // passed along and is always blank here.
        service.getOuterCommunityList(page, pageSize,tID,
                new DefaultDataCallbackHandler<Void, Void, MPageObject<MCommunity>>(errorHandler) {

                    @Override
                    public void onSuccess(MPageObject<MCommunity> object) {
                        lv_community.setVisibility(View.VISIBLE);

                        int totalPageSize = object.getTotalPage();

                        List<MCommunity> communityList = object.getContent();

                        // Same rule as the tag loader: a page past the total only updates the
                        // hint, and nothing is appended.
                        if (page > totalPageSize) {
                            lv_community.setPullLoadEnable(false);
                            resetNullNotification();
                        } else {
                            // Turns load-more off on the last page, for example page 3 of 3, and
                            // leaves it on while pages remain.
                            if (page == totalPageSize) {
                                lv_community.setPullLoadEnable(false);
                            } else {
                                lv_community.setPullLoadEnable(true);
                            }

                            mCommunityList.addAll(communityList);
                            // 通知适配器更新数据
                            mAddCommunityAdapter.notifyDataSetChanged();

                            resetNullNotification();
                            super.onSuccess(object);
                        }

                    }

                    @Override
                    public void onError(AppException e) {
                        resetNetError();
                        super.onError(e);
                    }
                });
    }

    /**
     * ListView加载完成
     */
    private void onLoad() {
        lv_community.stopLoadMore();
    }

    /**
     * 网络错误时显示hint_view
     */
    private void resetNetError() {
        // INVISIBLE rather than GONE. The success callbacks set the list back to VISIBLE.
        lv_community.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setState(2);
    }

    /**
     * 显示hint_view
     */
    private void resetNullNotification() {

        // With no entries the list is hidden and the hint is set to state 1. Otherwise the hint is
        // removed from the layout entirely.
        if (mCommunityList.size() == 0) {
            lv_community.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setState(1);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * 方法描述：关于添加社区的回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request 1 with result 1 reads the "community" extra and calls onAddSuccess directly.
        // Data must be non-null and must carry that extra.
        switch (requestCode) {
            case 1:
                if (1 == resultCode) {
                    final MCommunity community = (MCommunity) data.getSerializableExtra("community");
                    onAddSuccess(community.getcID(), community.getcName(), community.getShortChain());
                }

                break;
            // Request 1001 with result 1001 tries to join the returned community, using the cached
            // person id.
            case 1001:
                if (1001 == resultCode) {
                    final MCommunity community = (MCommunity) data.getSerializableExtra("community");
                    if (null != community) {
                        service.joinCommunity(DJCacheUtil.readPersonID(), community.getcID(),
                                new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(
                                        errorHandler) {

                                    @Override
                                    public void onSuccess(MCommunityInfo object) {
                                        if (null != object) {
                                            Logger.D("djsq", "info.getFailTag() ============ " + object.getFailTag());
                                            // failTag 1 shows a one-button prompt that only
                                            // dismisses, so the user stays on this list.
                                            if (Integer.valueOf(1).equals(object.getFailTag())) {
                                                showConfirmPrompt(
                                                        null, getResources().getString(
                                                                R.string.text_join_full),
                                                        null,
                                                        null,
                                                        getResources().getString(
                                                                R.string.btn_add_community),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                // back to the same activity;
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            } else if (Integer.valueOf(6).equals(object.getFailTag())) {
                                                // failTag 6 opens WebActivity with the form URL
                                                // built for this community. It is started again with
                                                // request code 1001, so its result comes back into
                                                // this case and the join is tried again.
                                                Intent intent = new Intent(mContext,
                                                        WebActivity.class);
                                                intent.putExtra("category", 22);
                                                intent.putExtra("canSkip", false);
                                                intent.putExtra("web_url",
                                                        Utils.getAddClectFormUrl(mContext, community));
                                                intent.putExtra("community", community);
                                                intent.putExtra("title", community.getcName());
                                                AddCommunityActivity.this.startActivityForResult(
                                                        intent, 1001);
                                            } else {
                                                // For any other failTag, the returned community's
                                                // status decides how the matching list entry is
                                                // updated.
                                                final MCommunity communityEntity = object
                                                        .getCommunity();
                                                if (null != communityEntity) {
                                                    // Status 2 marks the entry whose cID matches as 2
                                                    // and stays on the screen. Status 0 below marks it 0
                                                    // and calls onAddSuccess, which finishes the
                                                    // activity.
                                                    if (null != communityEntity.getStatus()
                                                            && 2 == communityEntity.getStatus()) {// 待审核状态，直接改变列表中记录的状态值
                                                        for (int i = 0; i < mCommunityList
                                                                .size(); i++) {
                                                            if (mCommunityList.get(i)
                                                                    .getcID()
                                                                    .equals(community.getcID())) {
                                                                mCommunityList.get(i)
                                                                        .setStatus(2);
                                                                break;
                                                            }
                                                        }
                                                    } else if (null != communityEntity.getStatus()
                                                            && communityEntity.getStatus() == 0) {// 审核通过，成功加入
                                                        for (int i = 0; i < mCommunityList
                                                                .size(); i++) {
                                                            if (mCommunityList.get(i)
                                                                    .getcID()
                                                                    .equals(community.getcID())) {
                                                                mCommunityList.get(i)
                                                                        .setStatus(0);
                                                                onAddSuccess(communityEntity
                                                                                .getcID(), communityEntity
                                                                                .getcName(),
                                                                        communityEntity
                                                                                .getShortChain());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Refreshes whenever the response carries a
                                                    // community, even if no list entry matched its cID.
                                                    mAddCommunityAdapter
                                                            .notifyDataSetChanged();
                                                }

                                            }
                                        }
                                        // The base handler's onSuccess runs for every response,
                                        // including a null one.
                                        super.onSuccess(object);
                                    }

                                });
                    }
                }
                break;
            default:
                break;
        }
        // The base class sees every result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 方法描述：加入社区success进行调用
     */
    public void onAddSuccess(final String communityID, final String communityName,
                             final String communityShortChain) {

        // Stores the joined community's id, name and short chain in the cache before any
        // navigation, so the screen opened next can read them.
        DJCacheUtil.keepCommunityID(communityID);
        DJCacheUtil.keep("communityName", communityName);
        DJCacheUtil.keep("communityShortChain", communityShortChain);

        // With category 1, MainActivity is opened with the incoming "from" extra (0 when missing).
        // A from value of 2 also opens NewActivity with the share bundle carried over from this
        // activity's intent.
        if (1 == category) {
            final Intent mainIntent = new Intent(mContext, MainActivity.class);
            int from = getIntent().getIntExtra("from", 0);
            mainIntent.putExtra("from", from);
            startActivity(mainIntent);
            if (from == 2) {
                Intent shareIntent = new Intent(mContext, NewActivity.class);
                SystemShareUtil.transShareBundleEnd(shareIntent, getIntent());
                startActivity(shareIntent);

            }
            finish();
        } else {
            // Any other category returns result code 528 to the caller.
            setResult(528);
            finish();

        }
    }

    /**
     * 重写按key事件
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is always consumed here. Other keys return whatever the base class decides.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With category 1, back asks whether to log out through exit. Otherwise it cancels
                // and closes without an animation.
                if (1 == category) {
                    exit();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public String getPageID() {
        return "MoreCommunity";
    }

}
