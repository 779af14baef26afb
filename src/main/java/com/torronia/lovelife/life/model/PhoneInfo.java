/*
 * Reply model for a phone number lookup: the BaseModel status plus data with the number's region
 * of attribution and its operator, both as text.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 手机号归属地
 */
public class PhoneInfo extends BaseModel {

	private PhoneInfoData data;

	public PhoneInfoData getData() {
		return data;
	}

	public static class PhoneInfoData {
		private String mobileAttribution;
		private String mobileOperator;

		public String getMobileAttribution() {
			return mobileAttribution;
		}

		public String getMobileOperator() {
			return mobileOperator;
		}
	}
}
