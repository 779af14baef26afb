/*
 * Fills the recommendation grid of the product detail page, one TuijianItem per cell in the
 * item_product_detail_tuijian layout. Each cell shows an image, a title, purchaser text and a
 * price.
 */
package com.torronia.lovelife.life.adapter;

import android.content.Context;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.life.model.ProducDetailItem.TuijianItem;

import java.util.List;

/**
 * 商品详情 为你推荐 grid cells.
 */
public class ProductDetailTuijianAdapter extends CommonAdapter<TuijianItem> {

	public ProductDetailTuijianAdapter(Context context, List<TuijianItem> list) {
		super(context, list, R.layout.item_product_detail_tuijian);
	}

	@Override
	public void convert(ViewHolder helper, TuijianItem item) {
		helper.setImageResource(R.id.product_detail_tuijian_image, item.getTuijianImage());
		helper.setText(R.id.product_detail_tuijian_title, item.getTuijianTitle());
		helper.setText(R.id.product_detail_tuijian_purchaser, item.getTuijianPurchaser());
		// The "￥" prefix is added here, so items carry the bare amount; for example "12.50" is
		// shown as "￥12.50".
		helper.setText(R.id.product_detail_tuijian_price, "￥" + item.getTuijianPrice());
	}
}
