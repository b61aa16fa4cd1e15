/*
 * Groups one person's basic profile with the level and score data, which are exposed under the
 * name count.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

public class MPersonCommon implements Serializable {

	private MPersonBasic basic;
	private MPersonDynam count;

	public MPersonBasic getBasic() {
		return basic;
	}

	public MPersonDynam getCount() {
		return count;
	}
}
