/*
 * Holds one phone-bill order response: BaseModel supplies the success flag, error code and error
 * message, and data carries a single PhoneBillOrderDetail with the user, phone, operator, region,
 * result, amounts, order id and result time. The status overrides only delegate to BaseModel, so
 * data and its accessors are all this class adds.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 话费账单
 * 
 */
public class PhoneBillOrderDetailModel extends BaseModel {
	/**
	 * userId : 1
	 * result : charging
	 * mobileOperator : 中国联通
	 * charge : 50.0
	 * mobileAttribution : 浙江
	 * payCharge : 90.0
	 * orderId : 3
	 */

	private PhoneBillOrderDetail data;


	/**
	 * Inner, non-static class, so an instance needs an enclosing PhoneBillOrderDetailModel.
	 */
	public class PhoneBillOrderDetail{
		private String userId;
		private String phone;
		private String result;
		private String mobileOperator;
		/**
		 * charge is text while goldCharge and payCharge are doubles, so comparing charge with the
		 * others needs a parse first.
		 */
		private String charge;
		private String mobileAttribution;
		/**
		 * As primitives, goldCharge and payCharge read 0.0 when never set, not null, so a missing
		 * value cannot be told from zero.
		 */
		private double goldCharge;
		private double payCharge;
		private String orderId;
		private String resultTime;

		public String getMobileOperator() {
			return mobileOperator;
		}

		public void setMobileOperator(String mobileOperator) {
			this.mobileOperator = mobileOperator;
		}

		public String getMobileAttribution() {
			return mobileAttribution;
		}

		public void setMobileAttribution(String mobileAttribution) {
			this.mobileAttribution = mobileAttribution;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getCharge() {
			return charge;
		}

		public void setCharge(String charge) {
			this.charge = charge;
		}

		public double getGoldCharge() {
			return goldCharge;
		}

		public void setGoldCharge(double goldCharge) {
			this.goldCharge = goldCharge;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public double getPayCharge() {
			return payCharge;
		}

		public void setPayCharge(double payCharge) {
			this.payCharge = payCharge;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getResultTime() {
			return resultTime;
		}

		public void setResultTime(String resultTime) {
			this.resultTime = resultTime;
		}
	}

	/**
	 * Each override calls super unchanged, so status behaviour is BaseModel's.
	 */
	@Override
	public boolean getSuccess() {
		return super.getSuccess();
	}

	@Override
	public void setSuccess(boolean success) {
		super.setSuccess(success);
	}

	@Override
	public int getErrorCode() {
		return super.getErrorCode();
	}

	@Override
	public void setErrorCode(int errorCode) {
		super.setErrorCode(errorCode);
	}

	@Override
	public String getErrorMsg() {
		return super.getErrorMsg();
	}

	@Override
	public void setErrorMsg(String errorMsg) {
		super.setErrorMsg(errorMsg);
	}

	/**
	 * Returns null until setData runs.
	 */
	public PhoneBillOrderDetail getData() {
		return data;
	}

	public void setData(PhoneBillOrderDetail data) {
		this.data = data;
	}
}
