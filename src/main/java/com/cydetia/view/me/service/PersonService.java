/*
 * Person endpoints built on BaseHttpService.request. login posts name and password and decodes the
 * data element into a string map. findCommon and findContactPerson send pID and cID and decode
 * into their model classes.
 */
package com.cydetia.view.me.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.view.main.service.BaseHttpService;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class PersonService extends BaseHttpService {

	public PersonService(Context context) {
		super(context);
	}

	/**
	 * 登录: 返回 token, personID 和所在社区
	 */
	public void login(String name, String password, DataCallbackHandler<?, ?, Map<String, String>> handler) {
		// LoginActivity reads token, personID, communityID, communityName and communityShortChain
		// from this map.
		request("login", new TypeToken<Map<String, String>>() {
		}.getType(), handler, "name", name, "password", password);
	}

	public void findCommon(String pID, String cID, DataCallbackHandler<?, ?, MPersonCommon> handler) {
		request("person/common", MPersonCommon.class, handler, "pID", pID, "cID", cID);
	}

	/**
	 * 是联系人时返回联系人, 否则为空
	 */
	public void findContactPerson(String pID, String cID, DataCallbackHandler<?, ?, MContactPerson> handler) {
		request("person/contact", MContactPerson.class, handler, "pID", pID, "cID", cID);
	}
}
