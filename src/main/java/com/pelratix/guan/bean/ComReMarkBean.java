/*
 * One reply as RemarkAdapter shows it: user name, creation time and content, all kept as strings
 * with getters only.
 */
package com.pelratix.guan.bean;

/**
 * 回帖
 */
public class ComReMarkBean {
	private String userName;
	private String createTime;
	private String content;

	public String getUserName() {
		return userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}
}
