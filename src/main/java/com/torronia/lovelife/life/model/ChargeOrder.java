/*
 * Reply model for placing a phone top-up order: the BaseModel status fields plus a data object
 * with the order id and the usable gold as an int.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 话费充值下单结果
 */
public class ChargeOrder extends BaseModel {

	private ChargeOrderData data;

	public ChargeOrderData getData() {
		return data;
	}

	public static class ChargeOrderData {
		private int usableGold;
		private String orderId;

		public int getUsableGold() {
			return usableGold;
		}

		public String getOrderId() {
			return orderId;
		}
	}
}
