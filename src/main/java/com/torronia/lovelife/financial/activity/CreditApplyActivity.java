package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;

@ContentView(R.layout.activity_credit_apply)
public class CreditApplyActivity extends BaseActivity {

    @ViewInject(R.id.business_expandable_container)
    private ViewGroup bussinessContainer;

    @ViewInject(R.id.business_object_expandable_container)
    private ViewGroup bussinessObjectContainer;

    @ViewInject(R.id.business_step_expandable_container)
    private ViewGroup bussinessStepContainer;

    @ViewInject(R.id.apply_expandable_container)
    private ViewGroup applyContainer;

    /**
     * One flag and one saved height track the single expanded container among the four sections.
     */
    private boolean isExpanded = false;

    private int lastHeight = 0;

    private ViewGroup expandedGroup;

    @OnClick(R.id.apply_business_arrow)
    public void businessArrowBtnClick(View view) {
        expandText(bussinessContainer);
    }

    @OnClick(R.id.apply_business_object_arrow)
    public void businessObjectArrowBtnClick(View view) {
        expandText(bussinessObjectContainer);
    }

    @OnClick(R.id.apply_arrow)
    public void applyArrowBtnClick(View view) {
        expandText(applyContainer);
    }

    @OnClick(R.id.business_step_arrow)
    public void bussinessStepArrowBtnClick(View view) {
        expandText(bussinessStepContainer);
    }

    @OnClick(R.id.apply_btn)
    public void applyBtnClick(View view) {
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    /**
     * The first call saves the current pixel height and sets height 0 with weight 6, so the parent
     * LinearLayout sizes the section by weight. The next call restores the saved height of the
     * expanded section, then expands the given one if it is another. Each call builds new params,
     * which drops any margins set in the layout.
     */
    private void expandText(ViewGroup viewGroup) {
        if (isExpanded) {
            expandedGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastHeight));
            expandedGroup.invalidate();
            isExpanded = !isExpanded;
            if (expandedGroup == viewGroup) {
                return;
            }
        }
        lastHeight = viewGroup.getHeight();
        expandedGroup = viewGroup;
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 6));
        viewGroup.invalidate();
        isExpanded = !isExpanded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
