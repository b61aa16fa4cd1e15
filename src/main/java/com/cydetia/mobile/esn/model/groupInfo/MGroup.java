/*
 * Serializable holder of a group ID and a group name, with no accessors.
 */
package com.cydetia.mobile.esn.model.groupInfo;

import java.io.Serializable;

public class MGroup implements Serializable {

	private String gID;
	private String gName;
}
