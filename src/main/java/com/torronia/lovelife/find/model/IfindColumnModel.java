/*
 * Adds to BaseModel one data field holding an IfindColumnItemModel, with a plain getter and
 * setter.
 */
package com.torronia.lovelife.find.model;

import com.torronia.lovelife.model.BaseModel;

public class IfindColumnModel extends BaseModel{
    private IfindColumnItemModel data;

	public IfindColumnItemModel getData() {
		return data;
	}

	public void setData(IfindColumnItemModel data) {
		this.data = data;
	}
}
