/*
 * Reply model for store search: the BaseModel status, then data, which wraps storeList of
 * SearchStoreItem entries. Each store keeps an id, an icon, a name, a grade, a city, sales and a
 * product count, all as strings. Counts and grades must be parsed before any arithmetic or numeric
 * sorting.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

/**
 * 店铺搜索结果
 */
public class SearchSModel extends BaseModel {

	private SearchStoreModel data;

	public SearchStoreModel getData() {
		return data;
	}

	public static class SearchStoreModel {
		private List<SearchStoreItem> storeList;

		public List<SearchStoreItem> getStoreList() {
			return storeList;
		}
	}

	public static class SearchStoreItem {
		private String sId;
		private String sIcon;
		private String sName;
		private String sGrade;
		private String city;
		private String sales;
		private String pCount;

		public String getsId() {
			return sId;
		}

		public String getsIcon() {
			return sIcon;
		}

		public String getsName() {
			return sName;
		}

		public String getsGrade() {
			return sGrade;
		}

		public String getCity() {
			return city;
		}

		public String getSales() {
			return sales;
		}

		public String getpCount() {
			return pCount;
		}
	}
}
