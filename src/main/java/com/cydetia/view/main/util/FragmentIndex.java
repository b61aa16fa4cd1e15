// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.util;

public class FragmentIndex {
	public static Class<?> getFragmentClass(String code) { return null; }
}
