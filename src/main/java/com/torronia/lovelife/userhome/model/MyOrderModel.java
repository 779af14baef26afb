/*
 * Holds one page of an order-list response. data.totalPage gives the page count and data.orderList
 * one DataModel per order, with status, refund state, amounts and product lines. Its nested types
 * carry fewer fields than the like-named ones in MyOrderDetailModel. For example, the product line
 * here has no totalPrice or cardInfo, and the product only a small picture.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class MyOrderModel extends BaseModel {

	private OrderListModel data;

	public OrderListModel getData() {
		return data;
	}

	public void setData(OrderListModel data) {
		this.data = data;
	}

	public static class OrderListModel {
		/**
		 * Page count of the listing; it reads 0 when absent.
		 */
		private int totalPage;
		private List<DataModel> orderList;

		public int getTotalPage() {
			return totalPage;
		}
		public List<DataModel> getOrderList() {
			return orderList;
		}
	}

	public static class DataModel {
		private String orderId;
		/** 01 unpaid, 04 cancelled, 06 unspent, 07 consumed, 08 refund */
		private String status;
		private String backStatus;
		private String payType;
		/**
		 * The gold amount and the money values below read as 0 or 0.0 when absent, so absence
		 * can't be told from zero.
		 */
		private int goldAmount;
		private double gathering;
		private double paid;
		private double totalCost;
		private String userApp;
		private String note;
		private String storeId;
		private List<DataOrderDetailModel> orderDetailList;

		public String getOrderId() {
			return orderId;
		}
		public String getStatus() {
			return status;
		}
		public String getBackStatus() {
			return backStatus;
		}
		public String getPayType() {
			return payType;
		}
		public int getGoldAmount() {
			return goldAmount;
		}
		public double getGathering() {
			return gathering;
		}
		public double getPaid() {
			return paid;
		}
		public double getTotalCost() {
			return totalCost;
		}
		public String getUserApp() {
			return userApp;
		}
		public String getNote() {
			return note;
		}
		public String getStoreId() {
			return storeId;
		}
		public List<DataOrderDetailModel> getOrderDetailList() {
			return orderDetailList;
		}
	}

	public static class DataOrderDetailModel {
		private String productId;
		private String productName;
		private double unitPrice;
		private int quantity;
		/**
		 * Only smallPicture is bound from the nested product.
		 */
		private DataOrderDetailProductModel product;

		public String getProductId() {
			return productId;
		}
		public String getProductName() {
			return productName;
		}
		public double getUnitPrice() {
			return unitPrice;
		}
		public int getQuantity() {
			return quantity;
		}
		public DataOrderDetailProductModel getProduct() {
			return product;
		}
	}

	public static class DataOrderDetailProductModel {
		private String smallPicture;

		public String getSmallPicture() {
			return smallPicture;
		}
	}
}
