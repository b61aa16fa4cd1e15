/*
 * Builds a bottom tab bar from a list of TabModel entries, where each tab's tag and indicator tag
 * are its menu's ID. When a tab is chosen, onTabChanged looks up that tab's menu in the inherited
 * mTabs list. If the menu's code maps to a fragment class, the change is accepted: the listener is
 * told, mCurrentTag is updated, and the title and icon colors are refreshed. Other codes run an
 * action, such as dialing or opening sign-in, and then reselect the previous tab. mCurrentTag is
 * the shared state that coloring, badges and reselect detection all read.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.view.View.OnTouchListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.SigninActivity;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.main.model.TabModel;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.view.FragmentTabHost;
import com.cydetia.view.other.widget.IconView;

import java.util.List;

public class MyFragmentTabHost extends FragmentTabHost implements IRefreshView, OnTouchListener {

    /**
     * Tag of the last accepted tab, or null before any is accepted; it is also used to restore the
     * selection after action-only tabs.
     */
    private String mCurrentTag;
    private OnTabListener tabListener;
    public interface OnTabListener {
        /**
         * oldTabTag is null on the first accepted change, and both arguments are equal when the
         * current tab is tapped again.
         */
        void onTabChanged(String oldTabTag, String newTabTag);

    }

    private Context mContext;
    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void onTabChanged(String tabId) {
        MPresetMenuMini presetMenu = null;
        // Takes the first TabInfo whose tag equals tabId; with no match, presetMenu stays null.
        for (TabInfo tabInfo : mTabs) {
            if (tabId != null && tabInfo.getTag() != null && tabId.equals(tabInfo.getTag())) {
                presetMenu = tabInfo.getPresetMenu();

                break;
            }
        }
        // The listener runs before mCurrentTag changes, so it receives the previous tag as
        // oldTabTag.
        if (tabId != null && presetMenu != null && FragmentIndex.getFragmentClass(presetMenu.getCode()) != null) {
            if (this.tabListener != null) {
                this.tabListener.onTabChanged(mCurrentTag, tabId);
            }
            mCurrentTag = tabId;
            // Runs before super.onTabChanged, so the fragment for the new tag may not be found
            // yet; in that case only the icon colors change here.
            this.refreshView();
            super.onTabChanged(tabId);
        } else {
            // Menus without a fragment class never become current; they only trigger their action,
            // if any.
            if (presetMenu == null) {
                // 未找到对应菜单，不做跳转
            } else if("phone".equals(presetMenu.getCode())) {
                IntentUtil.telToSomeOne(mContext, presetMenu.getContent());
            } else if("sm.menu.signon".equals(presetMenu.getCode())) {
                Intent signinIntent = new Intent(mContext, SigninActivity.class);
                signinIntent.putExtra("presetMenu", presetMenu);
                mContext.startActivity(signinIntent);
            }

            // Selects the last accepted tab again so the action tab's indicator does not stay
            // selected.
            setCurrentTabByTag(mCurrentTag);
        }
    }

    @Override
    public void refreshView() {
        // Fragments are looked up by the same tag used for tabs, and each must be a BaseFragment
        // for this cast.
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (fragment != null) {
            fragment.setTitle(ConfigManager.getTitle(mContext, mCurrentTag));
        }
        setupTabIconColor();
    }

    /**
     * Matches each indicator's tag against mCurrentTag: the match gets the theme's titleColor
     * (looked up with topbar_blue) and every other tab gets tab_icon_normal.
     */
    public void setupTabIconColor() {
        TabWidget tabWidget = this.getTabWidget();

        for (int index = 0; index < tabWidget.getTabCount(); index++) {
            View childTabView = tabWidget.getChildTabViewAt(index);
            IconView icon = (IconView) childTabView.findViewById(R.id.icon);
            TextView title = (TextView) childTabView.findViewById(R.id.title);
            if (mCurrentTag != null && mCurrentTag.equals(childTabView.getTag())) {
                icon.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
                title.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            } else {
                icon.setTextColor(this.getResources().getColor(R.color.tab_icon_normal));
                title.setTextColor(this.getResources().getColor(R.color.tab_icon_normal));
            }
        }
    }

    /**
     * 初始化页面Item
     */
    public void setupTabItem(List<TabModel> tabModelList) {

        Logger.E("HE","重新初始化页面："+tabModelList.size());

        // Clears the existing tabs first, so calling this again rebuilds the bar. An empty list
        // hides the whole host and adds no tabs.
        this.clearAllTabs();
        if (tabModelList.size() > 0) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
            return;
        }

        for (TabModel tabModel : tabModelList) {
            MPresetMenuMini menu = tabModel.getMenu();
            // A generated ID is written back into the menu, so the tab tag, the indicator tag and
            // the menu in the bundle all carry the same value.
            if (StringUtil.isEmpty(menu.getmID())) {
                menu.setmID(UUIDUtil.getUUID());
            }
            TabHost.TabSpec tab = this.newTabSpec(menu.getmID());
            View indicator = LayoutInflater.from(mContext).inflate(
                    R.layout.view_tabhost, null);
            // 设置标签标题
            TextView title = (TextView) indicator.findViewById(R.id.title);
            title.setText(menu.getmName());
            // 设置标签Icon
            IconView icon = (IconView) indicator.findViewById(R.id.icon);

            icon.setText(getTopicIcon(menu.getIcon()));
            // Keeps the highlight when a rebuild still contains the current tab's ID.
            if (mCurrentTag != null && mCurrentTag.equals(menu.getmID())) {
                icon.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
                title.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            }
            // Indicator tags must equal tab tags, because onTouch, setupTabIconColor,
            // setNotificationCount and getTabByCode find tabs this way.
            indicator.setTag(menu.getmID());
            tab.setIndicator(indicator);
            // Each tab gets a blank placeholder view; the visible page comes from the fragment
            // class passed to addTab.
            tab.setContent(new TabContentFactory() {
                @Override
                public View createTabContent(String paramString) {
                    return new View(mContext);
                }
            });
            // Lets onTouch detect a tap on the tab that is already selected.
            indicator.setOnTouchListener(this);
            Bundle args = new Bundle();
            // The fragment receives its menu under the "presetMenu" argument key.
            args.putSerializable("presetMenu", menu);
            this.addTab(tab, tabModel.getTabClazz(), args);
        }
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the current tab is consumed and reported as a reselect with equal tags. Other
        // touches return false and proceed normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getTag() != null && v.getTag().equals(mCurrentTag)) {
                if (this.tabListener != null) {
                    this.tabListener.onTabChanged(mCurrentTag, mCurrentTag);
                }
                return true;
            }
        }
        return false;
    }

    public void setNotificationCount(String num) {
        // Only the tab with code header.bottomMenu.workQ shows a badge. A blank count hides the
        // badge with INVISIBLE, which keeps its layout space.
        PresetMenu presetMenu = findTabByCode("header.bottomMenu.workQ"); // 工作圈
        if (presetMenu == null) {
            return;
        }
        for (int index = 0; index < this.getTabWidget().getTabCount(); index++) {
            View tabViewAt = this.getTabWidget().getChildTabViewAt(index);
            if (tabViewAt.getTag() != null && tabViewAt.getTag().equals(presetMenu.getmID())) {
                TextView unread_notification = (TextView) tabViewAt.findViewById(R.id.unread_notification);
                if (StringUtil.isNotBlank(num)) {
                    unread_notification.setText(num);
                    unread_notification.setVisibility(View.VISIBLE);
                } else {
                    unread_notification.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns the indicator view of the first tab whose menu code matches, or null for an empty
     * code, an unknown code, or no indicator carrying that menu's ID.
     */
    public View getTabByCode(String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }
        MPresetMenuMini presetMenu = null;
        for (TabInfo tabInfo : mTabs) {
            if (tabInfo != null && tabInfo.getPresetMenu() != null && code.equals(tabInfo.getPresetMenu().getCode())) {
                presetMenu = tabInfo.getPresetMenu();
                break;
            }
        }

        if (presetMenu == null) {
            return null;
        }

        for (int index = 0; index < this.getTabWidget().getTabCount(); index++) {
            View tabViewAt = this.getTabWidget().getChildTabViewAt(index);
            if (tabViewAt.getTag() != null && tabViewAt.getTag().equals(presetMenu.getmID())) {
                return tabViewAt;
            }
        }
        return null;
    }

    /**
     * Returns the first menu in mTabs with this code, or null when none matches.
     */
    private PresetMenu findTabByCode(String code) {
        PresetMenu presetMenu = null;
        for (TabInfo tabInfo : mTabs) {
            if (tabInfo != null && tabInfo.getPresetMenu() != null
                    && code.equals(tabInfo.getPresetMenu().getCode())) {
                presetMenu = tabInfo.getPresetMenu();
                break;
            }
        }
        return presetMenu;
    }

    /**
     * Does nothing when no menu has this code or the menu has no ID.
     */
    public void setCurrentTabByCode(String code) {
        PresetMenu pm = findTabByCode(code);
        if (pm != null && pm.getmID() != null) {
            setCurrentTabByTag(pm.getmID());
        }
    }

     /**
      * The result depends only on icon: a blank value gives the name icon_topic_default.
      */
     public String getTopicIcon(String icon, String code) {
        String topicIcon = "icon_topic_default";
        if (StringUtil.isNotBlank(icon)) {
            topicIcon = icon;
        }
        return topicIcon;
    }

     /**
      * Resolves the icon name as a string resource in the app's package. A blank name, a lookup
      * result of 0 or a thrown exception all fall back to R.string.icon_topic_default.
      */
     public Integer getTopicIcon(String icon) {
         Integer iconRes = 0;
         try {
             if (StringUtil.isNotBlank(icon)) {
                 iconRes = mContext.getResources().getIdentifier(icon, "string", mContext.getPackageName());
             }
         } catch (Exception e) {
             Logger.E(this.getClass().getSimpleName(), "获取应用ICON出错", e);
         }
         return iconRes == 0 ? R.string.icon_topic_default : iconRes;
    }
}
