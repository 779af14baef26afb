/*
 * Serializable value holder that pairs an int icon with a name, a key and a useEdit flag, all set
 * by its only constructor.
 */
package com.ry.common.utils.share;

import java.io.Serializable;

public class PlatBean implements Serializable {

	public int icon;

	public String name;
	
	public  String key;
	
	
	
	public boolean useEdit;

	public PlatBean(int icon, String name, String key, boolean useEdit) {
		super();
		this.icon = icon;
		this.name = name;
		this.key = key;
		this.useEdit = useEdit;

	}
}
