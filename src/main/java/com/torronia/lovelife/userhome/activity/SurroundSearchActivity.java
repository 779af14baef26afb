/*
 * Runs a search screen where a keyword can be typed, tapped from the recent-history chips, or
 * tapped from a server-supplied hot-search list. Each of these three paths first rewrites the
 * comma-separated "goodsName" preference so the chosen keyword is stored once and last. It then
 * opens the search page with "goodsName" and a "type" of "P" or "C", taken from the label that the
 * popup switches. onStart rebuilds the history chips from that preference, newest first, while
 * setupViews requests the hot list once. Size changes of the root layout show or hide the "取消"
 * button as the soft keyboard appears or goes.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.ActionItem;
import com.torronia.lovelife.common.wiget.CustomRelativeLayout;
import com.torronia.lovelife.common.wiget.FlowLayout;
import com.torronia.lovelife.common.wiget.TitlePopup;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.HotSearchModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_surround_search)
public class SurroundSearchActivity extends BaseActivity implements
		CustomRelativeLayout.OnSizeChangedListener, View.OnClickListener {
	
	/**
	 * Holds one chip per stored history keyword; onStart rebuilds it and the delete_all click
	 * empties it.
	 */
	private FlowLayout historysearch;

	/**
	 * Filled only by the hot-search response in loadItems; it is not cleared before chips are
	 * added.
	 */
	private FlowLayout hotsearch;
	
	/**
	 * Keyword input; pressing Enter here runs the search.
	 */
	private EditText goods;
	@ViewInject(R.id.outer)
	private CustomRelativeLayout out; // 自定义根布局，用于监听软键盘的出现和消失。

	private boolean isFisrstInit = true;//软键盘是否是第一次init
	
	@ViewInject(R.id.search_goto_back)
	private ImageView search_goto_back;
	
	@ViewInject(R.id.search)
	private TextView search;       
	
	private LayoutInflater mInflater;
	private TitlePopup titlePopup; //搜索类型切换
	/**
	 * Search-type label: the text "商品" sends type "P" and any other text sends "C"; the popup item
	 * handler sets it.
	 */
	private TextView type;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		historysearch = (FlowLayout) findViewById(R.id.historysearch);
		hotsearch = (FlowLayout) findViewById(R.id.hotsearch);
		goods = (EditText) findViewById(R.id.goods);
		type = (TextView) findViewById(R.id.goods_tv);
		mInflater = LayoutInflater.from(this);
		initTitlePopup();
		// Both branches navigate; only a non-empty keyword is recorded in the history preference
		// first.
		goods.setOnKeyListener(new View.OnKeyListener() {
			
			
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so the key release of the same Enter press does not
				// search a second time.
				if(event.getAction()==KeyEvent.ACTION_DOWN){
				    if(keyCode==KeyEvent.KEYCODE_ENTER){
				    	if(goods.getText().toString().length()!=0){
				    		StringBuffer bs = new StringBuffer();
				    		StringBuffer newbfs = new StringBuffer();
				    		// The history is stored as "a,b," with a trailing comma, so appending
				    		// "c," gives "a,b,c," and split(",") drops the trailing empty piece to
				    		// give [a, b, c].
				    		bs.append(ShareprefectUtils.getString("goodsName"));
				    		bs.append(goods.getText().toString()+",");
				    		String his = new String(bs);
				    		String strs[]=his.split(",");
				    		for(int i=0;i<strs.length;i++){
				    			// Blanks every earlier copy of the newly added last entry, e.g.
				    			// [tea, rice, tea] becomes ["", rice, tea], so a repeated keyword
				    			// moves to the end.
				    			if(strs[strs.length-1].equals(strs[i])&&i!=strs.length-1){
				    				strs[i]="";
				    			}
				    		}
				    		// Rejoins the non-blank entries with trailing commas, e.g. ["", rice,
				    		// tea] becomes "rice,tea,", keeping the format that the next append
				    		// expects.
				    		for(int i=0;i<strs.length;i++){
				    			if(strs[i].equals("")){
				    				
				    			}else{
				    				newbfs.append(strs[i]+",");
				    			}
				    		}
				    		ShareprefectUtils.saveString("goodsName", newbfs.toString());
				    		/**
				    		 *进入商品   goodsName   type
				    		 */
				    		Map<String, Object> param = new HashMap<String, Object>();
							if(type.getText().toString().equals("商品")){
								param.put("type", "P");
							}else {
								param.put("type", "C");
							}
				    		param.put("goodsName", goods.getText().toString());
							UIHelper.switchPage(
									SurroundSearchActivity.this, AppContants.APP_LOVE_LIFE_SEARCH, param,
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	}else{
				    		Map<String, Object> param = new HashMap<String, Object>();
				    			param.put("goodsName", goods.getText().toString());
							if(type.getText().toString().equals("商品")){
								param.put("type", "P");
							}else {
								param.put("type", "C");
							}
							UIHelper.switchPage(
									SurroundSearchActivity.this, AppContants.APP_LOVE_LIFE_SEARCH, param,
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	}
				    }
				}
				// Returning false leaves the key event unconsumed, so the EditText still gets its
				// default handling.
				return false;
			}
		});
		loadItems();
	    search_goto_back.setOnClickListener(this);
	    out.setOnSizeChangedListener(this);
	    search.setOnClickListener(this);
	}
    
	
	/**
	 * 在页面显示的时候加载缓存中的搜索关键字来显示
	 */
	protected void onStart(){
		super.onStart();
		// If nothing is stored, the existing chips are left untouched; otherwise they are all
		// replaced.
		String str = ShareprefectUtils.getString("goodsName");
		if(!str.equals("")){
			LogUtils.d("数据"+str);
			final String strs[]=str.split(",");
			historysearch.removeAllViews();
			// Iterates from the end because new keywords are appended last, so the newest chip is
			// added first.
			for(int i=strs.length-1;i>=0;i--){
				final TextView tv = (TextView) mInflater.inflate(R.layout.tv,
						historysearch, false);
				tv.setText(strs[i]);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 // Same move-to-end history rewrite as the Enter handler, applied to the
						 // tapped chip's text before navigating.
						 StringBuffer bs = new StringBuffer();
				    		StringBuffer newbfs = new StringBuffer();
				    		bs.append(ShareprefectUtils.getString("goodsName"));
				    		bs.append(tv.getText().toString()+",");
				    		String his = new String(bs);
				    		String strs[]=his.split(",");
				    		for(int i=0;i<strs.length;i++){
				    			if(strs[strs.length-1].equals(strs[i])&&i!=strs.length-1){
				    				strs[i]="";
				    			}
				    		}
				    		for(int i=0;i<strs.length;i++){
				    			if(strs[i].equals("")){
				    				
				    			}else{
				    				newbfs.append(strs[i]+",");
				    			}
				    		}
				    		ShareprefectUtils.saveString("goodsName", newbfs.toString());
						
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("goodsName", tv.getText().toString());
						if(type.getText().toString().equals("商品")){
							param.put("type", "P");
						}else {
							param.put("type", "C");
						}
						UIHelper.switchPage(
								SurroundSearchActivity.this, AppContants.APP_LOVE_LIFE_SEARCH, param,
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					
				});
				historysearch.addView(tv);
			}
			
		}
	}
	
	private void loadItems() {
		// The handler is built with "正在加载..." as its loading text. Its success callback turns each
		// returned name into a chip in hotsearch.
		UserManager.getInstance(this).hotSearch(AppContants.HOTSEARCH, new NetWorkRequestHandle("正在加载...", this){
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json字符串内容"+response.toString());
				Gson gson = new Gson();
				// Parses the whole JSON response into HotSearchModel with Gson; both the success
				// flag and the data list come from that model.
				HotSearchModel commonModel=gson.fromJson(response.toString(),
						HotSearchModel.class);
				if(commonModel.getSuccess()){
						// An empty data list adds no chips and shows no message.
						if(commonModel.getData().size()!=0){
							String mVals[] = new String[commonModel.getData().size()];
							for(int i=0;i<commonModel.getData().size();i++){
								HotSearchModel.StringModer stringModel = commonModel.getData().get(i);
								mVals[i]=stringModel.getName();
							}
							for (int i = 0; i < mVals.length; i++) {
								final TextView tv = (TextView) mInflater.inflate(R.layout.tv,
										historysearch, false);
								tv.setText(mVals[i]);
								tv.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										 // Tapping a hot keyword stores it in history exactly as a
										 // typed search would, so it shows among the history chips
										 // on the next onStart.
										 StringBuffer bs = new StringBuffer();
								    		StringBuffer newbfs = new StringBuffer();
								    		bs.append(ShareprefectUtils.getString("goodsName"));
								    		bs.append(tv.getText().toString()+",");
								    		String his = new String(bs);
								    		String strs[]=his.split(",");
								    		for(int i=0;i<strs.length;i++){
								    			if(strs[strs.length-1].equals(strs[i])&&i!=strs.length-1){
								    				strs[i]="";
								    			}
								    		}
								    		for(int i=0;i<strs.length;i++){
								    			if(strs[i].equals("")){
								    				
								    			}else{
								    				newbfs.append(strs[i]+",");
								    			}
								    		}
								    		ShareprefectUtils.saveString("goodsName", newbfs.toString());
										
										Map<String, Object> param = new HashMap<String, Object>();
										param.put("goodsName", tv.getText().toString());
										if(type.getText().toString().equals("商品")){
											param.put("type", "P");
										}else {
											param.put("type", "C");
										}
										UIHelper.switchPage(
												SurroundSearchActivity.this, AppContants.APP_LOVE_LIFE_SEARCH, param,
												Intent.FLAG_ACTIVITY_CLEAR_TOP);
									}
									
								});
								hotsearch.addView(tv);
							}
							
						}
				}else{
					// The server's own error message is shown when the success flag is false.
					ToastUtils.showShort(SurroundSearchActivity.this, commonModel.getErrorMsg());
				}
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("错误信息"+errorMsg);
				// Network or server failures show only the generic error string; the detail is
				// logged.
				ToastUtils.showShort(SurroundSearchActivity.this, getResources()
						.getString(R.string.common_exception_error));
			}
		});
	}
	
  /**
   * Builds the popup with "商品" and "店铺" entries; choosing one only changes the type label, and the
   * type is read again at each search.
   */
  private void initTitlePopup(){
        titlePopup  = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //给标题栏弹窗添加子项
        titlePopup.addAction(new ActionItem(this, "商品", R.drawable.goods_pop_icon,"2"));
    	titlePopup.addAction(new ActionItem(this, "店铺", R.drawable.shop_pop_icon,"1"));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
        	@Override
            public void onItemClick(ActionItem item, int position) {
                // Position 1 sets "店铺"; any other position sets "商品".
                if(position==1){
                	type.setText("");
                	type.setText("店铺");
                }else{
                	type.setText("");
                	type.setText("商品");
                }
            }
         });
    }
 
    /**
     * 点击事件分类处理
     */
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题栏返回按钮
		case R.id.search_goto_back:
			this.finish();
			break;
		case R.id.search:
			// 8 is View.GONE; the button is hidden and the soft keyboard is toggled, which hides
			// it if it is showing.
			search.setVisibility(8);
			InputMethodManager imm = (InputMethodManager) 
					   getSystemService(Context.INPUT_METHOD_SERVICE);
					   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.goods_tv:
			titlePopup.show(v);
			break;
		case R.id.delete_all:
			historysearch.removeAllViews();
			// Saving an empty string makes onStart skip rebuilding, since it only acts on
			// non-empty history.
			ShareprefectUtils.saveString("goodsName", "");
			break;
		}
	}

	/**
	 * The first size change always shows the button. After that, a shrinking height (e.g. oldh
	 * 1800 to h 1100, keyboard opening) shows "取消". Any other change hides the button and clears
	 * its text.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (isFisrstInit) {
			isFisrstInit = false;
			search.setVisibility(0);
			// 触发取消
			search.postDelayed(new Runnable() {
				public void run() {
					search.setText("取消");

				}
			}, 100L);

		} else {
			// A smaller new height is taken as the keyboard appearing; an equal or larger height
			// falls through to the hide branch.
			if (oldh > h) {
				search.setVisibility(0);
				// 触发取消
				search.postDelayed(new Runnable() {
					public void run() {
						search.setText("取消");

					}
				}, 100L);
				return;
			}

			search.setVisibility(8);
			search.postDelayed(new Runnable() {
				public void run() {
					search.setText("");
				}
			}, 100L);

		}
		
	}



}
