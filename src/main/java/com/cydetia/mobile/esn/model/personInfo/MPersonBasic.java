/*
 * Read-only serializable profile: ID, name, sex code, description, email, phone, department and
 * post. MPersonCommon pairs it with the MPersonDynam level and score data.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

public class MPersonBasic implements Serializable {

	private String personID;
	private String pName;
	/** 1 男, 2 女 */
	private Integer sex;
	private String desc;
	private String email;
	private String phone;
	private String dept;
	private String post;

	public String getPersonID() {
		return personID;
	}

	public String getpName() {
		return pName;
	}

	public Integer getSex() {
		return sex;
	}

	public String getDesc() {
		return desc;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getDept() {
		return dept;
	}

	public String getPost() {
		return post;
	}
}
