/*
 * BaseModel subclass for an avatar upload reply. It carries an AvatarResultModel that holds two
 * path strings.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class UploadAvatarResultModel extends BaseModel {
	private AvatarResultModel data;

	public AvatarResultModel getData() {
		return data;
	}



	public void setData(AvatarResultModel data) {
		this.data = data;
	}



	public UploadAvatarResultModel(AvatarResultModel data) {
		super();
		this.data = data;
	}



	public UploadAvatarResultModel() {
		super();
	}



	/**
	 * Non-static inner class, so outside this class it is built from an existing outer instance,
	 * as in model.new AvatarResultModel(imgPath, fullPath).
	 */
	public class AvatarResultModel{
		private String imgPath;
		private String fullPath;
		public AvatarResultModel() {
			super();
		}
		public AvatarResultModel(String imgPath, String fullPath) {
			super();
			this.imgPath = imgPath;
			this.fullPath = fullPath;
		}
		public String getImgPath() {
			return imgPath;
		}
		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
		public String getFullPath() {
			return fullPath;
		}
		public void setFullPath(String fullPath) {
			this.fullPath = fullPath;
		}
	} 
}
