/*
 * Plain row data for a phone bill order list: number, status, title, phone and date as text, and
 * an int carrier. The class has only getters, so nothing in it sets these values.
 */
package com.torronia.lovelife.life.model;

/**
 * One row of PhoneBillOrderAdapter; carrier is a drawable resource id.
 */
public class PhoneBillOrderItem {
	private String number;
	private String status;
	private int carrier;
	private String title;
	private String phone;
	private String date;

	public String getNumber() {
		return number;
	}

	public String getStatus() {
		return status;
	}

	public int getCarrier() {
		return carrier;
	}

	public String getTitle() {
		return title;
	}

	public String getPhone() {
		return phone;
	}

	public String getDate() {
		return date;
	}
}
