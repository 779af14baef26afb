/*
 * Reply model for a product list: data wraps productList, where each ProductModel gives a code, an
 * image, a name, a note, a gold price and a price as strings. Only the outer class has a setter
 * for data; the nested classes expose getters only.
 */
package com.torronia.lovelife.model;

import java.util.List;

public class LifeProductModel extends BaseModel {

	private DataModel data;

	public LifeProductModel() {
	}

	public DataModel getData() {
		return data;
	}

	public void setData(DataModel data) {
		this.data = data;
	}

	public static class DataModel {
		private List<ProductModel> productList;

		public List<ProductModel> getProductList() {
			return productList;
		}
	}

	public static class ProductModel {
		private String prodCd;
		private String prodImg;
		private String prodName;
		private String prodNote;
		private String goldPrice;
		private String prodPrice;

		public String getProdCd() {
			return prodCd;
		}
		public String getProdImg() {
			return prodImg;
		}
		public String getProdName() {
			return prodName;
		}
		public String getProdNote() {
			return prodNote;
		}
		public String getGoldPrice() {
			return goldPrice;
		}
		public String getProdPrice() {
			return prodPrice;
		}
	}
}
