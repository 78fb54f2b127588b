/*
 * One picture URL of a post. It is Serializable so that SocialInfoBean's picture list can be
 * written out with the post.
 */
package com.pelratix.guan.bean;

import java.io.Serializable;

/**
 * 帖子图片
 */
public class PictureBean implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}
}
