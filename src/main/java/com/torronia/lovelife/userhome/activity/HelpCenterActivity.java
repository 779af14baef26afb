/*
 * Hosts the help-center pages in one container, swapping fragments and keeping a stack of fragment
 * class names so the top bar's back button can step back. setupViews wires four category buttons
 * and the top bar and clears the stack. It then creates the fragments and pushes and shows the
 * default page, so the stack starts with one entry. A category tap cuts the stack back to that
 * bottom entry before pushing the category page, while fragments opened from list rows push their
 * own names. Back rebuilds the page named by the second-from-top entry and pops, or closes the
 * activity when one entry is left.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

import java.util.Stack;

/**
 * 帮助中心Activity
 */
@ContentView(R.layout.activity_help_center)
public class HelpCenterActivity extends MainTabBaseActivity {

	/**
	 * Static, so it is shared by all instances of this activity and is pushed directly by the
	 * help-center fragments; initViews clears it on each setup.
	 */
	public static Stack<String> classStack=new Stack<String>();
	
	/**
	 * Created in initFragment; the default page is pushed and shown first, and the other four are
	 * shown by the category buttons.
	 */
	public Fragment mDefaultFragment,mAccountFragment,mOrderFragment,mPayFragment,mIntegralFragment;
	
	private TextView mTitle;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		// initViews must run before initFragment, because it clears classStack and initFragment
		// then pushes the default page onto the emptied stack.
		initViews();
        initFragment();
	}

	/**
	 * 初始化布局
	 */
	private void initViews(){
		//为四个问题分类按钮设置点击事件
		findViewById(R.id.help_center_problem_account).setOnClickListener(onClickListener);
		findViewById(R.id.help_center_problem_order).setOnClickListener(onClickListener);
		findViewById(R.id.help_center_problem_pay).setOnClickListener(onClickListener);
		findViewById(R.id.help_center_problem_integral).setOnClickListener(onClickListener);
		//设置顶部Title以及监听器
		TopBar mTopBar=(TopBar) findViewById(R.id.help_center_top);
		mTopBar.setLeftButtonIsvisable(true);
		mTopBar.setTitleIsvisable(true);
		mTopBar.setRightTitleIsvisable(false);
		mTopBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener(){

			@Override
			public void leftClick() {
				// Example: the stack [Default, Account, Detail] has size 3, so index 1 (Account)
				// is rebuilt as a fresh instance and shown, and Detail is popped, leaving
				// [Default, Account].
				if(classStack.size()>1){
					Fragment mFragment;
					try {
						mFragment=(Fragment) Class.forName(classStack.get(classStack.size()-2)).newInstance();
						switchFragment(mFragment);
						// Popped only after the switch call succeeds, so a failed reflection
						// leaves the stack unchanged.
						classStack.pop();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}else{
					// With only the default page left on the stack, or an empty stack, back leaves
					// the help center.
					HelpCenterActivity.this.finish();
				}
			}

			@Override
			public void rightClick() {
				
			}
			
		});
		// Stored for changeTopTitle, which each help-center fragment calls when its views are set
		// up.
		mTitle=mTopBar.getTitle();
		
		//类路径控制记录，用于实现返回上一页操作
		if(classStack==null){
			classStack=new Stack<String>();
		}
		// Cleared because the static stack may still hold names from an earlier instance of this
		// activity.
		classStack.clear();
	}
	
	/**
	 * 初始化Fragment对象
	 */
	private void initFragment(){
		mDefaultFragment=new HelpCenterDefaultFragment();
		mAccountFragment=new HelpCenterAccountFragment();
		mOrderFragment=new HelpCenterAccountFragment();
		mPayFragment=new HelpCenterAccountFragment();
		mIntegralFragment=new HelpCenterAccountFragment();
		
		//类路径进栈，然后切换Fragment
		classStack.push(mDefaultFragment.getClass().getName());
		switchFragment(mDefaultFragment);
	}
	
	//按钮设置监听器
	private View.OnClickListener onClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			//清空大于一个元素的类路径记录栈
			while(classStack.size()>1){
				classStack.pop();
			}
			if (v.getId()==R.id.help_center_problem_account) {
				classStack.push(mAccountFragment.getClass().getName());
				switchFragment(mAccountFragment);
			}else if (v.getId()==R.id.help_center_problem_order) {
				classStack.push(mOrderFragment.getClass().getName());
				switchFragment(mOrderFragment);
			}else if (v.getId()==R.id.help_center_problem_pay) {
				classStack.push(mPayFragment.getClass().getName());
				switchFragment(mPayFragment);
			}else if (v.getId()==R.id.help_center_problem_integral) {
				classStack.push(mIntegralFragment.getClass().getName());
				switchFragment(mIntegralFragment);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * @category Fragment控制方法
	 */
	public void switchFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment is in the container, so one help page shows at a time;
		// commit schedules the change rather than applying it at once.
		ft.replace(R.id.help_center_fragment, fragment);
		ft.commit();
	}
	/**
	 * @category 修改顶部标题
	 */
	public void changeTopTitle(String title){
		// mTitle is null until initViews has run.
		mTitle.setText(title);
	}
}
