/*
 * Holds a bindable-card response two levels deep: getData().getData() gives one CardInfo per
 * channel, and IntegralBankAdapter shows its imagePath on each tile.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class UserCardListModel extends BaseModel {

	private TokenModel data;

	public TokenModel getData() {
		return data;
	}

	public void setData(TokenModel data) {
		this.data = data;
	}

	public static class TokenModel {
		private List<CardInfo> data;

		public List<CardInfo> getData() {
			return data;
		}
	}

	public static class CardInfo {
		private String chnlId;
		private String chnlNm;
		private String imagePath;

		public String getChnlId() {
			return chnlId;
		}
		public String getChnlNm() {
			return chnlNm;
		}
		public String getImagePath() {
			return imagePath;
		}
	}
}
