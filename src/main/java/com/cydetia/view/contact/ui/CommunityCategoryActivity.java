/*
 * Shows the communities a user can join, in one of two modes picked by the company_switch
 * customization: a paged list of promoted communities when the switch is off, or a list of
 * community categories when it is on. loadLayout reads the intent extras and cached community ID,
 * findView builds the matching list and adapter, and processLogic requests page 1 with 24 items.
 * Each success handler appends rows, decides whether pull-to-load-more stays enabled and updates
 * the hint view. A join, from the adapter callback or an activity result, caches the community and
 * then either opens MainActivity or returns result 528 to the caller.
 */
package com.cydetia.view.contact.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.contact.adapter.CommunityCategoryAdapter;
import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.qrcode.ui.QrcodeScanActivity;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MUListView;
import com.cydetia.view.share.tools.SystemShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one of the two list/adapter pairs (list with adapter, or mCommunityList with
 * mAddCommunityAdapter) is created in findView, so the other stays null for the activity's
 * lifetime.
 */
public class CommunityCategoryActivity extends BaseTopActivity {

    private HintView hintView;
    private RelativeLayout searchRL;
    private RelativeLayout scan_rl;
    private RelativeLayout discover_rl;
    private MUListView category_lv;// 社区列表视图
    private View header_view;// 头部标题
    private CommunityCategoryAdapter adapter;
    private List<CommunityCategoryView> list;
    private CommunityService service;
    private List<MCommunity> mCommunityList;
    private AddCommunityAdapter mAddCommunityAdapter;

