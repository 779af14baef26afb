/*
 * Reply model for the phone top-up order list: the BaseModel status plus data, a list of
 * PhoneBillOrderDetail entries. Each entry holds an order id, related info, a charge amount, a
 * phone number, a result time and a result, all as strings. Any number formatting, arithmetic or
 * date comparison therefore has to parse them first.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

/**
 * 话费充值订单列表
 */
public class PhoneBillOrderModel extends BaseModel {

	private List<PhoneBillOrderDetail> data;

	public List<PhoneBillOrderDetail> getData() {
		return data;
	}

	public static class PhoneBillOrderDetail {
		private String orderId;
		private String relInfo;
		private String charge;
		private String phone;
		private String resultTime;
		private String result;

		public String getOrderId() {
			return orderId;
		}

		public String getRelInfo() {
			return relInfo;
		}

		public String getCharge() {
			return charge;
		}

		public String getPhone() {
			return phone;
		}

		public String getResultTime() {
			return resultTime;
		}

		public String getResult() {
			return result;
		}
	}
}
