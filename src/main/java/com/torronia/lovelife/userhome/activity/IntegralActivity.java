/*
 * Hosts eight points-related fragments in one container and holds values about the merchant points
 * account being handled, exposed through getters and setters. setupViews creates all eight
 * fragments, sets the container layout and shows the first. switchFragment is public and the
 * fragments are public fields, so any holder of this activity can move to another step by passing
 * one of them.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;

public class IntegralActivity extends MainTabBaseActivity{

	public IntegralFragment1 integralFragment1;
	public IntegralFragment2 integralFragment2;
	public IntegralFragment3 integralFragment3;
	public IntegralFragment4 integralFragment4;
	public IntegralFragment5 integralFragment5;
	public IntegralFragment6 integralFragment6;
	public IntegralFragment7 integralFragment7;
	public IntegralFragment8 integralFragment8;

	private String pnt; // 积分数量
	private String chnlNm; // 积分商家名称
	private String chnlId; // 积分商家ID
	private String cardNo; // 优惠卡或会员卡卡号
	private String userNm; // 消费者在商家的名称
	private String imagePath; // 商家在心动生活中的图片

	public String getPnt() {
		return pnt;
	}
	public void setPnt(String pnt) {
		this.pnt = pnt;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getChnlNm() {
		return chnlNm;
	}
	public void setChnlNm(String chnlNm) {
		this.chnlNm = chnlNm;
	}
	public String getUserNm() {
		return userNm;
	}
	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getChnlId() {
		return chnlId;
	}
	public void setChnlId(String chnlId) {
		this.chnlId = chnlId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void setupViews() {
		super.setupViews();

		// The fragments are built before the first switch, since integralFragment1 is null until
		// initFragments runs.
		initFragments();
		// Must come before the switch, so that the fragment_container view the transaction targets
		// exists.
		setContentView(R.layout.fragment_container);
		switchFragment(integralFragment1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initFragments() {
		// Each fragment is created once per setupViews call and reused on every switch, so a step
		// shown twice is the same instance.
		integralFragment1 = new IntegralFragment1();
		integralFragment2 = new IntegralFragment2();
		integralFragment3 = new IntegralFragment3();
		integralFragment4 = new IntegralFragment4();
		integralFragment5 = new IntegralFragment5();
		integralFragment6 = new IntegralFragment6();
		integralFragment7 = new IntegralFragment7();
		integralFragment8 = new IntegralFragment8();
	}
	public void switchFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace drops the fragment currently in the container; no back-stack entry is added, so
		// the system back button does not return to the previous step.
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}
	
}
