// Stand-in for the Baidu location SDK (com.baidu.location): the options the app sets on a LocationClient.
package com.baidu.location;

/**
 * These options are only stored; unlike the Baidu SDK, none of them takes effect here.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean needAddress;
	boolean openGps;
	boolean locationNotify;
	boolean ignoreKillProcess;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setLocationNotify(boolean notify) {
		locationNotify = notify;
	}

	public void setIgnoreKillProcess(boolean ignore) {
		ignoreKillProcess = ignore;
	}
}
