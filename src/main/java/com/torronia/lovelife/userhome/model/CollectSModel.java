/*
 * Holds a favourite-stores response: data.storeList gives one CollectStoreItem per collected
 * store.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class CollectSModel extends BaseModel {

	private CollectionStoreModel data;

	public CollectionStoreModel getData() {
		return data;
	}

	public void setData(CollectionStoreModel data) {
		this.data = data;
	}

	public static class CollectionStoreModel {
		private List<CollectStoreItem> storeList;

		/**
		 * Spelled getstoreList with a lower-case s, unlike getProductList in CollectGModel.
		 */
		public List<CollectStoreItem> getstoreList() {
			return storeList;
		}
	}

	/**
	 * A store item offers only getters, so its values stay as they were bound.
	 */
	public static class CollectStoreItem {
		private String sId;
		private String sName;
		private String sIcon;
		private String cate;
		private String city;

		public String getsId() {
			return sId;
		}
		public String getsName() {
			return sName;
		}
		public String getsIcon() {
			return sIcon;
		}
		public String getCate() {
			return cate;
		}
		public String getCity() {
			return city;
		}
	}
}
