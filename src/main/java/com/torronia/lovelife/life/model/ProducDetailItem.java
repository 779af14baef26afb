/*
 * Groups three lists: tuwen entries pair an int image with a title, canshu entries pair a name
 * with a value, and tuijian entries carry an int image, a title, a purchaser and a price. Each
 * list stays null until its setter runs, and the class has no behaviour beyond accessors.
 */
package com.torronia.lovelife.life.model;

import java.util.List;

public class ProducDetailItem {
	private List<TuwenItem> tuwen;
	private List<CanshuItem> canshu;
	private List<TuijianItem> tuijian;

	public List<TuwenItem> getTuwen() {
		return tuwen;
	}

	public void setTuwen(List<TuwenItem> tuwen) {
		this.tuwen = tuwen;
	}

	public List<CanshuItem> getCanshu() {
		return canshu;
	}

	public void setCanshu(List<CanshuItem> canshu) {
		this.canshu = canshu;
	}

	public List<TuijianItem> getTuijian() {
		return tuijian;
	}

	public void setTuijian(List<TuijianItem> tuijian) {
		this.tuijian = tuijian;
	}

	/**
	 * Static nested classes, unlike the inner classes in the other models, can be created without
	 * a ProducDetailItem instance.
	 */
	public static class TuwenItem {
		/**
		 * An int that defaults to 0 when unset, unlike the string fields beside it.
		 */
		private int tuwenImage;
		private String tuwenTitle;

		public int getTuwenImage() {
			return tuwenImage;
		}

		public void setTuwenImage(int tuwenImage) {
			this.tuwenImage = tuwenImage;
		}

		public String getTuwenTitle() {
			return tuwenTitle;
		}

		public void setTuwenTitle(String tuwenTitle) {
			this.tuwenTitle = tuwenTitle;
		}

	}

	/**
	 * Name and value are both free text; nothing checks that they belong together or that either
	 * is set.
	 */
	public static class CanshuItem {
		private String canshuName;
		private String canshuValue;

		public String getCanshuName() {
			return canshuName;
		}

		public void setCanshuName(String canshuName) {
			this.canshuName = canshuName;
		}

		public String getCanshuValue() {
			return canshuValue;
		}

		public void setCanshuValue(String canshuValue) {
			this.canshuValue = canshuValue;
		}

	}

	public static class TuijianItem {
		private int tuijianImage;
		private String tuijianTitle;
		private String tuijianPurchaser;
		/**
		 * Price and purchaser are text, so sorting or summing them needs parsing first.
		 */
		private String tuijianPrice;

		public int getTuijianImage() {
			return tuijianImage;
		}

		public void setTuijianImage(int tuijianImage) {
			this.tuijianImage = tuijianImage;
		}

		public String getTuijianTitle() {
			return tuijianTitle;
		}

		public void setTuijianTitle(String tuijianTitle) {
			this.tuijianTitle = tuijianTitle;
		}

		public String getTuijianPurchaser() {
			return tuijianPurchaser;
		}

		public void setTuijianPurchaser(String tuijianPurchaser) {
			this.tuijianPurchaser = tuijianPurchaser;
		}

		public String getTuijianPrice() {
			return tuijianPrice;
		}

		public void setTuijianPrice(String tuijianPrice) {
			this.tuijianPrice = tuijianPrice;
		}

	}
}
