/*
 * Response model for wallet data. It extends BaseModel, re-exposes its success flag, error code
 * and message through overrides, and carries a MywalletBean in data.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

import java.io.Serializable;

public class MywalletModel extends BaseModel {
	
	private MywalletBean data;

	/**
	 * This and the other overrides only call super, so they change no behaviour.
	 */
	@Override
	public boolean getSuccess() {
		return super.getSuccess();
	}

	@Override
	public void setSuccess(boolean success) {
		super.setSuccess(success);
	}

	public MywalletBean getData() {
		return data;
	}

	public void setData(MywalletBean data) {
		this.data = data;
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
	 * One history row. Every field starts as "", so getters return an empty string rather than
	 * null until a setter stores something else. As a non-static inner class, it needs an
	 * enclosing MywalletModel instance to be created.
	 */
	public class MywalletDetail implements Serializable{
		private String updtTime = "";
		private String goldChnge = "";
		private String hisDesc = "";
		private String imagePath = "";
		private String actionNm = "";
		public String getUpdtTime() {
			return updtTime;
		}
		public void setUpdtTime(String updtTime) {
			this.updtTime = updtTime;
		}
		public String getGoldChnge() {
			return goldChnge;
		}
		public void setGoldChnge(String goldChnge) {
			this.goldChnge = goldChnge;
		}
		public String getHisDesc() {
			return hisDesc;
		}
		public void setHisDesc(String hisDesc) {
			this.hisDesc = hisDesc;
		}
		public String getImagePath() {
			return imagePath;
		}
		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
		public String getActionNm() {
			return actionNm;
		}
		public void setActionNm(String actionNm) {
			this.actionNm = actionNm;
		}
		
		
		
	}

}
