/*
 * Plain mutable holder for the string values of one order evaluation. Every field stays null until
 * its setter is called, and nothing here checks or converts the values, so callers must fill each
 * value they need before it is used.
 */
package com.torronia.lovelife.userhome.model;

/**
 * The values of one order evaluation, sent as they are by UserManager.appraise.
 */
public class AppraiseModel {
	private String token;
	private String orderId;
	private String note;
	/**
	 * Grade and level are kept as strings, so any numeric rating has to be formatted by the
	 * caller.
	 */
	private String productGrade;
	private String appLevel;
	private String storeId;
	private String productId;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getProductGrade() {
		return productGrade;
	}
	public void setProductGrade(String productGrade) {
		this.productGrade = productGrade;
	}
	public String getAppLevel() {
		return appLevel;
	}
	public void setAppLevel(String appLevel) {
		this.appLevel = appLevel;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
}
