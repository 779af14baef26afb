/*
 * Shows the help center's account questions as a list and opens a page when a row with a target is
 * tapped. setUpViews builds five fixed HelpCenterDefaultItem entries, each holding a fragment
 * class name or null, and binds them through HelpCenterDefaultAdapter. On a tap, a non-null class
 * name is instantiated by reflection and its name is pushed onto HelpCenterActivity.classStack.
 * The host then swaps that fragment in, which lets the activity's back button rebuild the previous
 * page later. The fragment must be attached to a HelpCenterActivity, whose title it also sets.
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

public class HelpCenterAccountFragment extends BaseTabFragment{

	/**
	 * Set in onAttach; setUpViews uses it for the adapter, fragment switching and the title, so it
	 * relies on onAttach having run first.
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
		return R.layout.fragment_help_center_account;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setUpViews(){
		super.setUpViews();
		
		//创建并初始化列表内容相关的变量
		ListView mDefaultList=(ListView) view.findViewById(R.id.help_center_default_list);
    	
    	// Final so the click listener below can read the entry at the tapped position.
    	final ArrayList<HelpCenterDefaultItem> mDatas=new ArrayList<HelpCenterDefaultItem>();
    	
    	HelpCenterDefaultItem item1=new HelpCenterDefaultItem();
    	item1.setName("账户密码忘记找回办法");
    	// Only this first entry names a class; the other four hold null, so tapping them does
    	// nothing.
    	item1.setStartClass("com.torronia.lovelife.userhome.activity.HelpCenterSolveDetailFragment");
    	mDatas.add(item1);
    	
    	HelpCenterDefaultItem item2=new HelpCenterDefaultItem();
    	item2.setName("如何注册心动生活账户？");
    	item2.setStartClass(null);
    	mDatas.add(item2);
    	
    	HelpCenterDefaultItem item3=new HelpCenterDefaultItem();
    	item3.setName("如何修改心动生活会员名？");
    	item3.setStartClass(null);
    	mDatas.add(item3);
    	
    	HelpCenterDefaultItem item4=new HelpCenterDefaultItem();
    	item4.setName("如何验证/绑定手机？");
    	item4.setStartClass(null);
    	mDatas.add(item4);
    	
    	HelpCenterDefaultItem item5=new HelpCenterDefaultItem();
    	item5.setName("如何申请账户申诉？");
    	item5.setStartClass(null);
    	mDatas.add(item5);
    	
    	//使用数据适配器设置ListView的内容来源
    	HelpCenterDefaultAdapter mAdapter=new HelpCenterDefaultAdapter(mActivity,mDatas);
    	mDefaultList.setAdapter(mAdapter);
    	
    	//为ListView设置每项内容被点击时的监听器以及监听器的功能
    	mDefaultList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Rows whose class name is null are ignored.
				if(mDatas.get(position).getStartClass()!=null){
					Fragment mFragment;
					try {
						// Class.forName plus newInstance needs the named class to be a Fragment
						// with an accessible no-argument constructor. A wrong name or an
						// inaccessible constructor ends in the catches below, which only print the
						// trace and leave the page and stack as they were.
						mFragment=(Fragment) Class.forName(mDatas.get(position).getStartClass()).newInstance();
						// Pushed before the switch, so the top of the stack names the fragment
						// about to be shown; the activity's back handler rebuilds the entry just
						// below it.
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
    	mActivity.changeTopTitle(this.getString(R.string.help_center_problem_account));
	}
}
