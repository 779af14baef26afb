/*
 * Reply model for placing a virtual product order; beyond the BaseModel status it carries only the
 * order id inside data.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 虚拟商品下单结果
 */
public class OrderModel extends BaseModel {

	private OrderData data;

	public OrderData getData() {
		return data;
	}

	public static class OrderData {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}
}
