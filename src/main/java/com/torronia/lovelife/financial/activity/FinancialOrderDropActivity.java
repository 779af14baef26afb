/*
 * Lets the user pick one option from a list handed over by the caller and returns that choice as
 * the activity result. The caller passes the options as a JSON array of DimModel in the "dimList"
 * extra, along with a "detailCd" string. setupViews parses the array with Gson and shows each
 * option's dimName. A tap sends back the chosen model under "dropItem", together with the
 * unchanged "detailCd", and then closes the screen.
 */
package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.financial.model.FinancialOrderModel;
import com.torronia.lovelife.financial.model.FinancialOrderModel.DimModel;

import java.util.List;

@ContentView(R.layout.activity_order_drop)
public class FinancialOrderDropActivity extends BaseActivity { 
	@ViewInject(R.id.lv_orderDrop)
	private ListView mOrderDrops;

	@Override
	protected void setupViews() {
		super.setupViews();

		String json = getIntent().getStringExtra("dimList");
		// Declared final so that the click listener below can capture it and echo it back in the
		// result.
		final String detailCd = getIntent().getStringExtra("detailCd");

		LogUtils.d("getJson= " + json);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic List<DimModel> type, which a plain
		// class literal would lose through erasure.
		List<DimModel> dimModels = gson.fromJson(json, new TypeToken<List<DimModel>>() {
		}.getType());
		CommonAdapter<DimModel> commonAdapter = new CommonAdapter<FinancialOrderModel.DimModel>(getBaseContext(), dimModels, R.layout.item_order_drop) {
			@Override
			public void convert(ViewHolder helper, DimModel item) {
				helper.setText(R.id.tv_dimName, item.getDimName());
			}
		};
		mOrderDrops.setAdapter(commonAdapter);

		mOrderDrops.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Object obj = adapterView.getItemAtPosition(position);

				// Items that are null or are not a DimModel are ignored, so the screen stays open
				// and no result is set.
				if (obj != null && obj instanceof DimModel) {
					DimModel dimModel = (DimModel) obj;

					Intent intent = new Intent();
					intent.putExtra("dropItem", dimModel);
					intent.putExtra("detailCd", detailCd);

					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
