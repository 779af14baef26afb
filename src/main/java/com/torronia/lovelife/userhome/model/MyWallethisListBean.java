/*
 * Serializable page of wallet history. The entries are MywalletModel.MywalletDetail items. The
 * paging fields (start, length and totals) are all strings, so numeric use needs parsing.
 */
package com.torronia.lovelife.userhome.model;

import java.io.Serializable;
import java.util.List;

public class MyWallethisListBean implements Serializable{

	private String iTotalDisplayRecords;
	
	public String getiTotalDisplayRecords() {
		return iTotalDisplayRecords;
	}

	public void setiTotalDisplayRecords(String iTotalDisplayRecords) {
		this.iTotalDisplayRecords = iTotalDisplayRecords;
	}

	/**
	 * Null until setData is called; it has no empty default.
	 */
	private List<MywalletModel.MywalletDetail> data;
	private String iDisplayLength; 
	private ParamBean param;
	private String iTotalRecords;
	private String iDisplayStart;

	
	public List<MywalletModel.MywalletDetail> getData() {
		return data;
	}

	public void setData(List<MywalletModel.MywalletDetail> data) {
		this.data = data;
	}

	public String getiDisplayLength() {
		return iDisplayLength;
	}

	public void setiDisplayLength(String iDisplayLength) {
		this.iDisplayLength = iDisplayLength;
	}

	public ParamBean getParam() {
		return param;
	}

	public void setParam(ParamBean param) {
		this.param = param;
	}

	public String getiTotalRecords() {
		return iTotalRecords;
	}

	public void setiTotalRecords(String iTotalRecords) {
		this.iTotalRecords = iTotalRecords;
	}

	public String getiDisplayStart() {
		return iDisplayStart;
	}

	public void setiDisplayStart(String iDisplayStart) {
		this.iDisplayStart = iDisplayStart;
	}


	/**
	 * Non-static inner class, so each ParamBean holds a reference to its enclosing bean and needs
	 * one to be created. Serializing a ParamBean writes that outer bean too.
	 */
	public class ParamBean implements Serializable {
		public String start;
		public String limit;

	}
}
