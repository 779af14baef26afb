/*
 * Plain holder for one coupon entry: an int process and state, a value, shop name and valid time,
 * and a growing list of detail lines.
 */
package com.torronia.lovelife.userhome.model;

import java.util.ArrayList;

public class CouponsOrderItem {
	/**
	 * Category codes 0 to 3. They are static but not final, so any code can reassign them.
	 */
	public static int COUPONS_ALL = 0;
	public static int COUPONS_NOT_USE = 1;
	public static int COUPONS_USED = 2;
	public static int COUPONS_OUT_OF_DATE = 3;
	
	private int couponsProcess;
	private int couponsState;
	private String couponsValue;
	private String cuponsShopName;
	/**
	 * Created empty and has no setter, so it is never null. getCouponsDetailList returns this same
	 * list, so edits made by callers change the item.
	 */
	private ArrayList<String> couponsDetailList = new ArrayList<String>();
	private String couponsValidTime;
	
	public int getCouponsProcess() {
		return couponsProcess;
	}
	public void setCouponsProcess(int couponsProcess) {
		this.couponsProcess = couponsProcess;
	}
	public int getCouponsState() {
		return couponsState;
	}
	public void setCouponsState(int couponsState) {
		this.couponsState = couponsState;
	}
	public String getCouponsValue() {
		return couponsValue;
	}
	public void setCouponsValue(String couponsValue) {
		this.couponsValue = couponsValue;
	}
	public String getCuponsShopName() {
		return cuponsShopName;
	}
	public void setCuponsShopName(String cuponsShopName) {
		this.cuponsShopName = cuponsShopName;
	}
	public ArrayList<String> getCouponsDetailList() {
		return couponsDetailList;
	}
	
	/**
	 * Returns this so calls can be chained, as in item.addCouponsDetail(a).addCouponsDetail(b).
	 */
	public CouponsOrderItem addCouponsDetail(String detail) {
		couponsDetailList.add(detail);
		return this;
	}
	public String getCouponsValidTime() {
		return couponsValidTime;
	}
	public void setCouponsValidTime(String couponsValidTime) {
		this.couponsValidTime = couponsValidTime;
	}
}
