/*
 * Shows the user's saved goods and saved stores on two tabbed pages and lets the user switch both
 * lists into an edit mode where single rows or a whole list can be removed. setupViews builds the
 * pager and the top bar; onWindowFocusChanged then takes the list views, buttons, empty-state
 * panels and data lists out of the two fragments' views and wires their click handlers. The top
 * bar's right button rebuilds both list adapters with their delete panels shown or hidden. Every
 * removal goes through delshop, with type "1" for goods and "2" for stores, and the shared flag
 * field tracks edit mode across the top bar, the row buttons and the delete-all dialogs.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.adapter.MycollectionGoodsAdapter;
import com.torronia.lovelife.userhome.adapter.MycollectionTabAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.CollectGModel;
import com.torronia.lovelife.userhome.model.CollectSModel;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收藏，显示我收藏的商品，商铺
 */

public class MyCollectionActivity extends MainTabBaseActivity {
	
	private TopBar topBar;
	/**
	 * True while the lists are in normal view mode and false while edit mode shows the delete
	 * controls; rightClick flips it, and each path that empties a list sets it back to true.
	 */
	private Boolean flag=true;
	private TabPageIndicator mTabPageIndicator;
	private ViewPager mViewPager;
	private MycollectionTabAdapter mAdapter;
	
    private PullToRefreshListView mListView;
    private PullToRefreshListView mListView2;
    private MycollectionGoodsAdapter goodsadapter;
    /**
     * These lists start empty and are replaced by the lists returned from fragment1.getList() and
     * fragment2.getList2() in rightClick and onWindowFocusChanged.
     */
    private List<CollectGModel.CollectGoodsItem> list=new ArrayList<CollectGModel.CollectGoodsItem>();
    private List<CollectSModel.CollectStoreItem> list2=new ArrayList<CollectSModel.CollectStoreItem>();
    private CommonAdapter<CollectGModel.CollectGoodsItem> goodscommonAdapter;
    private CommonAdapter<CollectSModel.CollectStoreItem> storecommonAdapter;
    /**
     * These views come from inside the fragments' views, not from the activity layout, and stay
     * null until onWindowFocusChanged has run.
     */
    private RelativeLayout ly_button,ly_button2;
    private Button deleteall_1,deleteall_2;
    private RelativeLayout no_goods1,no_stores2;
  
	private MyCollectionFragment1 fragment1;
	private MyCollectionFragment2 fragment2;
	
    @Override
	protected void setupViews() {
		super.setupViews();
		setContentView(R.layout.activity_mycollection);
		
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
		mAdapter = new MycollectionTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Binds the tab indicator to the pager and selects page 0, the goods page.
		mTabPageIndicator.setViewPager(mViewPager,0);
		
		initTopBar();
	}

