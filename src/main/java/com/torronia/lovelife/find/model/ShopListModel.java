/*
 * Pairs BaseModel with a ShopListTotalModel held in data, a field that is public and also wrapped
 * by accessors.
 */
package com.torronia.lovelife.find.model;

import com.torronia.lovelife.model.BaseModel;

public class ShopListModel extends BaseModel {

	public ShopListTotalModel data;

	public ShopListTotalModel getData() {
		return data;
	}

	public void setData(ShopListTotalModel data) {
		this.data = data;
	}
	
	
}
