/*
 * The share link answer: a single string value, read through getValue.
 */
package com.pelratix.guan.bean;

public class ShareBean {
	private String value;

	public String getValue() {
		return value;
	}
}
