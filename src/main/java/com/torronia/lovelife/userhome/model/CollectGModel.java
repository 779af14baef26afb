/*
 * Holds a favourite-goods response: data.productList gives one CollectGoodsItem per collected
 * product, with all of its values kept as strings.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class CollectGModel extends BaseModel {

	private CollectionGoodsModel data;

	public CollectionGoodsModel getData() {
		return data;
	}

	public void setData(CollectionGoodsModel data) {
		this.data = data;
	}

	public static class CollectionGoodsModel {
		private List<CollectGoodsItem> productList;

		public List<CollectGoodsItem> getProductList() {
			return productList;
		}
	}

	/**
	 * Prices and sales are strings, so any arithmetic or sorting on them needs parsing first.
	 * goldPrice and price are separate values.
	 */
	public static class CollectGoodsItem {
		private String pId;
		private String pName;
		private String pSIcon;
		private String cate;
		private String area;
		private String goldPrice;
		private String price;
		private String sales;
		private String note;

		/**
		 * Getter names keep the lower-case letter after get, such as getpId for pId.
		 */
		public String getpId() {
			return pId;
		}
		public String getpName() {
			return pName;
		}
		public String getpSIcon() {
			return pSIcon;
		}
		public String getCate() {
			return cate;
		}
		public String getArea() {
			return area;
		}
		public String getGoldPrice() {
			return goldPrice;
		}
		public String getPrice() {
			return price;
		}
		public String getSales() {
			return sales;
		}
		public String getNote() {
			return note;
		}
	}
}
