// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.feed.model;

public class MViewFeed {
}
