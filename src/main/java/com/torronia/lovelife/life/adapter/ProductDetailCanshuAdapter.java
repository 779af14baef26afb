/*
 * Fills the parameter rows of the product detail page from a list of CanshuItem. The context, the
 * list and the item_product_detail_canshu layout go to CommonAdapter, and convert copies one
 * item's name and value into the row's two text views.
 */
package com.torronia.lovelife.life.adapter;

import android.content.Context;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.life.model.ProducDetailItem.CanshuItem;

import java.util.List;

/**
 * 商品详情 产品参数 rows (name, value).
 */
public class ProductDetailCanshuAdapter extends CommonAdapter<CanshuItem> {

	public ProductDetailCanshuAdapter(Context context, List<CanshuItem> list) {
		super(context, list, R.layout.item_product_detail_canshu);
	}

	@Override
	public void convert(ViewHolder helper, CanshuItem item) {
		helper.setText(R.id.product_detail_canshu_name, item.getCanshuName());
		helper.setText(R.id.product_detail_canshu_value, item.getCanshuValue());
	}
}
