/*
 * Carries product query parameters: string filters such as cateId, pName, storeId, pIds, sIds and
 * sName start null, while the paging and sort fields start at pNum 10, sort 1 and cPage 1.
 */
package com.torronia.lovelife.life.model;

public class GetProductModel {
	private String cateId; // 分类id
	private String pName;
	private String storeId;
	private String pIds;
	private String sIds;
	private String sName;
	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsIds() {
		return sIds;
	}

	public void setsIds(String sIds) {
		this.sIds = sIds;
	}

	/**
	 * 显示条数
	 */
	private int pNum = 10;

	/**
	 * 排序方式
	 */
	private int sort = 1;
	/**
	 * 当前页
	 */
	private int cPage = 1;

	/**
	 * Sets pNum to 10, the value its initializer already gives, so a fresh instance has pNum 10,
	 * cPage 1 and sort 1 until a setter changes them.
	 */
	public GetProductModel() {
		pNum = 10;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * Stored as given with no range check, so 0 or negative values pass through.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getcPage() {
		return cPage;
	}

	public void setcPage(int cPage) {
		this.cPage = cPage;
	}

	public int getpNum() {
		return pNum;
	}

	public void setpNum(int pNum) {
		this.pNum = pNum;
	}

	public String getpIds() {
		return pIds;
	}

	public void setpIds(String pIds) {
		this.pIds = pIds;
	}

}