	private void initTopBar(){
		topBar= (TopBar) findViewById(R.id.mycollection_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			
			@Override
			public void rightClick() {
				// Both branches re-read the fragment lists and rebuild both adapters so every
				// row's delete panel appears or disappears. This handler uses ly_button and
				// fragment1, so it needs onWindowFocusChanged to have run first.
				if (flag) {
					ly_button.setVisibility(View.VISIBLE);
					ly_button2.setVisibility(View.VISIBLE);
					list=fragment1.getList();
					list2=fragment2.getList2();
					setgoodsListView(list, true);
					setstoreListView(list2, true);
					topBar.getRightTitle().setText("完成");
					// The expression equals !flag, so true becomes false here and false becomes
					// true in the other branch.
					flag= !flag ? true : false;
				}else {
					ly_button.setVisibility(View.GONE);
					ly_button2.setVisibility(View.GONE);
					list=fragment1.getList();
					list2=fragment2.getList2();
					setgoodsListView(list, false);
					setstoreListView(list2, false);
					topBar.getRightTitle().setText("编辑");
					flag= !flag ? true : false;
				}
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		
	}
	
	/**
	 * Builds a new adapter over the given list on each call and sets it on mListView; Flag decides
	 * whether each row's delete panel is visible.
	 */
	private void setgoodsListView(final List<CollectGModel.CollectGoodsItem> list, final boolean Flag) {
		
		goodscommonAdapter = new CommonAdapter<CollectGModel.CollectGoodsItem>(this, list, R.layout.item_collectiongoods) {
			@Override
			public void convert(final ViewHolder helper, final CollectGModel.CollectGoodsItem item) {
				helper.setBacByUrl(R.id.iv_logo, item.getpSIcon());
				helper.setText(R.id.tv_title,item.getpName());
				helper.setText(R.id.tv_description_goods,item.getCate());
				helper.setText(R.id.tv_place,item.getArea());
				helper.setText(R.id.tv_coin_value,item.getGoldPrice());
				helper.setText(R.id.tv_money_value,item.getPrice());
				helper.setText(R.id.tv_count_value,item.getSales());
				helper.setText(R.id.tv_type,item.getNote());
				helper.setText(R.id.tv_coin,"金币");
				helper.setText(R.id.tv_money,"￥");
				helper.setText(R.id.tv_count,"已售:");
				if (Flag) {
					helper.getView(R.id.ly_delete).setVisibility(View.VISIBLE);
				}else {
					helper.getView(R.id.ly_delete).setVisibility(View.GONE);
				}
				helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The delete request is sent and the row is removed locally right away,
						// without waiting for the server reply.
						delshop("1",item.getpId());
						// helper.getPosition() gives the index of the row being bound, so the
						// matching item is removed from the list.
						list.remove(helper.getPosition());
						notifyDataSetChanged();
						ToastUtils.showShort(MyCollectionActivity.this, "删除成功");
						// Once the last goods row is gone, the empty panel is shown, the
						// delete-all bar is hidden and the top bar is reset to "编辑", with flag
						// true so the next right click enters edit mode again.
						if (list.size()==0) {
							no_goods1.setVisibility(View.VISIBLE);
							ly_button.setVisibility(View.GONE);
							topBar.getRightTitle().setText("编辑");
							flag=true;
						}
					}
				});
			}

 };
		mListView.setAdapter(goodscommonAdapter);
	}
	
	/**
	 * The parameter flag shadows the field of the same name, so inside convert flag means the
	 * parameter; this is why the reset below qualifies the field with MyCollectionActivity.this.
	 */
	private void setstoreListView(final List<CollectSModel.CollectStoreItem> list, final boolean flag) {
		
		storecommonAdapter = new CommonAdapter<CollectSModel.CollectStoreItem>(this, list, R.layout.item_collectionstores) {
			@Override
			public void convert(final ViewHolder helper, final CollectSModel.CollectStoreItem item) {
				helper.setBacByUrl(R.id.iv_logo, item.getsIcon());
				helper.setText(R.id.tv_title,item.getsName());
				helper.setText(R.id.tv_description,item.getCate());
				helper.setText(R.id.tv_place,item.getCity());
				if (flag) {
					helper.getView(R.id.ly_delete_stores).setVisibility(View.VISIBLE);
				}else {
					helper.getView(R.id.ly_delete_stores).setVisibility(View.GONE);
				}
				helper.getView(R.id.btn_delete_stores).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						delshop("2",item.getsId());
						// Removes from the field list2 while the size check below reads the
						// parameter list; rightClick passes list2 as that parameter, so in that
						// call both names refer to the same list.
						list2.remove(helper.getPosition());
						notifyDataSetChanged();
						ToastUtils.showShort(MyCollectionActivity.this, "删除成功");
						if (list.size()==0) {
							no_stores2.setVisibility(View.VISIBLE);
							ly_button2.setVisibility(View.GONE);
							topBar.getRightTitle().setText("编辑");
							MyCollectionActivity.this.flag=true;
						}
					}
				});
			}

 };
		mListView2.setAdapter(storecommonAdapter);
	}
	
	/**
	 * type tells the server what the ids are: "1" for product ids and "2" for store ids.
	 * prAndShopId is either one id from a row button or a comma-joined list from delete all. On a
	 * success reply nothing more happens, because callers have already updated the lists; a failed
	 * reply shows the server's message.
	 */
	private void delshop(String type,final String prAndShopId) {
		// The login token is read from shared preferences and sent with each delete request.
		final String token= ShareprefectUtils.getString("token");
		UserManager.getInstance(this).delShop(token, prAndShopId, type, AppContants.DELSHOP, new NetWorkRequestHandle("正在加载...",this) {
			
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json字符串内容" + response.toString());
				Gson gson=new Gson();
				BaseModel baseModel=gson.fromJson(response.toString(), BaseModel.class);
				if (baseModel.getSuccess()) {
				}else {
					ToastUtils.showShort(MyCollectionActivity.this, baseModel.getErrorMsg());
				}
			}
			
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("错误信息" + errorMsg);
				ToastUtils.showShort(MyCollectionActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}
	
	/**
	 * The product detail reply is not parsed here; its raw JSON string is passed to the product
	 * detail page under the key "json".
	 */
	private void getProductDetail(String productCd) {
		LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL, new NetWorkRequestHandle("正在加载...",this) {
			
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("json", response.toString());
				UIHelper.switchPage(MyCollectionActivity.this, AppContants.APP_PRODUCT_DETAIL, param, "1");
			}
			
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(MyCollectionActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so views are looked up and listeners are set again each
		// time; it requires fragment1.view and fragment2.view to be non-null by then.
		fragment1=(MyCollectionFragment1) mAdapter.getItem(0);
		fragment2=(MyCollectionFragment2) mAdapter.getItem(1);
		ly_button=(RelativeLayout) fragment1.view.findViewById(R.id.ly_button);
		ly_button2=(RelativeLayout) fragment2.view.findViewById(R.id.ly_button);
		deleteall_1=(Button) fragment1.view.findViewById(R.id.btn_delete_all_collection1);
		deleteall_2=(Button)fragment2.view.findViewById(R.id.btn_delete_all_collection2);
		mListView=(PullToRefreshListView) fragment1.view.findViewById(R.id.lv_goods);
		mListView2=(PullToRefreshListView) fragment2.view.findViewById(R.id.lv_stores);
		list=fragment1.getList();
		list2=fragment2.getList2();
		no_goods1=(RelativeLayout)fragment1.view.findViewById(R.id.no_goods_collection);
		no_stores2=(RelativeLayout)fragment2.view.findViewById(R.id.no_store_collection);
		
		
		deleteall_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertDialog(MyCollectionActivity.this).builder().setMsg("确定全部删除？").
				setPositiveButton("确认",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The non-empty check matters, because the delete routine trims the last
						// character, and on an empty list length-1 is -1 and substring would
						// throw.
						if (list.size()!=0) {
							deleteMyCollectionGoods();
						}else {
							ToastUtils.showShort(MyCollectionActivity.this, "没有可编辑的收藏");
							ly_button.setVisibility(View.GONE);
							topBar.getRightTitle().setText("编辑");
						}
					}
					
					private void deleteMyCollectionGoods(){
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < list.size(); i++) {
							// For example, ids "12" and "30" build "12,30," and the trim below
							// gives "12,30".
							sb.append(list.get(i).getpId()+",");
						}
							String str=sb.toString();
							String prAndShopId=str.substring(0, str.length()-1);
							delshop("1", prAndShopId);
							// removeAll(list) empties the list in place, so the adapter built over
							// it shows no rows after notifyDataSetChanged.
							list.removeAll(list);
							goodscommonAdapter.notifyDataSetChanged();
							ly_button.setVisibility(View.GONE);
							ly_button2.setVisibility(View.GONE);
							topBar.getRightTitle().setText("编辑");
							no_goods1.setVisibility(View.VISIBLE);
							flag=true;
					}
				}).setNegativeButton("取消",  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showShort(MyCollectionActivity.this, "没有可编辑的收藏");
					}
				}).show();
			}
		});
		
		deleteall_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			new AlertDialog(MyCollectionActivity.this).builder().setMsg("确定全部删除？").
			setPositiveButton("确认",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same guard as on the goods page, for the same substring reason.
					if (list2.size()!=0) {
						deleteMycollectionStore();
					}else {
						ToastUtils.showShort(MyCollectionActivity.this, "没有可编辑的收藏");
				        ly_button2.setVisibility(View.GONE);
						topBar.getRightTitle().setText("编辑");
					}
				}
				
				private void deleteMycollectionStore() {
					 StringBuffer sb = new StringBuffer();
					for (int i = 0; i < list2.size(); i++) {
						sb.append(list2.get(i).getsId()+",");
					}
					String str=sb.toString();
					String prAndShopId=str.substring(0, str.length()-1);
					delshop("2", prAndShopId);
					// Empties the store list in place before the server reply arrives, then hides
					// both edit bars and shows the empty stores panel.
					list2.removeAll(list2);
					storecommonAdapter.notifyDataSetChanged();
					ly_button.setVisibility(View.GONE);
					ly_button2.setVisibility(View.GONE);
					topBar.getRightTitle().setText("编辑");
					no_stores2.setVisibility(View.VISIBLE);
					flag=true;
				}
			}).setNegativeButton("取消",  new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
			}
		});
		
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	// The click position is one ahead of the data index, so position 1 reads list item
		    	// 0.
		    	getProductDetail(list.get(position-1).getpId());

			}
		});
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 Map<String, Object> param = new HashMap<String, Object>();
	             // The store id is passed under the key "stordId" exactly as spelled here, and the
	             // shop page is opened with FLAG_ACTIVITY_CLEAR_TOP.
	             param.put("stordId", list2.get(position-1).getsId());
	             UIHelper.switchPage(MyCollectionActivity.this, AppContants.APP_LOVE_LIFE_SHOPMAIN,  param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		});
	}

	
}