    /**
     * Starts at 1 and only grows: load-more increments it before the request, while reload sends
     * it unchanged, so a reload after a failed load-more asks for that same page again.
     */
    private int curPage = 1;
    /**
     * Holds the "category" extra, -1 when absent; the value 1 makes back navigation show the exit
     * prompt and makes a join open MainActivity instead of returning a result.
     */
    private int category;
    /**
     * Holds the "from" extra, -1 when absent; the value 2 causes the system share bundle to be
     * forwarded to the next screens.
     */
    private int mFrom;
    private String mCommunityID;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_community_category);
        setSwipeBackEnable(false);
        category = getIntent().getIntExtra("category", -1);
        mFrom = getIntent().getIntExtra("from", -1);
        mCommunityID = DJCacheUtil.readCommunityID();
        service = ServiceFactory.getCommunityService(mContext);
    }

    @Override
    protected void findView() {
        topbarView.setLeftImage(R.drawable.button_back);
        hintView = (HintView) findViewById(R.id.hint_view);
        header_view = findViewById(R.id.header_view);
        category_lv = (MUListView) findViewById(R.id.category_lv);
        searchRL = (RelativeLayout) findViewById(R.id.searchRL);
        scan_rl = (RelativeLayout) findViewById(R.id.scan_rl);
        discover_rl = (RelativeLayout) findViewById(R.id.discover_rl);

        // loadCommunity repeats this check and relies on this branch having created the list and
        // adapter that its loader fills.
        if (!Configuration.isCustomizationSupport(mContext, R.string.company_switch)) { // 全量社区
            topbarView.setTitle(R.string.btn_community_join_more);
            discover_rl.setVisibility(View.GONE);
            mCommunityList = new ArrayList<MCommunity>();
            mAddCommunityAdapter = new AddCommunityAdapter(this, mCommunityList,
                    CommunityCategoryActivity.class.getSimpleName(), new AddCommunityAdapter.OnAddCommunityListener() {
                        @Override
                        public void onAddSuccess(String communityID, String name, String shortChain) {
                            // Forwards to the activity's onAddSuccess, so a join from a list row
                            // follows the same caching and navigation path as a join reported
                            // through onActivityResult.
                            CommunityCategoryActivity.this.onAddSuccess(communityID, name, shortChain);
                        }
                    });
            category_lv.setBackgroundColor(getResources().getColor(io.rong.imkit.R.color.color_white));
            category_lv.setAdapter(mAddCommunityAdapter);
        } else {
            list = new ArrayList<CommunityCategoryView>();
            adapter = new CommunityCategoryAdapter(mContext, this, mFrom, category, list);
            topbarView.setTitle(R.string.title_community_category);
            category_lv.setAdapter(adapter);
        }

        hintView.setReloadListener(new ReloadListener() {
            @Override
            public void reloadData() {
                // Puts the hint view back into state 3 and requests the current curPage again with
                // 24 items.
                hintView.setState(3);
                loadCommunity(mCommunityID, curPage, 24);
            }
        });
        category_lv.setXListViewListener(new MUListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment advances the page before the request, so after the first page
                // loads, this asks for page 2.
                loadCommunity(mCommunityID, ++curPage, 24);
            }
        });
    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        searchRL.setOnClickListener(this);
        scan_rl.setOnClickListener(this);
        discover_rl.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.searchRL:
                intent = new Intent(mContext, CommunitySearchActivity.class);
                intent.putExtra("category", category);
                // Copies the incoming share bundle so the search screen can carry the shared
                // content along.
                if (mFrom == 2) {// 如果是从系统分享进入
                    SystemShareUtil.transShareBundle(intent, getIntent());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                break;
            case R.id.topbar_left:
                // For category 1, the top bar's back button shows the exit prompt instead of
                // simply closing.
                if (1 == category) {
                    exit();
                } else {
                    finish();
                }
                break;
            case R.id.scan_rl:

                intent = new Intent(mContext, QrcodeScanActivity.class);
                // Request code 0 is handled in onActivityResult, where only result code 528
                // triggers navigation.
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_up_in, R.anim.hold);

                break;
            case R.id.discover_rl:
                    intent = new Intent(mContext, AddCommunityActivity.class);
                    intent.putExtra("istag", "communitytag");
                    intent.putExtra("category", category);
                    if (mFrom == 2) {// 如果是从系统分享进入
                        SystemShareUtil.transShareBundle(intent, getIntent());
                    }
                    // Uses the same request code 0 as the scan screen, so both return through the
                    // same result branch.
                    startActivityForResult(intent, 0);
                    overridePendingTransition(0,0);
                break;

        }
    }

    @Override
    protected void addCutomeViews() {
        super.addCutomeViews();
        // Tints the header with the theme's "titleColor", falling back to topbar_blue.
        customViews.add(new CustomView(header_view, 0, ThemeEngine
                .getInstance().getColor("titleColor", R.color.topbar_blue)));
    }

    /**
     * The first button only dismisses the dialog and keeps the user on this screen; the second
     * clears all cached data through exitApp and opens LoginActivity.
     */
    public void exit() {
        showConfirmPrompt(getResources().getString(R.string.alert_title_propmpt), getResources()
                .getString(R.string.prompt_add_community), getResources().getString(
                R.string.btn_add_community), new DialogInterface.OnClickListener() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the top bar's back handling, but outside category 1 it also reports
                // RESULT_CANCELED and closes without animation; returning true keeps the base
                // class from handling the back key as well.
                if (1 == category) {
                    exit();
                } else {
                    CommunityCategoryActivity.this.setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(0,0);
                }

                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void processLogic() {
        // Load-more stays off until the first response decides whether more pages exist.
        category_lv.setPullLoadEnable(false);
        hintView.setState(3);
        loadCommunity(mCommunityID, curPage, 24);
    }

    private void loadCommunity(String communityID, int page, int count) {
        if (!Configuration.isCustomizationSupport(mContext, R.string.company_switch)) {
            loadAllCommunity(page, count);
        } else {
            loadCommunityCategory(page, count);
        }

    }

    private void loadCommunityCategory(int page, int count) {
        service.getCommunityCategory(page, count,
                new DefaultDataCallbackHandler<Void, Void, List<CommunityCategoryView>>(
                        errorHandler) {
                    @Override
                    public void onSuccess(List<CommunityCategoryView> result) {
                        category_lv.setVisibility(View.VISIBLE);
                        // A null or empty page adds nothing and turns load-more off.
                        if (result != null && result.size() != 0) {
                            list.addAll(result);
                            adapter.notifyDataSetChanged();
                            // The cut-off is 12 even though requests ask for 24: a page of 20
                            // keeps load-more on, while a page of 11 turns it off.
                            if (result.size() < 12) {
                                category_lv.setPullLoadEnable(false);
                            } else {
                                category_lv.setPullLoadEnable(true);
                            }
                        } else {
                            category_lv.setPullLoadEnable(false);
                        }
                        // Judges emptiness on the accumulated list, not on this page, so an empty
                        // later page keeps earlier rows on screen.
                        resetNullNotification();
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(AppException e) {
                        // Hides the list and shows hint state 2; the hint's reload listener then
                        // retries the current curPage.
                        category_lv.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setState(2);
                        super.onError(e);
                    }
                });
    }

    /**
     * 推广社区列表
     */
    private void loadAllCommunity(final Integer page, final Integer count) {
        final String companyID = getString(R.string.company_key);

        service.getOuterCommunityList(page, count, companyID,
                new DefaultDataCallbackHandler<Void, Void, MPageObject<MCommunity>>(errorHandler) {
                    @Override
                    public void onSuccess(MPageObject<MCommunity> data) {

                        category_lv.setVisibility(View.VISIBLE);
                        int totalPage = data.getTotalPage();
                        List<MCommunity> result = data.getContent();

                        // Handles a requested page past the last one, for example page 4 when
                        // totalPage is 3: nothing is appended and load-more is switched off.
                        if (page > totalPage) { // 超出加载页码
                            category_lv.setPullLoadEnable(false);
                            resetNullCommunityNotification();
                        } else {
                            // Reaching the last page, for example page 3 of 3, turns load-more
                            // off; any earlier page keeps it on.
                            if (page == totalPage) {
                                category_lv.setPullLoadEnable(false);
                            } else {
                                category_lv.setPullLoadEnable(true);
                            }

                            // Appends rather than replaces, so the adapter shows every page loaded
                            // so far.
                            mCommunityList.addAll(result);

                            mAddCommunityAdapter.notifyDataSetChanged();

                            resetNullCommunityNotification();
                            super.onSuccess(data);

                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        // Same error display as the category loader, leaving the reload listener
                        // to retry the current page.
                        category_lv.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setState(2);
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows hint state 1 over a hidden list when no category has been loaded; otherwise it removes
     * the hint view.
     */
    private void resetNullNotification() {
        if (list.size() == 0) {
            category_lv.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setState(1);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as resetNullNotification, applied to the promoted community list.
     */
    private void resetNullCommunityNotification() {
        if (mCommunityList.size() == 0) {
            category_lv.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setState(1);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageID() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Both request code 0 screens, scan and discover, report a completed join with
                // result code 528; any other result code leaves this screen open.
                if (resultCode == 528) {
                    // The share path runs first, and its break skips the category check below.
                    if (2 == mFrom) {
                        startSystemShare();
                        finish();
                        break;
                    }
                    // Entered from the launch flow: opens MainActivity, passing mFrom along,
                    // rather than returning to a caller.
                    if (1 == category) { // 启动页社区category 进入
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("from", mFrom);
                        startActivity(intent);
                        finish();
                    } else {
                        // Otherwise it passes the 528 result and its data up to whichever screen
                        // started this one.
                        setResult(resultCode, data);
                        finish();
                    }
                }
                break;
            case 1:
                // Result code 1 carries the joined community as the serializable "community"
                // extra, which is then treated like a join from the list.
                if (1 == resultCode) {
                    MCommunity community = (MCommunity) data
                            .getSerializableExtra("community");
                    onAddSuccess(community.getcID(), community.getcName(), community.getShortChain());
                }
                break;
        }
        // The superclass also receives every result, after the cases above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts MainActivity first and then NewActivity with the share bundle, so the share composer
     * opens on top of the main screen.
     */
    private void startSystemShare() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("from", mFrom);
        startActivity(intent);
        // 发送系统分享内容
        Intent shareIntent = new Intent(mContext, NewActivity.class);
        SystemShareUtil.transShareBundleEnd(shareIntent, getIntent());
        startActivity(shareIntent);
    }

    /**
     * Caches the community ID, name and short chain for later screens. It reads "from" again, this
     * time with default 0, unlike mFrom's default of -1.
     */
    public void onAddSuccess(String communityID, String name, String shortChain) {
        DJCacheUtil.keepCommunityID(communityID);
        DJCacheUtil.keep("communityName", name);
        DJCacheUtil.keep("communityShortChain", shortChain);
        int from = getIntent().getIntExtra("from", 0);

        // For category 1 it opens MainActivity and, for a system share, the share composer on top
        // of it. Otherwise it returns result 528, the same code onActivityResult here treats as a
        // completed join.
        if (1 == category) {// 启动页社区category 进入
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
            if (from == 2) {
                Intent shareIntent = new Intent(mContext, NewActivity.class);
                SystemShareUtil.transShareBundleEnd(shareIntent, getIntent());
                startActivity(shareIntent);
            }
            finish();
        } else {
            setResult(528);
            finish();
        }
    }

}
