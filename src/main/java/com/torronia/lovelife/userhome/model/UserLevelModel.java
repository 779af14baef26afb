/*
 * Response model for the user's level. It extends BaseModel, re-exposes its success flag, error
 * code and message through overrides, and carries a UserLevelsModel in data.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class UserLevelModel extends BaseModel {

	private UserLevelsModel data;

	public UserLevelsModel getData() {
		return data;
	}

	public void setData(UserLevelsModel data) {
		this.data = data;
	}

	/**
	 * Like the other overrides, this only delegates to super.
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
	 * Level details such as exp, beginExp, endExp, usableGold and signDays. All are strings and
	 * null until set, so callers must null-check and parse them before any arithmetic. As a
	 * non-static inner class, each instance needs an enclosing UserLevelModel.
	 */
	public class UserLevelsModel {
		private String endExp;
		private String exp;
		private String beginExp;
		private String usableGold;
		private String signDays;
		private String expNm;
		private String chance;
		private String expDesc;

		public String getEndExp() {
			return endExp;
		}

		public void setEndExp(String endExp) {
			this.endExp = endExp;
		}

		public String getExp() {
			return exp;
		}

		public void setExp(String exp) {
			this.exp = exp;
		}

		public String getBeginExp() {
			return beginExp;
		}

		public void setBeginExp(String beginExp) {
			this.beginExp = beginExp;
		}

		public String getUsableGold() {
			return usableGold;
		}

		public void setUsableGold(String usableGold) {
			this.usableGold = usableGold;
		}

		public String getSignDays() {
			return signDays;
		}

		public void setSignDays(String signDays) {
			this.signDays = signDays;
		}

		public String getExpNm() {
			return expNm;
		}

		public void setExpNm(String expNm) {
			this.expNm = expNm;
		}

		public String getChance() {
			return chance;
		}

		public void setChance(String chance) {
			this.chance = chance;
		}

		public String getExpDesc() {
			return expDesc;
		}

		public void setExpDesc(String expDesc) {
			this.expDesc = expDesc;
		}

	}
}
