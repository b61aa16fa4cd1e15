/*
 * Serializable holder of a person ID and a name, with no accessors.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

public class MContactPerson implements Serializable {

	private String personID;
	private String pName;
}
