/*
 * Server reply to an application submit: the shared BaseModel status fields plus the created
 * order's number and creation time.
 */
package com.torronia.lovelife.financial.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 申请提交结果
 */
public class SubmitReturnModel extends BaseModel {
	private ReturnModel data;

	public ReturnModel getData() {
		return data;
	}

	/**
	 * Getters only; the fields are filled when the response is parsed, and data is null when the
	 * reply has none.
	 */
	public static class ReturnModel {
		private String createTime;// 创建时间
		private String orderNo;// 订单号

		public String getCreateTime() {
			return createTime;
		}

		public String getOrderNo() {
			return orderNo;
		}
	}
}
