/*
 * Data for the product review page: the large picture path and the list of reviews shown with it.
 */
package com.torronia.lovelife.life.model;

import java.util.List;

/**
 * 商品评论页数据
 */
public class ProductRemarkBean {
	private String bigPicture;
	private List<VirtualOrderEvaluateItem> listEvBean;

	public String getBigPicture() {
		return bigPicture;
	}

	public List<VirtualOrderEvaluateItem> getListEvBean() {
		return listEvBean;
	}
}
