/*
 * Serializable wallet payload that pairs the user's gold balance, held as a string, with one page
 * of history. The fields are public and also have accessors.
 */
package com.torronia.lovelife.userhome.model;

import java.io.Serializable;

public class MywalletBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public MyWallethisListBean hisList;
	public String userGold;
	
	public MyWallethisListBean getHisList() {
		return hisList;
	}
	public void setHisList(MyWallethisListBean hisList) {
		this.hisList = hisList;
	}
	public String getUserGold() {
		return userGold;
	}
	public void setUserGold(String userGold) {
		this.userGold = userGold;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
