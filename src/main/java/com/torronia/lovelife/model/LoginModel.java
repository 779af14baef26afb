/*
 * Reply model for login: the BaseModel status plus data with the session token and a newFlag
 * string. Unlike most reply models here, both levels have setters, so instances can also be built
 * or changed in code.
 */
package com.torronia.lovelife.model;

public class LoginModel extends BaseModel {

	private LoginDataModel data;

	public LoginDataModel getData() {
		return data;
	}

	public void setData(LoginDataModel data) {
		this.data = data;
	}

	public static class LoginDataModel {
		private String token;
		private String newFlag;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getNewFlag() {
			return newFlag;
		}

		public void setNewFlag(String newFlag) {
			this.newFlag = newFlag;
		}
	}
}
