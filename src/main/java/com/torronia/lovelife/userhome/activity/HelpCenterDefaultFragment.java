/*
 * Shows the help center's landing page, a list of common questions that each open the
 * problem-detail fragment. setUpViews fills eleven fixed HelpCenterDefaultItem entries, every one
 * naming HelpCenterSolveDetailFragment by its full class name. It binds them with
 * HelpCenterDefaultAdapter and sets the title to the general help-center string. When a row is
 * tapped, its class is created by reflection, the name is pushed onto
 * HelpCenterActivity.classStack, and the host is told to switch. The activity's back button can
 * then return here by rebuilding this class from the stack. The fragment must be attached to a
 * HelpCenterActivity.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.HelpCenterDefaultAdapter;
import com.torronia.lovelife.userhome.model.HelpCenterDefaultItem;

import java.util.ArrayList;

public class HelpCenterDefaultFragment extends BaseTabFragment{

	/**
	 * Set in onAttach, where the cast fails for any other activity type; setUpViews uses it for
	 * the adapter, the switching and the title.
	 */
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
		return R.layout.fragment_help_center_default;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setUpViews(){
		super.setUpViews();
		
		//创建并初始化列表内容相关的变量
		ListView mDefaultList=(ListView) view.findViewById(R.id.help_center_default_list);
    	
    	// Final so the click listener reads the tapped entry from this same list.
    	final ArrayList<HelpCenterDefaultItem> mDatas=new ArrayList<HelpCenterDefaultItem>();
    	
    	HelpCenterDefaultItem item1=new HelpCenterDefaultItem();
    	item1.setName("账户密码忘记找回办法");
    	// Every entry here names the same detail class, so each tap opens the same detail page
    	// whichever row was chosen; the row's name is not passed on.
    	item1.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item1);
    	
    	HelpCenterDefaultItem item2=new HelpCenterDefaultItem();
    	item2.setName("如何获取金钥匙？");
    	item2.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item2);
    	
    	HelpCenterDefaultItem item3=new HelpCenterDefaultItem();
    	item3.setName("交易遇到问题详情页");
    	item3.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item3);
    	
    	HelpCenterDefaultItem item4=new HelpCenterDefaultItem();
    	item4.setName("如何修改心动生活会员名？");
    	item4.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item4);
    	
    	HelpCenterDefaultItem item5=new HelpCenterDefaultItem();
    	item5.setName("未收到货或未发货怎么办？");
    	item5.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item5);
    	
    	HelpCenterDefaultItem item6=new HelpCenterDefaultItem();
    	item6.setName("可以一次性把金币用光吗？");
    	item6.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item6);
    	
    	HelpCenterDefaultItem item7=new HelpCenterDefaultItem();
    	item7.setName("如何修改心动生活会员名");
    	item7.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item7);
    	
    	HelpCenterDefaultItem item8=new HelpCenterDefaultItem();
    	item8.setName("如何验证/绑定手机？");
    	item8.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item8);
    	
    	HelpCenterDefaultItem item9=new HelpCenterDefaultItem();
    	item9.setName("如何领取任务？");
    	item9.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item9);
    	
    	HelpCenterDefaultItem item10=new HelpCenterDefaultItem();
    	item10.setName("如何获取金钥匙？");
    	item10.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item10);
    	
    	HelpCenterDefaultItem item11=new HelpCenterDefaultItem();
    	item11.setName("退款成功后钱款去向？");
    	item11.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item11);
    	
    	//使用数据适配器设置ListView的内容来源
    	HelpCenterDefaultAdapter mAdapter=new HelpCenterDefaultAdapter(mActivity,mDatas);
    	// Row positions match list indexes, so tapping the fifth row reads mDatas.get(4) in the
    	// listener below.
    	mDefaultList.setAdapter(mAdapter);
    	
    	//为ListView设置每项内容被点击时的监听器以及监听器的功能
    	mDefaultList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The null check keeps rows without a target inert; every row built above has one.
				if(mDatas.get(position).getStartClass()!=null){
					Fragment mFragment;
					try {
						// A wrong class name, or a class that is not public or lacks a no-argument
						// constructor, ends in one of the catches, which print the trace and leave
						// the page and stack untouched.
						mFragment=(Fragment) Class.forName(mDatas.get(position).getStartClass()).newInstance();
						// Pushed before switching, so after one tap from the landing page the
						// stack is [this class, detail class]. The activity's back button then
						// rebuilds this list page from the entry below the top.
						HelpCenterActivity.classStack.push(mFragment.getClass().getName());
						mActivity.switchFragment(mFragment);
					} catch (java.lang.InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
    		
    	});
    	//顶部标题的设置
    	mActivity.changeTopTitle(this.getString(R.string.help_center));
	}
}
