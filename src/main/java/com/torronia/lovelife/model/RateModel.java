/*
 * Wraps BaseModel's status fields with a Rate payload whose single exchageRate is an int.
 */
package com.torronia.lovelife.model;

public class RateModel extends BaseModel {

	private Rate data;

	public Rate getData() {
		return data;
	}

	public void setData(Rate data) {
		this.data = data;
	}

	public class Rate {
		/**
		 * An int, so no fractional rate fits.
		 */
		private int exchageRate;

		public int getExchageRate() {
			return exchageRate;
		}

		public void setExchageRate(int exchageRate) {
			this.exchageRate = exchageRate;
		}

	}
}
