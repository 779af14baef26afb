/*
 * Fills the image-and-text rows of the product detail page, one TuwenItem per row in the
 * item_product_detail_tuwen layout. Each row's image comes from getTuwenImage and its title from
 * getTuwenTitle.
 */
package com.torronia.lovelife.life.adapter;

import android.content.Context;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.life.model.ProducDetailItem.TuwenItem;

import java.util.List;

/**
 * 商品详情 图文详情 rows.
 */
public class ProductDetailTuwenAdapter extends CommonAdapter<TuwenItem> {

	public ProductDetailTuwenAdapter(Context context, List<TuwenItem> list) {
		super(context, list, R.layout.item_product_detail_tuwen);
	}

	@Override
	public void convert(ViewHolder helper, TuwenItem item) {
		helper.setImageResource(R.id.product_detail_tuwen_image, item.getTuwenImage());
		helper.setText(R.id.product_detail_tuwen_title, item.getTuwenTitle());
	}
}
