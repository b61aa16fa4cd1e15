// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.util;

public class AvatarUtil {
	public static void deletePersonAvatar(String personID) {}
}
