/*
 * Wraps the community and preset-menu server calls. Each method hands request a path, the type to
 * parse the result into, the callback, and then alternating parameter names and values. Generic
 * results use an anonymous Gson TypeToken subclass, so the full type, such as
 * MPageObject<MCommunity>, survives erasure. Plain result types such as MCommunityInfo are passed
 * as the class itself.
 */
package com.cydetia.view.contact.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.main.service.BaseHttpService;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class CommunityService extends BaseHttpService {

	public CommunityService(Context context) {
		super(context);
	}

	public void getCommunityCategory(int page, int count,
			DataCallbackHandler<?, ?, List<CommunityCategoryView>> handler) {
		// Paging goes as the pair page and count; for example, page 1 with count 20 adds page, 1,
		// count, 20 to the arguments.
		request("community/category", new TypeToken<List<CommunityCategoryView>>() {
		}.getType(), handler, "page", page, "count", count);
	}

	/**
	 * 未加入的社区, id 为企业或标签时只取其下的社区
	 */
	public void getOuterCommunityList(int page, int count, String id,
			DataCallbackHandler<?, ?, MPageObject<MCommunity>> handler) {
		request("community/outer", new TypeToken<MPageObject<MCommunity>>() {
		}.getType(), handler, "page", page, "count", count, "id", id);
	}

	public void getTagCommunityList(int page, int count, String tID,
			DataCallbackHandler<?, ?, MPageObject<MCommunity>> handler) {
		request("community/tag", new TypeToken<MPageObject<MCommunity>>() {
		}.getType(), handler, "page", page, "count", count, "tID", tID);
	}

	public void searchCommunity(String keyword, int page, int count,
			DataCallbackHandler<?, ?, MPageObject<MCommunity>> handler) {
		// CommunitySearchActivity calls this with count 20 and a page starting at 1.
		request("community/search", new TypeToken<MPageObject<MCommunity>>() {
		}.getType(), handler, "keyword", keyword, "page", page, "count", count);
	}

	public void joinCommunity(String personID, String cID, DataCallbackHandler<?, ?, MCommunityInfo> handler) {
		// The result is a single MCommunityInfo whose failTag AddCommunityAdapter.join inspects.
		request("community/join", MCommunityInfo.class, handler, "personID", personID, "cID", cID);
	}

	public void getPresetMenus(String cID, DataCallbackHandler<?, ?, List<PresetMenu>> handler) {
		// Items are parsed as PresetMenu, a subclass of MPresetMenuMini that adds no fields.
		request("menu/list", new TypeToken<List<PresetMenu>>() {
		}.getType(), handler, "cID", cID);
	}

	public void signin(String cID, String mID, DataCallbackHandler<?, ?, Map<String, String>> handler) {
		// The result is a string map; SigninActivity reads its time entry.
		request("signin", new TypeToken<Map<String, String>>() {
		}.getType(), handler, "cID", cID, "mID", mID);
	}
}
