/*
 * A serializable record of one shop's details, held entirely as strings, including distance and
 * business hours. Each field is public and also has a matching getter and setter that read or
 * write the same field. Every field starts as an empty string, so a field that is never assigned
 * reads as "" rather than null.
 */
package com.torronia.lovelife.find.model;

import java.io.Serializable;

public class ShopDetailBean implements Serializable {
	/**
	 * Fixed at 1 so Java serialization accepts instances across compatible field changes; changing
	 * it makes earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Left public as well as wrapped by accessors, so code can bypass the setters and even assign
	 * null.
	 */
	public String addRess = "";
    public String areaCd = "";
    public String phone = "";
    public String length = "";
    public String  shopCd = "";
    public String shopIco = "";
    public String shopName = "";
    public String status = "";
	public String shopPic = "";
	public String shopIntrdc = "";
	public String provCd = "";
	
	/**
	 * Set apart from the other fields, but it is still a plain string with the same empty default.
	 */
	public String businessTime = "";
	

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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShopPic() {
		return shopPic;
	}
	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}
	public String getShopIntrdc() {
		return shopIntrdc;
	}
	public void setShopIntrdc(String shopIntrdc) {
		this.shopIntrdc = shopIntrdc;
	}
	public String getProvCd() {
		return provCd;
	}
	public void setProvCd(String provCd) {
		this.provCd = provCd;
	}
	public String getBusinessTime() {
		return businessTime;
	}
	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}
	/**
	 * Returns the fixed constant 1. It is static, so it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
