/*
 * One review entry with the reviewer's head image and name, the review text, its time and its
 * level, all strings. ProductRemarkBean holds a list of these entries.
 */
package com.torronia.lovelife.life.model;

/**
 * 一条商品评论; appTime is "date time", appLevel the score as text.
 */
public class VirtualOrderEvaluateItem {
	private String headImage;
	private String appUser;
	private String description;
	private String appTime;
	private String appLevel;

	public String getHeadImage() {
		return headImage;
	}

	public String getAppUser() {
		return appUser;
	}

	public String getDescription() {
		return description;
	}

	public String getAppTime() {
		return appTime;
	}

	public String getAppLevel() {
		return appLevel;
	}
}
