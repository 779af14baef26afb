package com.torronia.lovelife.financial.model;

/**
 * One row of my applications; totalnum is the total count of matching orders.
 */
public class FinancialAppluModelItem {
	private String prodname;// 产品名称
	private String orderNo;// 订单号
	private int totalnum;// 总条数
	private String img;// 图片
	private String auditStatus;// 审核状态
	private String createTime;// 申请时间

	public String getProdname() {
		return prodname;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getTotalnum() {
		return totalnum;
	}

	public String getImg() {
		return img;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public String getCreateTime() {
		return createTime;
	}
}
