/*
 * Common envelope of server replies: a success flag, an error code and an error message, which
 * subclasses extend with a typed data field. Screens parse a reply into it, branch on getSuccess
 * and show getErrorMsg when it is false.
 */
package com.torronia.lovelife.model;

public class BaseModel {

	private boolean success;
	private int errorCode;
	private String errorMsg;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
