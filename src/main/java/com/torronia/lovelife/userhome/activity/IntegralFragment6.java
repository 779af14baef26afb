/*
 * Success screen after binding a card. Its add-again button returns to the bind form
 * integralFragment5, and its back button goes to integralFragment1. The top bar's left button and
 * the back key also return to integralFragment5.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;

/**
 * 积分绑卡页面2
 */
public class IntegralFragment6 extends BaseTabFragment {

	/**
	 * Set in onAttach and used for every navigation from this page.
	 */
	private IntegralActivity mActivity;

	private Button mButtonAdd, mButtonBack;

	@Override
	public void setUpViews() {
		super.setUpViews();
		initTopBar();
		mButtonAdd = (Button) getActivity().findViewById(R.id.integral_add_again_button);
		mButtonBack = (Button) getActivity().findViewById(R.id.integral_back_button);
		mButtonAdd.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (IntegralActivity) activity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.integral_add_again_button:
			mActivity.switchFragment(mActivity.integralFragment5);
			
			break;
		case R.id.integral_back_button:
			mActivity.switchFragment(mActivity.integralFragment1);
			
			break;

		default:
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_integral6;
	}

	private void initTopBar() {
		TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);

		TopBar.topBarOnclickListener listener = new TopBar.topBarOnclickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {

				// Unlike the page's own back button, the top bar and back key lead to the bind
				// form rather than integralFragment1.
				mActivity.switchFragment(mActivity.integralFragment5);
				
			}
		};
		topBar.setTopBarOnclickListener(listener);

	}
	

    @Override
    public void onBackPressed() {
    	mActivity.switchFragment(mActivity.integralFragment5);
    }
}
