/*
 * Server reply for sign-in info: BaseModel status plus a payload with sign-in flag, draw chances,
 * gold and remaining chances.
 */
package com.torronia.lovelife.find.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * 签到信息
 */
public class SignInfoModel extends BaseModel {
	private SignInfo data;

	public SignInfo getData() {
		return data;
	}

	/**
	 * Every value stays the text received, so callers parse numbers or flags themselves.
	 */
	public static class SignInfo {
		private String isSign;// 是否已签到
		private String chance;// 抽奖机会
		private String gold;// 金币
		private String nowChance;// 剩余机会

		public String getIsSign() {
			return isSign;
		}

		public String getChance() {
			return chance;
		}

		public String getGold() {
			return gold;
		}

		public String getNowChance() {
			return nowChance;
		}
	}
}
