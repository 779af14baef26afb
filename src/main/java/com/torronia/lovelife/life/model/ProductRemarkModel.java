/*
 * Adds to BaseModel's status fields a single ProductRemarkBean payload in data, null until setData
 * is called.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 获取商品评论的接口
 */
public class ProductRemarkModel extends BaseModel {
	private ProductRemarkBean data;

	public ProductRemarkBean getData() {
		return data;
	}

	public void setData(ProductRemarkBean data) {
		this.data = data;
	}

}
