/*
 * Holds a response's data list of FinancialAppluModelItem on top of the BaseModel fields; data is
 * public, so it can be read or set directly as well as through the accessors.
 */
package com.torronia.lovelife.financial.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

public class FinancialAppluModel extends BaseModel{
	public List<FinancialAppluModelItem> data;

	public List<FinancialAppluModelItem> getData() {
		return data;
	}

	public void setData(List<FinancialAppluModelItem> data) {
		this.data = data;
	}
	
	
}
