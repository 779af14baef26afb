/*
 * Holds one order's detail response. data is a single DataModel with amounts, payment and refund
 * state, the consignee phone and a list of product lines. Each line carries a product summary and
 * a list of card entries. The nested types share names with MyOrderModel's but are separate
 * classes with more fields, so the two can't be swapped.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class MyOrderDetailModel extends BaseModel {

	private DataModel data;

	public DataModel getData() {
		return data;
	}

	public void setData(DataModel data) {
		this.data = data;
	}

	public static class DataModel {
		private String orderId;
		private String orderDate;
		/**
		 * The amounts are doubles and goldAmount is an int. When left unset, any of them reads as
		 * 0 or 0.0, so a missing value looks like zero, whereas the String fields read null.
		 */
		private double totalCost;
		private int goldAmount;
		private double gathering;
		private double paid;
		private String payType;
		private String note;
		private String userApp;
		private String storeId;
		/** 01 refund applied, 05 in process, 06 refunded */
		private String backStatus;
		/**
		 * Refund and deal times are kept as the strings received; nothing here parses them.
		 */
		private String applyRefundTime;
		private String dealTime;
		private String backTime;
		private DataOrderAddressModel orderConsigneeAddress;
		private List<DataOrderDetailModel> orderDetailList;

		public String getOrderId() {
			return orderId;
		}
		public String getOrderDate() {
			return orderDate;
		}
		public double getTotalCost() {
			return totalCost;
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
		public String getPayType() {
			return payType;
		}
		public String getNote() {
			return note;
		}
		public String getUserApp() {
			return userApp;
		}
		public String getStoreId() {
			return storeId;
		}
		public String getBackStatus() {
			return backStatus;
		}
		public String getApplyRefundTime() {
			return applyRefundTime;
		}
		public String getDealTime() {
			return dealTime;
		}
		public String getBackTime() {
			return backTime;
		}
		public DataOrderAddressModel getOrderConsigneeAddress() {
			return orderConsigneeAddress;
		}
		public List<DataOrderDetailModel> getOrderDetailList() {
			return orderDetailList;
		}
	}

	/**
	 * Only the consignee's mobile number is bound from the address object.
	 */
	public static class DataOrderAddressModel {
		private String mobileTelephone;

		public String getMobileTelephone() {
			return mobileTelephone;
		}
	}

	/**
	 * One product line of the order. totalPrice is stored as received, not computed from unitPrice
	 * and quantity.
	 */
	public static class DataOrderDetailModel {
		private String productId;
		private String productName;
		private double unitPrice;
		private int quantity;
		private double totalPrice;
		private DataOrderDetailProductModel product;
		/**
		 * A line may list several cards, each with its own use flag.
		 */
		private List<DataOrderDetailCardinfoModel> cardInfo;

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
		public double getTotalPrice() {
			return totalPrice;
		}
		public DataOrderDetailProductModel getProduct() {
			return product;
		}
		public List<DataOrderDetailCardinfoModel> getCardInfo() {
			return cardInfo;
		}
	}

	/**
	 * Product summary for a line, with picture, name and extDate all as strings.
	 */
	public static class DataOrderDetailProductModel {
		private String smallPicture;
		private String name;
		private String extDate;

		public String getSmallPicture() {
			return smallPicture;
		}
		public String getName() {
			return name;
		}
		public String getExtDate() {
			return extDate;
		}
	}

	public static class DataOrderDetailCardinfoModel {
		private String cardNo;
		/** "0" unused, "1" used */
		private String use;

		public String getCardNo() {
			return cardNo;
		}
		public String getUse() {
			return use;
		}
	}
}
