package com.torronia.lovelife.find.model;

/**
 * Share content sent by the web page's shareEvent.
 */
public class ShareModel {
	private String title;
	private String image;
	private String content;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
