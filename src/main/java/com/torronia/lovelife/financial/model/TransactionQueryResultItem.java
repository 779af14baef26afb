/*
 * Holds one transaction row: a direction flag plus the amount, method, balance after the deal and
 * time, all as Strings.
 */
package com.torronia.lovelife.financial.model;

public class TransactionQueryResultItem {

	/**
	 * Defaults to false, so a row reads as not income unless setIncome(true) is called.
	 */
	private boolean isIncome;// 是否收入
	private String dealAmount;// 交易金额
	private String dealMethod;// 交易方式
	private String restAmount;// 交易后账户余额
	private String dealTime;// 交易时间

	/**
	 * Named isIncome with setter setIncome, so tools that follow JavaBean rules see a boolean
	 * property called income.
	 */
	public boolean isIncome() {
		return isIncome;
	}

	public void setIncome(boolean isIncome) {
		this.isIncome = isIncome;
	}

	public String getDealAmount() {
		return dealAmount;
	}

	public void setDealAmount(String dealAmount) {
		this.dealAmount = dealAmount;
	}

	public String getDealMethod() {
		return dealMethod;
	}

	public void setDealMethod(String dealMethod) {
		this.dealMethod = dealMethod;
	}

	public String getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(String restAmount) {
		this.restAmount = restAmount;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

}
