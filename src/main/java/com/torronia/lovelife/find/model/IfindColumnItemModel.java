/*
 * A serializable wrapper around one list of listTypeBeanModel entries, exposed through a plain
 * getter and setter.
 */
package com.torronia.lovelife.find.model;

import java.io.Serializable;
import java.util.List;

public class IfindColumnItemModel implements Serializable{
   private List<listTypeBeanModel> listTypeBean;

	public List<listTypeBeanModel> getListTypeBean() {
		return listTypeBean;
	}

	public void setListTypeBean(List<listTypeBeanModel> listTypeBean) {
		this.listTypeBean = listTypeBean;
	}
   
}
