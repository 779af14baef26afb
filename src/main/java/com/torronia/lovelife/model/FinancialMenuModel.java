/*
 * Pairs BaseModel's status fields with a list of FinancialItemModel entries in data, null until
 * set.
 */
package com.torronia.lovelife.model;

import java.util.List;

public class FinancialMenuModel extends BaseModel {
	private List<FinancialItemModel> data;

	public List<FinancialItemModel> getData() {
		return data;
	}

	public void setData(List<FinancialItemModel> data) {
		this.data = data;
	}
}
