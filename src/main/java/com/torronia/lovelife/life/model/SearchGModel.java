/*
 * Reply model for product search: the BaseModel status, then data, which wraps productList of
 * SerachGoodsItem entries. Each entry keeps an id, two icon paths, a name, a price, a gold price,
 * sales, a note and a score, all as strings. The getter names follow the field names exactly, so
 * pId is read with getpId and pLIcon with getpLIcon.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

/**
 * 商品搜索结果
 */
public class SearchGModel extends BaseModel {

	private SearchGoodsModel data;

	public SearchGoodsModel getData() {
		return data;
	}

	public static class SearchGoodsModel {
		private List<SerachGoodsItem> productList;

		public List<SerachGoodsItem> getProductList() {
			return productList;
		}
	}

	public static class SerachGoodsItem {
		private String pId;
		private String pLIcon;
		private String pMIcon;
		private String pName;
		private String price;
		private String goldPrice;
		private String sales;
		private String note;
		private String score;

		public String getpId() {
			return pId;
		}

		public String getpLIcon() {
			return pLIcon;
		}

		public String getpMIcon() {
			return pMIcon;
		}

		public String getpName() {
			return pName;
		}

		public String getPrice() {
			return price;
		}

		public String getGoldPrice() {
			return goldPrice;
		}

		public String getSales() {
			return sales;
		}

		public String getNote() {
			return note;
		}

		public String getScore() {
			return score;
		}
	}
}
