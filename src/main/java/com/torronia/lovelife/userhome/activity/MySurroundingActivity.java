/*
 * Lists nearby shops page by page in a pull-to-refresh list. setupViews reads the title and shop
 * type from the intent, takes the stored longitude and latitude, and requests the first page. Each
 * request sends shopType, cPage, pNum and the coordinates, and a successful reply appends its
 * items to datas and advances cpage. Pulling down resets the paging state and the list before
 * reloading; pulling up asks for the next page unless the last one has been passed. Tapping a row
 * opens the shop's detail page, and the top bar's right button shows a distance popup that dims
 * the container until it is dismissed.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.find.manager.FindManager;
import com.torronia.lovelife.find.model.ShopListItem;
import com.torronia.lovelife.find.model.ShopListModel;
import com.torronia.lovelife.find.model.ShopListTotalModel;
import com.torronia.lovelife.userhome.adapter.SurroundingDistanceAdapter;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_my_surrounding)
public class MySurroundingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Stays empty and is sent as an empty string when the intent has no "shopType".
	 */
	private String shopType="";
	private PopupWindow mPopupWindow;
	protected int mScreenHeight;
	protected int mScreenWidth;
	private RelativeLayout layout;
	private CommonAdapter<ShopListItem>commonAdapter;
	private PullToRefreshListView listView;
	/**
	 * cpage is the next page to request, starting at 1; totalpage is set from each successful
	 * reply; isHasLoadDatas records that at least one page has arrived.
	 */
	private boolean isHasLoadDatas = false;
	private int cpage = 1;
	private int totalpage = 0;
	private final int pNum = 10;
	private String title;
	private TopBar topBar;
	/**
	 * The adapter holds this same list, so every change to it is followed by notifyDataSetChanged.
	 */
	private List<ShopListItem>datas=new ArrayList<ShopListItem>();
	private String longitude="";
	private String latitude="";

	@Override
	protected void setupViews() {
		super.setupViews();
		// The width is used later as the popup's width.
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		listView=(PullToRefreshListView) findViewById(R.id.surrlistview);
		// BOTH turns on the pull-down and pull-up callbacks at the bottom of the class.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		layout = (RelativeLayout) this.findViewById(R.id.surrounding_container);
		commonAdapter=new CommonAdapter<ShopListItem>(MySurroundingActivity.this,datas, R.layout.item_surrounding) {
			@Override
			public void convert(ViewHolder helper, ShopListItem item) {
				helper.setText(R.id.item_surr_addr,  item.getAddRess());
				helper.setText(R.id.item_surr_name,  item.getShopName());
				// The length is divided by 1000 and labelled km, so it is handled as metres. For
				// example, "1530" becomes 1.53 and shows as 1.5km; an empty length shows nothing.
				if(TextUtils.isEmpty( item.getLength())){
					helper.setText(R.id.item_surr_distance,  "");
					}else {
					double length = Double.parseDouble(item.getLength());
					helper.setText(R.id.item_surr_distance,  "距离"+GetAdecimalPoint(length/1000)+"km");
				}
				// The image request is made only when an icon URL is present.
				if(!TextUtils.isEmpty(item.getShopIco())){
					loadImage(item.getShopIco(),(ImageView) helper.getConvertView().findViewById(R.id.surrounding_picture1));
				}
			}
		};
		listView.setAdapter(commonAdapter);
		//item的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//减去ListView头布局的前一个条目
				int positiontest = position-1;
				String cd = datas.get(positiontest).getShopCd();
				Map<String, Object> params=new HashMap<String, Object>();
				// A row with no shop code shows a toast and opens nothing.
				if(TextUtils.isEmpty(cd)){
					ToastUtils.showLong(MySurroundingActivity.this,  "商铺code为空");
				}else {
					params.put("shopCd",cd);
					if(!TextUtils.isEmpty(datas.get(positiontest).getLength())){
						double length = Double.parseDouble(datas.get(positiontest).getLength());
						// The distance is passed on already formatted, in the same form as the row
						// text.
						params.put("length","距离"+GetAdecimalPoint(length/1000)+"km");
					}
					UIHelper.switchPage(MySurroundingActivity.this, AppContants.APP_FIND_TODETAILSHOP, params, "1");
				}
			}
		});
		topBar=(TopBar) findViewById(R.id.sur_form_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightButtonIsvisable(false);
		// The title and shop type are read only when extras exist.
		if(getIntent().getExtras()!=null){
			if(getIntent().hasExtra("title")){
				title = getIntent().getExtras().getString("title");
				settitle(title);
				
			}
			if(getIntent().hasExtra("shopType")){
				shopType = getIntent().getExtras().getString("shopType");
			}
		}
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
				initmmPopupWindowView();
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		
		// The location is read before initDatas so that the first request carries the coordinates.
		getLocation();
		initDatas();
	}
	/**
	 * 保留一位小数
	 * @param x
	 * @return
	 */
	private String GetAdecimalPoint(double x){
		// Keeps one fractional digit, for example 1.53 becomes "1.5" and 0.04 becomes "0.0".
		DecimalFormat df = new DecimalFormat("0.0");//设置保留位数
		String result = df.format(x);
		return result;
	}
	
	private void getLocation() {
		longitude=ShareprefectUtils.getString("longitude");
		latitude=ShareprefectUtils.getString("latitude");
		// If either coordinate is missing, both are cleared, so a request never carries only one
		// of them.
		if(TextUtils.isEmpty(longitude)||TextUtils.isEmpty(latitude)){
			longitude ="";
			latitude = "";
		}
	}
	private void loadImage(String url, final ImageView conta) {
		// A new BitmapUtils is created for every call, which means once for each row that is bound
		// with an icon.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// 加载网络图片
		bitmapUtils.display(conta, url, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				ImageView tempContainer = ((ImageView) container);
				tempContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
				tempContainer.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				ImageView tempContainer = ((ImageView) container);
				tempContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
				tempContainer.setImageResource(R.drawable.jing_xuan_default);
			}
		});
	}

	private void RetractListView() {
		// Ends the refresh indicator after a 100 ms delay instead of in the same call.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 100);
	}

	private void initDatas() {
		//第一次进来加载数据或者还有下一页数据
		if (!(isHasLoadDatas && totalpage < cpage)) {
			requestDatas();
		} else {
			ToastUtils.showLong(this, "最后一页");
			RetractListView();
		}
	}

	private void requestDatas() {
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("shopType", shopType);
		params.put("cPage",cpage+"");
		params.put("pNum", pNum+"");
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		 		FindManager.getInstance(this).getNearColum(params, AppContants.IFINDSHOPLIST, new NetWorkRequestHandle("正在加载...", MySurroundingActivity.this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				// The indicator is closed before parsing, so it also ends when the reply is empty
				// or unsuccessful.
				RetractListView();
				LogUtils.d(response.toString());
				if(!TextUtils.isEmpty(response.toString())){
					Gson gson = new Gson();
					ShopListModel shopListmodel = gson.fromJson(response.toString(), ShopListModel.class);
					if(shopListmodel.getSuccess()){
						ShopListTotalModel data =shopListmodel.getData();
						if(data==null){
							ToastUtils.showLong(MySurroundingActivity.this,  "数据为空");
						}else {
							// Paging advances only on a successful reply with data, so after a
							// failure the next pull up asks for the same page again.
							totalpage = Integer.parseInt(data.getTotalPage());
							cpage += 1;
							isHasLoadDatas = true;
							// Pages are appended in the order they arrive.
							datas.addAll(data.getListShopBean());
							commonAdapter.notifyDataSetChanged();
						}
					}else {
						ToastUtils.showLong(MySurroundingActivity.this,  "请求数据失败");
					}
				}
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d( errorMsg);
				// A failure leaves cpage, totalpage and datas unchanged.
				RetractListView();
				ToastUtils.showShort(MySurroundingActivity.this,getResources().getString(R.string.common_exception_error));
			}
		});

		
	}

	public void initmmPopupWindowView() {

		// Returns early so that a second popup is not built while one is already showing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			return;
		}
		// 获取距离筛选布局的视图
		View customView = getLayoutInflater().inflate( R.layout.search_result, null, false);
		ListView listView=(ListView) customView.findViewById(R.id.distancelistview);
		ArrayList<String> list=new ArrayList<String>();
		// Offers five fixed distances; tapping one only shows a toast and does not filter the
		// list.
		String [] distance={"1km","2km","3km","4km","5km"};
		for(int i=0;i<distance.length;i++){
			list.add(distance[i]);
		}
		SurroundingDistanceAdapter adapter=new SurroundingDistanceAdapter(list,this);
		listView.setAdapter(adapter);
		// 创建PopupWindow实例
		mPopupWindow = new PopupWindow(customView, mScreenWidth, 600);
		// 显示PopupWindow
		View common_line = (View) this.findViewById(R.id.common_line);
		mPopupWindow.showAsDropDown(common_line, 0, 0);

		// The container stays at half opacity until dismissPopupAndNull restores it.
		layout.setAlpha(0.5f);
		// 设置PopupWindow外部区域是否可触摸
		mPopupWindow.setTouchable(true);
		// Making the popup and its content focusable lets them receive the Back key handled below.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.getContentView().setFocusable(true);
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		customView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {

					dismissPopupAndNull();
				}
				// Returning false lets the Back event keep propagating after the popup is
				// dismissed.
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(MySurroundingActivity.this, "none", 0).show();
			}
		});
	}

	private void dismissPopupAndNull() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// Clearing the reference lets the next right-button tap build a new popup.
		mPopupWindow = null;
		layout.setAlpha(1);
	}

	private void settitle(String title) {
		// An empty title leaves the top bar's existing title in place.
		if (!title.equals("")) {
			topBar.getTitle().setText("");
			topBar.getTitle().setText(title);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity while the popup is showing closes the popup before
		// normal handling.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			dismissPopupAndNull();
			mPopupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids close the popup; business_name also opens the shop search screen.
		case R.id.business_name:
			dismissPopupAndNull();
			startActivity(new Intent(this, SurroundSearchActivity.class));
			break;
		case R.id.screen:
			dismissPopupAndNull();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets everything to the first-load state so that initDatas requests page 1. The rows
		// are cleared and the adapter is notified so that old items disappear before the reply
		// arrives.
		isHasLoadDatas = false;
		cpage = 1;
		totalpage = 0;
		datas.clear();
		commonAdapter.notifyDataSetChanged();
		initDatas();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reuses the initDatas check, so a pull past the last page only shows the toast and closes
		// the indicator.
		initDatas();
	}
}
