/*
 * Holder for one order row: an int logo, a title, a number, unit and total prices as strings, and
 * an int type.
 */
package com.torronia.lovelife.userhome.model;

public class OrderItem {
	/**
	 * The status codes span 9994 to 9999 but are not in name order: ALREADY_PAY is 9996 and
	 * ALREADY_REFUND is 9997. Test them by equality rather than by range.
	 */
	public static final int NO_PAY = 9999;
	public static final int NO_SPENDING = 9998;
	public static final int ALREADY_PAY = 9996;
	public static final int ALREADY_REFUND = 9997;
	public static final int REFUND_PROCEE = 9995;
	public static final int NO_SPEND_EXPIRED = 9994;//已过期未消费券

	private int logo;
	private String title;
	private String number;
	private String priceone;
	private String priceall;
	private int type;
	public int getLogo() {
		return logo;
	}
	public void setLogo(int logo) {
		this.logo = logo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPriceone() {
		return priceone;
	}
	public void setPriceone(String priceone) {
		this.priceone = priceone;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPriceall() {
		return priceall;
	}
	public void setPriceall(String priceall) {
		this.priceall = priceall;
	}
}
