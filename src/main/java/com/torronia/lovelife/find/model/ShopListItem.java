/*
 * A serializable summary of one shop in a list. Its fields are a subset of the detail record, plus
 * shopType and creaeTime. All fields are public strings that default to "", and each has a getter
 * and setter that read or write it directly. Numeric-looking values such as length stay as text,
 * so any arithmetic needs parsing first.
 */
package com.torronia.lovelife.find.model;

import java.io.Serializable;

public class ShopListItem implements Serializable {
	/**
	 * Fixed at 1; changing it breaks deserialization of previously stored instances.
	 */
	private static final long serialVersionUID = 1L;
	public String addRess = "";
    public String areaCd = "";
    public String creaeTime = "";
    public String length = "";
    public String shopCd = "";
    public String shopIco = "";
	public String shopName = "";
    public String shopType = "";

	public String getAddRess() {
		return addRess;
	}
	public void setAddRess(String addRess) {
		this.addRess = addRess;
	}
	public String getAreaCd() {
		return areaCd;
	}
	public void setAreaCd(String areaCd) {
		this.areaCd = areaCd;
	}
	public String getCreaeTime() {
		return creaeTime;
	}
	public void setCreaeTime(String creaeTime) {
		this.creaeTime = creaeTime;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getShopCd() {
		return shopCd;
	}
	public void setShopCd(String shopCd) {
		this.shopCd = shopCd;
	}
	public String getShopIco() {
		return shopIco;
	}
	public void setShopIco(String shopIco) {
		this.shopIco = shopIco;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopType() {
		return shopType;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	/**
	 * Static accessor that returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
    
    

	
}
