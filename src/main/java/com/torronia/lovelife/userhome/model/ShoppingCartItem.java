/*
 * One named group of cart rows, where each row is a HashMap of String keys to any values. The
 * setter stores the given list itself, not a copy.
 */
package com.torronia.lovelife.userhome.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartItem {
	private String Groupname;
	private ArrayList<HashMap<String, Object>> Groupvalue;

	public String getGroupname() {
		return Groupname;
	}

	public void setGroupname(String groupname) {
		Groupname = groupname;
	}

	public ArrayList<HashMap<String, Object>> getGroupvalue() {
		return Groupvalue;
	}

	public void setGroupvalue(
			ArrayList<HashMap<String, Object>> groupvalue) {
		Groupvalue = groupvalue;
	}

	
}
