/*
 * A post as a read-only record: author, time, text, location, role and picture list, each with a
 * getter and no setter. It is Serializable, but a post only serializes if the List instance in
 * pictureUrls is itself serializable, because List is just an interface.
 */
package com.pelratix.guan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子
 */
public class SocialInfoBean implements Serializable {
	private String id;
	private String authorPic;
	private String publishName;
	private String publishTime;
	private String content;
	/**
	 * Coordinates and the comment count are strings, so any arithmetic needs parsing first.
	 */
	private String latitude;
	private String longitude;
	private String address;
	private String commentCounts;
	private String role;
	private List<PictureBean> pictureUrls;

	public String getId() {
		return id;
	}

	public String getAuthorPic() {
		return authorPic;
	}

	public String getPublishName() {
		return publishName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getContent() {
		return content;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public String getCommentCounts() {
		return commentCounts;
	}

	public String getRole() {
		return role;
	}

	public List<PictureBean> getPictureUrls() {
		return pictureUrls;
	}
}
