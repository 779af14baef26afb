package com.torronia.lovelife.userhome.model;

/**
 * One help-center row: the question shown and the Fragment class name it opens (null opens none).
 */
public class HelpCenterDefaultItem {
	private String name;
	private String startClass;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStartClass() {
		return startClass;
	}
	public void setStartClass(String startClass) {
		this.startClass = startClass;
	}
}
