/*
 * Reply model for the life home page. data is a list of columns, each with a code, a name and its
 * own list of quick entries. A quick entry has a code, a name, an image path, an array of product
 * codes, a band type and a local image id.
 */
package com.torronia.lovelife.model;

import java.util.List;

public class LifeModel extends BaseModel {

	private List<LifeListModel> data;

	public List<LifeListModel> getData() {
		return data;
	}

	public void setData(List<LifeListModel> data) {
		this.data = data;
	}

	public static class LifeListModel {
		private String columnCd;
		private String columnName;
		private List<QuickEntryModel> data;

		public String getColumnCd() {
			return columnCd;
		}
		public String getColumnName() {
			return columnName;
		}
		public List<QuickEntryModel> getData() {
			return data;
		}
	}

	public static class QuickEntryModel {
		private String columnCd;
		private String columnName;
		private String imagePath;
		private String[] prodCds;
		private String bandType;
		/** drawable id set by the app, not sent by the server */
		private transient int image;

		public String getColumnCd() {
			return columnCd;
		}
		public String getColumnName() {
			return columnName;
		}
		public String getImagePath() {
			return imagePath;
		}
		/**
		 * Returns the array itself, so a caller that changes its elements also changes this entry.
		 */
		public String[] getProdCds() {
			return prodCds;
		}
		public String getBandType() {
			return bandType;
		}
		public int getImage() {
			return image;
		}
		/**
		 * Because the field is transient, Gson skips it, so after parsing it reads 0 until this
		 * method is called.
		 */
		public void setImage(int image) {
			this.image = image;
		}
	}
}
