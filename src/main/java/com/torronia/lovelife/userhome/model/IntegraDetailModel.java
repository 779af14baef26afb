/*
 * Holds a points-detail response. data is a list of IntegraDetail, each with its own list of
 * Record entries, so showing every record means walking both lists.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class IntegraDetailModel extends BaseModel {

	private List<IntegraDetail> data;

	public List<IntegraDetail> getData() {
		return data;
	}

	public void setData(List<IntegraDetail> data) {
		this.data = data;
	}

	public static class IntegraDetail {
		private List<Record> record;

		public List<Record> getRecord() {
			return record;
		}
	}

	/**
	 * Time and points are both kept as the strings received.
	 */
	public static class Record {
		private String rqstTime;
		private String pnt;

		public String getRqstTime() {
			return rqstTime;
		}
		public String getPnt() {
			return pnt;
		}
	}
}
