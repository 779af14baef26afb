/*
 * Wraps a balance nested two levels deep, read as getData().getData().getBalance(); any step is
 * null when that level was absent.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class ChannelBalanceModel extends BaseModel {

	private BalanceData data;

	public BalanceData getData() {
		return data;
	}

	public void setData(BalanceData data) {
		this.data = data;
	}

	public static class BalanceData {
		private Balance data;

		public Balance getData() {
			return data;
		}
	}

	public static class Balance {
		private String balance;

		public String getBalance() {
			return balance;
		}
	}
}
