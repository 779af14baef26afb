/*
 * Holds a hot-search response whose data is a list of StringModer entries, each wrapping one term
 * in name.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class HotSearchModel extends BaseModel {

	private List<StringModer> data;

	public List<StringModer> getData() {
		return data;
	}

	public void setData(List<StringModer> data) {
		this.data = data;
	}

	public static class StringModer {
		private String name;

		public String getName() {
			return name;
		}
	}
}
