package com.torronia.lovelife.find.model;

import java.io.Serializable;

/**
 * One shop type column of the find page.
 */
public class listTypeBeanModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shopType;
	private String typeName;

	public String getShopType() {
		return shopType;
	}

	public String getTypeName() {
		return typeName;
	}
}
