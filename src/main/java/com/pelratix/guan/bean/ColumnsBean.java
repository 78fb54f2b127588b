/*
 * A column's name and htmlUrl, exposed through getters with no setters.
 */
package com.pelratix.guan.bean;

public class ColumnsBean {
	private String name;
	private String htmlUrl;

	public String getName() {
		return name;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}
}
