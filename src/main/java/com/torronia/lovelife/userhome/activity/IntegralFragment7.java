/*
 * Shows a result screen inside IntegralActivity whose buttons and top bar only move the user to
 * other fragments held by that activity. onAttach stores the host activity, and every handler uses
 * it to call switchFragment. The add-again button, the top bar's left button and the back key lead
 * to integralFragment5. The back button leads to integralFragment1.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;

public class IntegralFragment7 extends BaseTabFragment
{

    private Button mButtonAdd;
    private Button mButtonBack;

    /**
     * Set in onAttach; the cast means attaching to any activity other than IntegralActivity throws
     * ClassCastException.
     */
    private IntegralActivity mActivity;

    @Override
    public void setUpViews()
    {
        super.setUpViews();
        initTopBar();
        // Both ids are looked up in the activity's view tree, not the fragment's own view; if one
        // is absent, findViewById returns null and the following setOnClickListener call throws.
        mButtonAdd = (Button) getActivity().findViewById(R.id.integral_add_again_button);
        mButtonBack = (Button) getActivity().findViewById(R.id.integral_back_button);
        mButtonAdd.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
    };

    @Override
    public void onClick(View v)
    {
        // Any id other than the two buttons matches no case and is ignored.
        switch (v.getId())
        {
        case R.id.integral_add_again_button:
            mActivity.switchFragment(mActivity.integralFragment5);
            break;
        case R.id.integral_back_button:
            mActivity.switchFragment(mActivity.integralFragment1);
            break;
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = (IntegralActivity) activity;
    }

    @Override
    public int layoutId()
    {
        return R.layout.fragment_integral7;
    }

    private void initTopBar()
    {
        // The TopBar lives in the activity layout, so this fragment sets its visibility and click
        // listener each time its views are set up.
        TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener()
        {
            // The right title is made visible, but its click does nothing.
            @Override
            public void rightClick()
            {

            }

            @Override
            public void leftClick()
            {
                mActivity.switchFragment(mActivity.integralFragment5);
            }

        });

    }

    @Override
    public void onBackPressed()
    {
        // Back returns to integralFragment5, the same target as the top bar's left button, not to
        // integralFragment1.
        mActivity.switchFragment(mActivity.integralFragment5);
    }

}
