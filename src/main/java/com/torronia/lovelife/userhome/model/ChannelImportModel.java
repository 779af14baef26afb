package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

/**
 * data is only checked for null by the app, so any JSON value is kept as Gson parses it.
 */
public class ChannelImportModel extends BaseModel {

	private Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
