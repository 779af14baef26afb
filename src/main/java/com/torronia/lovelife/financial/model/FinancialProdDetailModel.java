/*
 * Holds a product detail response: data wraps a list of named content sections, each tied to a
 * product code, and a list of picture strings. DataModel and ProdDetaiModel are non-static inner
 * classes, so each instance needs an enclosing FinancialProdDetailModel.
 */
package com.torronia.lovelife.financial.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

public class FinancialProdDetailModel extends BaseModel{
	private DataModel data;

	public FinancialProdDetailModel() {
	}
	public FinancialProdDetailModel(DataModel data) {
		this.data = data;
	}
	public DataModel getData() {
		return data;
	}

	public void setData(DataModel data) {
		this.data = data;
	}
	
	public class DataModel{
		/**
		 * Lists are kept as passed in, so changes by the caller show through; both are null until
		 * set.
		 */
		private List<ProdDetaiModel> prodDetail;
		/**
		 * Plain Strings; their format is not checked here.
		 */
		private List<String> prodPic;
		
		public DataModel() {
		}
		
		public DataModel(List<ProdDetaiModel> prodDetail, List<String> prodPic) {
			this.prodDetail = prodDetail;
			this.prodPic = prodPic;
		}

		public List<ProdDetaiModel> getProdDetail() {
			return prodDetail;
		}

		public void setProdDetail(List<ProdDetaiModel> prodDetail) {
			this.prodDetail = prodDetail;
		}

		public List<String> getProdPic() {
			return prodPic;
		}

		public void setProdPic(List<String> prodPic) {
			this.prodPic = prodPic;
		}
		
		
	}
	
	public class ProdDetaiModel{
		private String content;// 内容
		private String prodCd;// 产品代码
		private String name;// 内容名称
		
		public ProdDetaiModel() {
		}

		public ProdDetaiModel(String content, String prodCd, String name) {
			this.content = content;
			this.prodCd = prodCd;
			this.name = name;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getProdCd() {
			return prodCd;
		}

		public void setProdCd(String prodCd) {
			this.prodCd = prodCd;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		
	}
}
