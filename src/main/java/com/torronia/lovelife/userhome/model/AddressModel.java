/*
 * Holds an address-list response: data.mapList carries one AddressItems per saved address.
 */
package com.torronia.lovelife.userhome.model;

import java.util.List;

import com.torronia.lovelife.model.BaseModel;

public class AddressModel extends BaseModel {

	private AddressManagerModel data;

	public AddressManagerModel getData() {
		return data;
	}

	public void setData(AddressManagerModel data) {
		this.data = data;
	}

	public static class AddressManagerModel {
		/**
		 * The nested types expose getters only, so their fields are filled from outside only by
		 * reflection, such as a JSON binder.
		 */
		private List<AddressItems> mapList;

		public List<AddressItems> getMapList() {
			return mapList;
		}
	}

	public static class AddressItems {
		private String addressId;
		private String userName;
		private String mobile;
		private String homeAddress;
		private String userArea;
		private boolean isDefault;

		public String getAddressId() {
			return addressId;
		}
		public String getUserName() {
			return userName;
		}
		public String getMobile() {
			return mobile;
		}
		public String getHomeAddress() {
			return homeAddress;
		}
		public String getUserArea() {
			return userArea;
		}
		public boolean isDefault() {
			return isDefault;
		}
		/**
		 * isDefault is the only field with a setter, so local code can move the default mark
		 * between items; all other values stay as bound.
		 */
		public void setDefault(boolean isDefault) {
			this.isDefault = isDefault;
		}
	}
}
