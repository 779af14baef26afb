/*
 * Supplies the query for this application tab. initDatas sends auditStatus "40A" with the saved
 * token, a page size of ten and the current page to FormParentFragment's queryOrderData.
 */
package com.torronia.lovelife.financial.activity;

import android.view.View;

import com.torronia.lovelife.R;
import com.ry.common.utils.ShareprefectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请中
 */
public class FormApplyingFragment extends FormParentFragment {

	@Override
	public void initDatas(boolean bUpToRefresh) {
		// The token is reread on each load, so the latest saved token is always the one sent.
		mToken = ShareprefectUtils.getString("token");
		Map<String, Object> params = new HashMap<>();
		params.put("auditStatus", "40A");
		params.put("token", mToken);
		params.put("showNum", 10);
		params.put("pagex", mCurrentPage);
		queryOrderData(params, bUpToRefresh);
	}
	
	@Override
	public int layoutId() {
		return R.layout.fragment_formapplication_applying;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
