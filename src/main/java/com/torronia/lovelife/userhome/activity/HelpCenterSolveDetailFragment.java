/*
 * Shows the help center's problem-solution detail page from a fixed layout. When its views are set
 * up, it sets the top title of the host HelpCenterActivity, which onAttach casts to, so it must be
 * attached to one.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;

public class HelpCenterSolveDetailFragment extends BaseTabFragment{
	
	private HelpCenterActivity mActivity;
	
	/**
	 *This method will be invoked when the fragment has attach to the Activity
	 */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		mActivity=(HelpCenterActivity) activity;
	}
	
	@Override
	public int layoutId() {
		return R.layout.fragment_help_center_solve_detail;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setUpViews(){
		super.setUpViews();
		
		
    	//顶部标题的设置
    	mActivity.changeTopTitle(this.getString(R.string.help_center_problem_solve));
	}
}
