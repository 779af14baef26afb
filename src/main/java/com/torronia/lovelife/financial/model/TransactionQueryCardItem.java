package com.torronia.lovelife.financial.model;

/**
 * One bank card row of the transaction query card picker.
 */
public class TransactionQueryCardItem {
	private String cardName;// 银行名称
	private String cardNum;// 卡号
	private boolean checked;// 是否选中

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
