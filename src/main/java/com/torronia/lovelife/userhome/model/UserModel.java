/*
 * Holds a user-detail response whose data carries the profile values, each kept as a string.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class UserModel extends BaseModel {

	private UserDetailModel data;

	public UserDetailModel getData() {
		return data;
	}

	public void setData(UserDetailModel data) {
		this.data = data;
	}

	public static class UserDetailModel {
		private String userId;
		/**
		 * Counts and amounts such as couponsNum and goldDeposit are strings and need parsing
		 * before any arithmetic.
		 */
		private String couponsNum;
		private String birthday;
		private String sex;
		private String goldDeposit;
		private String nickname;
		private String headImage;
		private String account;

		public String getUserId() {
			return userId;
		}
		public String getCouponsNum() {
			return couponsNum;
		}
		public String getBirthday() {
			return birthday;
		}
		public String getSex() {
			return sex;
		}
		public String getGoldDeposit() {
			return goldDeposit;
		}
		public String getNickname() {
			return nickname;
		}
		public String getHeadImage() {
			return headImage;
		}
		public String getAccount() {
			return account;
		}
	}
}
