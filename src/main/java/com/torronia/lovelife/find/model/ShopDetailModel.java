/*
 * Pairs BaseModel with one ShopDetailBean in data, using a plain getter and setter.
 */
package com.torronia.lovelife.find.model;

import com.torronia.lovelife.model.BaseModel;

public class ShopDetailModel extends BaseModel {

	private ShopDetailBean data;

	public ShopDetailBean getData() {
		return data;
	}

	public void setData(ShopDetailBean data) {
		this.data = data;
	}
	
}
