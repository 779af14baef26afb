/*
 * Carries one application order's details as the data field of a BaseModel response. OrderDetail
 * keeps every value, amounts, limits and times included, as a String, so callers parse them
 * themselves. OrderDetail is an inner class, not static, so code outside the model can only create
 * one through an existing FinancialOrderDetailModel, as in model.new OrderDetail().
 */
package com.torronia.lovelife.financial.model;

import com.torronia.lovelife.model.BaseModel;

public class FinancialOrderDetailModel extends BaseModel {
	/**
	 * Null after the no-argument constructor until setData is called.
	 */
	private OrderDetail data;

	public OrderDetail getData() {
		return data;
	}

	public void setData(OrderDetail data) {
		this.data = data;
	}

	public FinancialOrderDetailModel(OrderDetail data) {
		this.data = data;
	}

	public FinancialOrderDetailModel() {
	}

	/**
	 * Each instance holds a reference to the FinancialOrderDetailModel that created it.
	 */
	public class OrderDetail {

		/**
		 * auditStatus, auditTime, createTime, orderNo, userId and consumerh appear here but not in
		 * OrderForSubmit, while its token, promName and promPhone have no field here.
		 */
		private String auditStatus;// 审核状态
		private String auditTime;// 审核时间
		private String branchCd;// 申请营业网点代码
		private String cmpnyName;// 单位名称
		private String createTime;// 创建时间
		private String createUser;// 创建用户
		/**
		 * Amount fields such as this one and loanValue are Strings; no format or unit is checked
		 * here.
		 */
		private String creditLimit;// 授信额度
		private String homeAddress;// 家庭住址
		private String idntyCd;// 身份
		/**
		 * Kept as a String; no set of allowed values is defined or checked here.
		 */
		private String isProm;// 是否配偶
		private String loanLimit;// 贷款期限
		private String loanPurpose;// 贷款用途
		private String loanValue;// 申请贷款金额
		private String name;// 名字
		private String orderNo;// 订单号
		private String phone;// 电话
		private String prodCd;// 产品代码
		private String prodType;// 产品类型
		private String sex;// 性别
		private String userId;// 用户id
		private String consumerh;// 消费力

		/**
		 * Leaves every field null, for code that fills the object through the setters.
		 */
		public OrderDetail(){}
		/**
		 * Arguments follow the field declaration order, auditStatus first and consumerh last;
		 * since all 21 are Strings, a swapped pair compiles without error.
		 */
		public OrderDetail(String auditStatus, String auditTime,
				String branchCd, String cmpnyName, String createTime,
				String createUser, String creditLimit, String homeAddress,
				String idntyCd, String isProm, String loanLimit,
				String loanPurpose, String loanValue, String name,
				String orderNo, String phone, String prodCd, String prodType,
				String sex, String userId, String consumerh) {
			// Calls Object's constructor, which the compiler would insert anyway.
			super();
			this.auditStatus = auditStatus;
			this.auditTime = auditTime;
			this.branchCd = branchCd;
			this.cmpnyName = cmpnyName;
			this.createTime = createTime;
			this.createUser = createUser;
			this.creditLimit = creditLimit;
			this.homeAddress = homeAddress;
			this.idntyCd = idntyCd;
			this.isProm = isProm;
			this.loanLimit = loanLimit;
			this.loanPurpose = loanPurpose;
			this.loanValue = loanValue;
			this.name = name;
			this.orderNo = orderNo;
			this.phone = phone;
			this.prodCd = prodCd;
			this.prodType = prodType;
			this.sex = sex;
			this.userId = userId;
			this.consumerh = consumerh;
		}
		/**
		 * The getters and setters below return and store the fields as they are, with no copying,
		 * trimming or null checks.
		 */
		public String getAuditStatus() {
			return auditStatus;
		}
		public void setAuditStatus(String auditStatus) {
			this.auditStatus = auditStatus;
		}
		public String getAuditTime() {
			return auditTime;
		}
		public void setAuditTime(String auditTime) {
			this.auditTime = auditTime;
		}
		public String getBranchCd() {
			return branchCd;
		}
		public void setBranchCd(String branchCd) {
			this.branchCd = branchCd;
		}
		public String getCmpnyName() {
			return cmpnyName;
		}
		public void setCmpnyName(String cmpnyName) {
			this.cmpnyName = cmpnyName;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getCreateUser() {
			return createUser;
		}
		public void setCreateUser(String createUser) {
			this.createUser = createUser;
		}
		public String getCreditLimit() {
			return creditLimit;
		}
		public void setCreditLimit(String creditLimit) {
			this.creditLimit = creditLimit;
		}
		public String getHomeAddress() {
			return homeAddress;
		}
		public void setHomeAddress(String homeAddress) {
			this.homeAddress = homeAddress;
		}
		public String getIdntyCd() {
			return idntyCd;
		}
		public void setIdntyCd(String idntyCd) {
			this.idntyCd = idntyCd;
		}
		public String getIsProm() {
			return isProm;
		}
		public void setIsProm(String isProm) {
			this.isProm = isProm;
		}
		public String getLoanLimit() {
			return loanLimit;
		}
		public void setLoanLimit(String loanLimit) {
			this.loanLimit = loanLimit;
		}
		public String getLoanPurpose() {
			return loanPurpose;
		}
		public void setLoanPurpose(String loanPurpose) {
			this.loanPurpose = loanPurpose;
		}
		public String getLoanValue() {
			return loanValue;
		}
		public void setLoanValue(String loanValue) {
			this.loanValue = loanValue;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getProdCd() {
			return prodCd;
		}
		public void setProdCd(String prodCd) {
			this.prodCd = prodCd;
		}
		public String getProdType() {
			return prodType;
		}
		public void setProdType(String prodType) {
			this.prodType = prodType;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getConsumerh() {
			return consumerh;
		}
		public void setConsumerh(String consumerh) {
			this.consumerh = consumerh;
		}

	}

}
