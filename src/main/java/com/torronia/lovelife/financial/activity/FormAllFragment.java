/*
 * Supplies the query for the tab that lists every application. FormParentFragment calls initDatas,
 * which sends an empty auditStatus with the saved token, a page size of ten and the current page.
 */
package com.torronia.lovelife.financial.activity;

import android.view.View;

import com.torronia.lovelife.R;
import com.ry.common.utils.ShareprefectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部
 */
public class FormAllFragment extends FormParentFragment {
	@Override
	public void initDatas(boolean bUpToRefresh) {
		// The token is reread on each load, so the latest saved token is always the one sent.
		mToken = ShareprefectUtils.getString("token");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auditStatus", "");
		params.put("token", mToken);
		params.put("showNum", 10);
		params.put("pagex", mCurrentPage);
		queryOrderData(params, bUpToRefresh);
	}
	
	@Override
	public int layoutId() {
		return R.layout.fragment_formapplication_all;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
