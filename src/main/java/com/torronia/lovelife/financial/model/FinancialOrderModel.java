/*
 * Describes the entries of a financial application form as a list of OrderDetail items, each
 * naming a product, an input type and a list of DimModel name-value pairs. OrderDetail is a
 * non-static inner class and is not Parcelable, while DimModel is static and Parcelable, so only
 * the dimension pairs can be put into an Intent or Bundle on their own.
 */
package com.torronia.lovelife.financial.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

public class FinancialOrderModel extends BaseModel {
	/**
	 * Null until set; the list is stored as passed in, so later changes by the caller show
	 * through.
	 */
	private List<OrderDetail> data;

	public FinancialOrderModel(List<OrderDetail> data) {
		this.data = data;
	}

	public FinancialOrderModel() {
	}

	public List<OrderDetail> getData() {
		return data;
	}

	public void setData(List<OrderDetail> data) {
		this.data = data;
	}

	public class OrderDetail {
		private String prodCd;// 产品代码
		private String prodName;// 产品名称
		private String orderDetailName;// 表单名称
		private String orderIntrdc;// 表单描述
		private String inputType;// 框架类型
		private String detailCd;// 明细信息
		private List<DimModel> dimList; // 维度信息

		public OrderDetail() {
		}

		public OrderDetail(String prodCd, String prodName,
				String orderDetailName, String orderIntrdc, String inputType,
				String detailCd, List<DimModel> dimList) {
			this.prodCd = prodCd;
			this.prodName = prodName;
			this.orderDetailName = orderDetailName;
			this.orderIntrdc = orderIntrdc;
			this.inputType = inputType;
			this.detailCd = detailCd;
			this.dimList = dimList;
		}

		public String getProdCd() {
			return prodCd;
		}

		public void setProdCd(String prodCd) {
			this.prodCd = prodCd;
		}

		public String getProdName() {
			return prodName;
		}

		public void setProdName(String prodName) {
			this.prodName = prodName;
		}

		public String getOrderDetailName() {
			return orderDetailName;
		}

		public void setOrderDetailName(String orderDetailName) {
			this.orderDetailName = orderDetailName;
		}

		public String getOrderIntrdc() {
			return orderIntrdc;
		}

		public void setOrderIntrdc(String orderIntrdc) {
			this.orderIntrdc = orderIntrdc;
		}

		public String getInputType() {
			return inputType;
		}

		public void setInputType(String inputType) {
			this.inputType = inputType;
		}

		public String getDetailCd() {
			return detailCd;
		}

		public void setDetailCd(String detailCd) {
			this.detailCd = detailCd;
		}

		public List<DimModel> getDimList() {
			return dimList;
		}

		public void setDimList(List<DimModel> dimList) {
			this.dimList = dimList;
		}

	}

	public static class DimModel implements Parcelable {
		private String dimName;// 维度名称
		private String dimValue;// 维度值

		public DimModel() {
		}

		public DimModel(String dimName, String dimValue) {
			this.dimName = dimName;
			this.dimValue = dimValue;
		}

		public String getDimName() {
			return dimName;
		}

		public void setDimName(String dimName) {
			this.dimName = dimName;
		}

		public String getDimValue() {
			return dimValue;
		}

		public void setDimValue(String dimValue) {
			this.dimValue = dimValue;
		}

		@Override
		public int describeContents() {
			// Zero means the parcel holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(dimName);
			out.writeString(dimValue);

		}

		/**
		 * Android looks up this static field to rebuild DimModel objects from a Parcel; without it
		 * unparcelling fails.
		 */
		public static final Parcelable.Creator<DimModel> CREATOR = new Parcelable.Creator<DimModel>() {
			public DimModel createFromParcel(Parcel in) {
				return new DimModel(in);
			}

			// Returns an array of nulls of the requested size.
			public DimModel[] newArray(int size) {
				return new DimModel[size];
			}
		};

		/**
		 * Private, so objects are rebuilt from a Parcel only through CREATOR.
		 */
		private DimModel(Parcel in) {
			dimName = in.readString();
			dimValue = in.readString();
		}

	}

}
