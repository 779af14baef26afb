package com.torronia.lovelife.financial.model;

/**
 * One row of FinancialMainAdapter; imageResid is a drawable resource id.
 */
public class FinancialMainItem {
	private int imageResid;
	private String title;
	private String captions;
	private String content;

	public int getImageResid() {
		return imageResid;
	}

	public String getTitle() {
		return title;
	}

	public String getCaptions() {
		return captions;
	}

	public String getContent() {
		return content;
	}
}
