package com.torronia.lovelife.find.model;

import java.util.List;

/**
 * One page of nearby shops; totalPage arrives as text.
 */
public class ShopListTotalModel {
	private String totalPage;
	private List<ShopListItem> listShopBean;

	public String getTotalPage() {
		return totalPage;
	}

	public List<ShopListItem> getListShopBean() {
		return listShopBean;
	}
}
