/*
 * Holds a member-card response two levels deep: getData().getData() yields one MemberCardList per
 * card, with every value as a string.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class MemberCardListModel extends BaseModel {

	private MemberCardData data;

	public MemberCardData getData() {
		return data;
	}

	public void setData(MemberCardData data) {
		this.data = data;
	}

	public static class MemberCardData {
		private List<MemberCardList> data;

		public List<MemberCardList> getData() {
			return data;
		}
	}

	public static class MemberCardList {
		private String cardNo;
		private String chnlId;
		private String chnlNm;
		/**
		 * Points are a string, so totals across cards must be parsed before adding.
		 */
		private String pnt;
		private String userNm;
		private String imagePath;

		public String getCardNo() {
			return cardNo;
		}
		public String getChnlId() {
			return chnlId;
		}
		public String getChnlNm() {
			return chnlNm;
		}
		public String getPnt() {
			return pnt;
		}
		public String getUserNm() {
			return userNm;
		}
		public String getImagePath() {
			return imagePath;
		}
	}
}
