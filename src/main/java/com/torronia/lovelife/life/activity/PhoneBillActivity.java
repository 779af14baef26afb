/*
 * Hosts the five steps of the recharge flow as fragments in one container. setupViews reads
 * flagIndex and creates fresh fragment instances. It then sets the container layout and shows the
 * fragment chosen by the step extra. The public fields and the order id accessors hold state that
 * other code can read and set through this activity.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;

/**
 * 充值中心
 *
 */
public class PhoneBillActivity extends MainTabBaseActivity {

	public PhoneBillFragment1 phoneBillFragment1;
	public PhoneBillFragment2 phoneBillFragment2;
	public PhoneBillFragment3 phoneBillFragment3;
	public PhoneBillFragment4 phoneBillFragment4;
	public PhoneBillFragment5 phoneBillFragment5;
	public Fragment mFragment;

	public String phone;// 手机号码
	public String payCharge;// 应付款

	private String orderId;

	public String flagIndex = "";

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("flagIndex")) {
				flagIndex = getIntent().getStringExtra("flagIndex");
			}
		}
		// Fragments are created anew on every setupViews call; earlier instances are not reused.
		initFragments();
		// The container layout must be set before switchFragment puts a fragment into
		// R.id.fragment_container.
		setContentView(R.layout.fragment_container);
		if (getIntent().getExtras() != null) {
			// Steps "1" to "4" pick the matching fragment and any other step value shows fragment
			// 5. With no step extra, nothing is placed in the container.
			if (getIntent().hasExtra("step")) {
				if (getIntent().getExtras().getString("step").equals("1")) {
					// Step 1 registers its fragment with the base class only before switching.
					// Steps 2 and 4 register before and after, and step 3 and the default register
					// only the returned fragment.
					super.setmFragment(phoneBillFragment1);
					mFragment = switchFragment(phoneBillFragment1,
							R.id.fragment_container);
				} else if (getIntent().getExtras().getString("step")
						.equals("2")) {
					super.setmFragment(phoneBillFragment2);
					mFragment = switchFragment(phoneBillFragment2,
							R.id.fragment_container);
					super.setmFragment(mFragment);
				} else if (getIntent().getExtras().getString("step")
						.equals("3")) {
					mFragment = switchFragment(phoneBillFragment3,
							R.id.fragment_container);
					super.setmFragment(mFragment);
				} else if (getIntent().getExtras().getString("step")
						.equals("4")) {
					super.setmFragment(phoneBillFragment4);
					mFragment = switchFragment(phoneBillFragment4,
							R.id.fragment_container);
					super.setmFragment(mFragment);
				} else {
					mFragment = switchFragment(phoneBillFragment5,
							R.id.fragment_container);
					super.setmFragment(mFragment);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 初始化Fragment
	 *
	 */
	private void initFragments() {
		phoneBillFragment1 = new PhoneBillFragment1();
		phoneBillFragment2 = new PhoneBillFragment2();
		phoneBillFragment3 = new PhoneBillFragment3();
		phoneBillFragment4 = new PhoneBillFragment4();
		phoneBillFragment5 = new PhoneBillFragment5();
	}

	/**
	 * This overload and the three-argument one only pass the call on to the base class.
	 */
	@Override
	protected Fragment switchFragment(Fragment fragment, int viewId) {
		return super.switchFragment(fragment, viewId);
	}

	public void switchFragment(Fragment fragment) {
		// Replaces the container's content without adding a back stack entry, so back does not
		// return to the previous step. The commit runs later on the main thread, not at once.
		FragmentTransaction ft = PhoneBillActivity.this
				.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

	@Override
	protected Fragment switchFragment(Fragment fragment, int viewId,
			boolean isBackStack) {
		return super.switchFragment(fragment, viewId, isBackStack);
	}
}
