package com.torronia.lovelife.userhome.model;

/**
 * A pushed message kept in the user's local database (DbUtils entity, key id). Ordered by date.
 */
public class MessageModel implements Comparable<MessageModel> {
	private int id;
	private String date;
	private String title;
	private String content;
	public boolean isSee;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int compareTo(MessageModel another) {
		return date.compareTo(another.date);
	}
}
