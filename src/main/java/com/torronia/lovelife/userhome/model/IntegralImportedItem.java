/*
 * Mutable row holder for the imported-points list, filled through setters and read by
 * ImportIntegralAdapter.
 */
package com.torronia.lovelife.userhome.model;

/**
 * One row of the imported-points list: bank logo (drawable id), bank, masked card number, points, holder.
 */
public class IntegralImportedItem {
	/**
	 * An int resource id passed to setImageResource; 0, the value when never set, is not a valid
	 * resource id.
	 */
	private int bankLogo;
	private String bankName;
	private String cardNo;
	/**
	 * An int shown after the "积分：" prefix; it reads 0 when never set.
	 */
	private int integral;
	private String name;

	public int getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(int bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
