/*
 * Holds a version-check response: data carries the latest version string and a path, both as
 * received.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class VersionModel extends BaseModel {

	private VersionData data;

	public VersionData getData() {
		return data;
	}

	public void setData(VersionData data) {
		this.data = data;
	}

	public static class VersionData {
		private String version;
		private String path;

		public String getVersion() {
			return version;
		}
		public String getPath() {
			return path;
		}
	}
}
