/*
 * Builds the home tab. It shows a banner carousel, a quick-entry grid, six hot-product images and
 * a paged goods grid, all filled from the host activity's `model`. `setUpViews` runs `initView`
 * and then `getLifeList`, which sends each column by its code or name to the grid, hot-product or
 * goods loaders, or to the banner. The network callbacks fill the shared `newGoodsList1` list and
 * the `product1`..`product6` codes that the click handlers later read. `onScroll` recolors the
 * header as the page scrolls and, at the bottom, requests the next goods page. `loading_layout`
 * visibility keeps only one such request running at a time.
 */
package com.torronia.lovelife.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.adapter.AdvertImagePagerAdapter;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.AutoScrollViewPager;
import com.torronia.lovelife.common.wiget.BannerScrollView;
import com.torronia.lovelife.common.wiget.CirclePageIndicatorB;
import com.torronia.lovelife.common.wiget.CustomGridView;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.model.LifeModel;
import com.torronia.lovelife.model.LifeProductModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;
import com.viewpagerindicator.PageIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ILifeFragment extends BaseTabFragment implements
		BannerScrollView.OnScrollListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	private AutoScrollViewPager viewPager;// 广告轮播viewpager
	private AdvertImagePagerAdapter advertAdapter;// viewpager适配器

	PageIndicator mIndicator;// viewpager的指示器
	private CustomGridView mGridView, goodsView;// 网格
	private BaseAdapter adapter;
	private BannerScrollView BannerScrollView;
	private ArrayList<Map<String, Object>> imageIdList;// viewpager中的图片资源

	/**
	 * Recomputed on every `onScroll` as the banner height minus the header height, i.e. the scroll
	 * distance over which the header fades in.
	 */
	private int height;
	private View headLy;
	private RelativeLayout bannerLy, header_ly;
	/**
	 * Annotated for xUtils view injection; shown when a goods page comes back empty, and hidden
	 * again each time a new page load starts.
	 */
	@ViewInject(R.id.today_compelete)
	private RelativeLayout today_compelete;
	private MainTabActivity mActivity;
	private ImageView goods1, goods2, goods3, goods4, goods5, goods6;
	/**
	 * Replaced wholesale by the hot-product response; only its first six entries are used.
	 */
	private List<LifeProductModel.ProductModel> newGoodsList = new ArrayList<LifeProductModel.ProductModel>();
	/**
	 * This exact list instance is handed to the goods adapter in `initView`, so pages are appended
	 * to it in place followed by `notifyDataSetChanged`; assigning a new list here would stop the
	 * grid from seeing new items.
	 */
	private List<LifeProductModel.ProductModel> newGoodsList1 = new ArrayList<LifeProductModel.ProductModel>();
	/**
	 * `quickList` is indexed by grid position in `GridViewItemOnClick`, so its order must match
	 * the adapter built from it.
	 */
	private List<LifeModel.QuickEntryModel> quickList, bannelList;
	/**
	 * Product codes for the six hot images, set by index in `getHotProduct`; each stays null until
	 * a response supplies that slot, and is passed as-is to `getProductDetail`.
	 */
	private String product1, product2, product3, product4, product5, product6;
    public Context context;
	private PopupWindow mPopupWindow;
	private LifeModel commonModel;
	/**
	 * Its visibility doubles as the in-flight flag for paging: `onScroll` starts a load only while
	 * it is GONE, and both `getProduct` callbacks set it back to GONE.
	 */
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	private String token = "", isFrav = "";
	/**
	 * One-based page number sent to the server; it advances only after a page that actually held
	 * products.
	 */
	private int curPage = 1;
	@Override
	public int layoutId() {
		return R.layout.fragment_ilife;
	}

	@OnClick(R.id.user_info)
	public void userInfoClick(View v) {
		Map<String, Object> param = new HashMap<String, Object>();
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYMESSAGE, param, "1");
	}

	// 修改城市pop弹框
	@SuppressWarnings("deprecation")
	private void showCityPopWindow() {
		// 删除原来的popwindow
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			// Only one popup is kept: a showing one is dismissed and the field cleared before a
			// new one is built.
			dismissPopupAndNull();
		}

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupContentView = inflater.inflate(R.layout.choice_city_pop, null);
		mPopupWindow = new PopupWindow(popupContentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		// The popup is anchored directly below the header bar.
		mPopupWindow.showAsDropDown(headLy);
		popupContentView.setFocusable(true);
		popupContentView.setFocusableInTouchMode(true);
		// Returning false lets the back key keep propagating after the popup is closed.
		popupContentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopupAndNull();
				}
				return false;
			}
		});
		RadioGroup radioGrooup = (RadioGroup) popupContentView
				.findViewById(R.id.radio_group);
		radioGrooup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any radio choice closes the popup but leaves `mPopupWindow` set, unlike
				// `dismissPopupAndNull`.
				mPopupWindow.dismiss();
			}
		});

	}

	/**
	 * Works when the popup is null or already hidden; clearing the field lets the next
	 * `showCityPopWindow` start fresh.
	 */
	private void dismissPopupAndNull() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = null;
	}

	/**
	 * Reads the home data cached on the host activity and routes each column. Codes "10", "11" and
	 * "12" select quick entries, hot products and the paged goods list. The banner is chosen by
	 * column name, so one column can take both a code branch and the banner branch.
	 */
	private void getLifeList() {
		commonModel = mActivity.model;
		
		// Returns without touching any view when there is no model, the response was unsuccessful,
		// or it holds no columns.
		if (commonModel == null || !commonModel.getSuccess() || commonModel.getData().size() == 0 ) {
			return;
		}
		for (LifeModel.LifeListModel lifeListModel : commonModel.getData()) {
			String columnCd = lifeListModel.getColumnCd();
			String columnName = lifeListModel.getColumnName();
			if (!StringUtil.empty(columnCd)) {
				
				if (lifeListModel.getColumnCd().equals("10")) {	//10快速入口
					// An empty quick-entry column leaves `quickList` null and the grid unset.
					if (lifeListModel.getData().size() != 0) {
						quickList = lifeListModel.getData();
						initGridView(quickList);
					}
				} 
						else if(lifeListModel.getColumnCd().equals("12")){
					getProduct(lifeListModel.getColumnCd());
				}
				else if (lifeListModel.getColumnCd().equals("11")) {	//11 热卖产品
					getHotProduct(lifeListModel.getColumnCd());

				} 
			}
			if (!StringUtil.empty(columnName)) {
				if (lifeListModel.getColumnName().equals("首页广告")) {
					bannelList = lifeListModel.getData();
					// Each banner becomes a map with keys imagePath, productCd and bandType, the
					// shape `AdvertImagePagerAdapter` receives; the field is also read by
					// `initBannel` for its start position.
					imageIdList = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < bannelList.size(); i++) {
						Map<String, Object> maps = new HashMap<String, Object>();
						LifeModel.QuickEntryModel model = bannelList.get(i);
						maps.put("imagePath",model.getImagePath());
						maps.put("productCd",model.getProdCds());
						maps.put("bandType",model.getBandType());
						imageIdList.add(maps);
					}
					initBannel(imageIdList);
				}
			}

		}
	}

	/**
	 * Loads page `curPage` of the given column. An empty or missing list shows the end marker and
	 * leaves `curPage` as it is. Otherwise the items are appended to `newGoodsList1` and the page
	 * number moves on. Both success and failure then hide the loading layout, which allows the
	 * next bottom-of-scroll load.
	 */
	private void getProduct(String columnCd) {
		LifeManager.getInstance(getActivity()).getProduct(columnCd,curPage+"",
				AppContants.PRODUCT_ACTION,
				new NetWorkRequestHandle("", false, getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d(response.toString());
						Gson gson = new Gson();
						//解析商品列表信息
						LifeProductModel lifeProductModel = gson
								.fromJson(response.toString(),
										LifeProductModel.class);
						LifeProductModel.DataModel model = lifeProductModel.getData();
						if (model == null|| model.getProductList() == null
						|| model.getProductList().size() == 0 ) {
						today_compelete.setVisibility(View.VISIBLE);
					}else {
					newGoodsList1.addAll(model.getProductList());
					adapter.notifyDataSetChanged();
					curPage++;
					}
					
						// Cancels any view animation still attached to the loading icon before
						// hiding the layout.
						if (null != loading_layout.findViewById(R.id.loading_icon) && null != loading_layout.findViewById(R.id.loading_icon).getAnimation()) {
							loading_layout.findViewById(R.id.loading_icon).getAnimation().cancel();
						}
						loading_layout.setVisibility(View.GONE);
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils.showShort(getActivity(), getResources()
								.getString(R.string.common_exception_error));
						if (null != loading_layout.findViewById(R.id.loading_icon) 
							&& null != loading_layout.findViewById(R.id.loading_icon).getAnimation()) {
							loading_layout.findViewById(R.id.loading_icon).getAnimation().cancel();
						}
						loading_layout.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Requests the hot-product column with an empty page value, then binds products by index to
	 * the six fixed image views. Items past the sixth are ignored by the switch. With fewer than
	 * six products, the remaining images and codes keep their previous values.
	 */
	private void getHotProduct(String columnCd) {
		LifeManager.getInstance(getActivity()).getProduct(columnCd, "",
				AppContants.PRODUCT_ACTION,
				new NetWorkRequestHandle("", false, getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						Gson gson = new Gson();
						LifeProductModel lifeProductModel = new LifeProductModel();
						lifeProductModel = gson.fromJson(response.toString(),
								LifeProductModel.class);
						LifeProductModel.DataModel model = lifeProductModel.getData();
						// A response without data or a list leaves the images and codes untouched;
						// no toast is shown in this case.
						if (model == null || model.getProductList() == null) {
							return;
						}
						newGoodsList = model.getProductList();
						xUtilsImageLoader imageLoader = new xUtilsImageLoader(
								getActivity());
						for (int i = 0; i < newGoodsList.size(); i++) {
							LifeProductModel.ProductModel productModel = newGoodsList
									.get(i);
							String imageUrl;
							// A missing image URL is passed to the loader as an empty string.
							if (productModel.getProdImg() == null) {
								imageUrl = "";
							} else {
								imageUrl = productModel.getProdImg();
							}
							switch (i) {
							case 0:
								imageLoader.display((ImageView) goods1, imageUrl);
								product1 = productModel.getProdCd();
								break;
							case 1:
								imageLoader.display((ImageView) goods2, imageUrl);
								product2 = productModel.getProdCd();
								break;
							case 2:
								imageLoader.display((ImageView) goods3, imageUrl);
								product3 = productModel.getProdCd();
								break;
							case 3:
								imageLoader.display((ImageView) goods4, imageUrl);
								product4 = productModel.getProdCd();
								break;
							case 4:
								imageLoader.display((ImageView) goods5, imageUrl);
								product5 = productModel.getProdCd();
								break;
							case 5:
								imageLoader.display((ImageView) goods6, imageUrl);
								product6 = productModel.getProdCd();
								break;
							}

						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils.showShort(getActivity(), getResources()
								.getString(R.string.common_exception_error));

					}
				});
	}

	/**
	 * Expects the base class's `view` to be inflated already. It must run before `getLifeList`,
	 * whose callbacks use these views and the goods adapter.
	 */
	private void initView() {
		viewPager = (AutoScrollViewPager) view
				.findViewById(R.id.view_pager_advert);
		mIndicator = (CirclePageIndicatorB) view.findViewById(R.id.indicator);
		mGridView = (CustomGridView) view.findViewById(R.id.MyGridView);
		goodsView = (CustomGridView) view.findViewById(R.id.goodsGridView);
		goods1 = (ImageView) view.findViewById(R.id.hot_food_1);
		goods2 = (ImageView) view.findViewById(R.id.hot_food_2);
		goods3 = (ImageView) view.findViewById(R.id.hot_food_3);
		goods4 = (ImageView) view.findViewById(R.id.hot_food_4);
		goods5 = (ImageView) view.findViewById(R.id.hot_food_5);
		goods6 = (ImageView) view.findViewById(R.id.hot_food_6);
		// All six hot images route to this fragment's `onClick`, which maps each view id to its
		// product code.
		goods1.setOnClickListener(this);
		goods2.setOnClickListener(this);
		goods3.setOnClickListener(this);
		goods4.setOnClickListener(this);
		goods5.setOnClickListener(this);
		goods6.setOnClickListener(this);
		// `headLy` and `header_ly` are looked up by the same id, so both refer to one view: the
		// header that `onScroll` recolors.
		headLy = view.findViewById(R.id.header_ly);
		bannerLy = (RelativeLayout) view.findViewById(R.id.banner_ly);
		header_ly = (RelativeLayout) view.findViewById(R.id.header_ly);
		BannerScrollView = (BannerScrollView) view
				.findViewById(R.id.life_scrollView);

		// 设置监听移动位置的方法的对象
		BannerScrollView.setOnScrollListener(this);

		// 如有搜索跳转到搜索页面
		TextView txSearch = (TextView) view.findViewById(R.id.et_search);
		txSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> param2 = new HashMap<String, Object>();
				UIHelper.switchPage(ILifeFragment.this, AppContants.MAIN_SEARCH,
						param2, "1");

			}
		});
		
		// 商品列表展示
		initGoodsView(newGoodsList1);
	}

	/**
	 * Wires the banner adapter and indicator, then starts auto-scrolling with an interval of 2000.
	 */
	private void initBannel(final List<Map<String, Object>> list) {
		// 初始化Adapter，将数据源传递给适配器
		viewPager.setAdapter(new AdvertImagePagerAdapter(mActivity, list));
		// viewpager和指示器关联
		mIndicator.setViewPager(viewPager);
		viewPager.setInterval(2000);
		viewPager.startAutoScroll();
		// Starts the pager near Integer.MAX_VALUE / 2, rounded down to a multiple of the list
		// size, so the first banner shows and the user can swipe both ways for a long time. With 4
		// banners: 1073741823 - 1073741823 % 4 = 1073741820, which is page 0. It is skipped when
		// imageIdList is empty, since the modulo would divide by zero.
		if (imageIdList.size() != 0) {
			viewPager.setCurrentItem(Integer.MAX_VALUE / 2
					- Integer.MAX_VALUE / 2 % imageIdList.size());
		}

	}

	// 初始化快速入口
	private void initGridView(List<LifeModel.QuickEntryModel> dataList) {
		for (LifeModel.QuickEntryModel model : dataList) {
			switch (Integer.parseInt(model.getColumnCd())) {
			case 21:
				model.setImage(R.drawable.food_icon);
				break;
			case 22:
				model.setImage(R.drawable.hotel_icon);
				break;
			case 23:
				model.setImage(R.drawable.enter_icon);
				break;
			case 24:
				model.setImage(R.drawable.enjoy_icon);
				break;
			case 25:
				model.setImage(R.drawable.recharge_icon);
				break;
			case 26:
				model.setImage(R.drawable.life_recharge_icon);
				break;
			case 27:
				model.setImage(R.drawable.recomm_icon);
				break;
			case 28:
				model.setImage(R.drawable.goods_type_icon);
				break;
			default:
				model.setImage(R.drawable.goods_type_icon);
			}
		}

		CommonAdapter<LifeModel.QuickEntryModel> mgridAdapter = new CommonAdapter<LifeModel.QuickEntryModel>(
				view.getContext(), dataList, R.layout.item_grid) {

			@Override
			public void convert(ViewHolder helper, LifeModel.QuickEntryModel item) {
				helper.setImageResource(R.id.ItemImageView, item.getImage());
				helper.setText(R.id.ItemTextView, item.getColumnName());
			}
		};
		mGridView.setAdapter(mgridAdapter);
		mGridView.setOnItemClickListener(new GridViewItemOnClick());
	}

	/**
	 * 网格项监听器
	 */
	public class GridViewItemOnClick implements AdapterView.OnItemClickListener {
		public GridViewItemOnClick() {
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			switch (position) {
			case 0:
				toProductList(quickList.get(position).getProdCds(),quickList.get(position).getBandType());

				break;
			case 1:
				toProductList(quickList.get(position).getProdCds(),quickList.get(position).getBandType());
				break;
			case 2:
				toProductList(quickList.get(position).getProdCds(),quickList.get(position).getBandType());
				break;
			case 3:	
				toProductList(quickList.get(position).getProdCds(),quickList.get(position).getBandType());
				break;
			case 4:
				Map<String, Object> param = new HashMap<String, Object>();
				// `CheckToken.checkToken` returns false when the user is not logged in, and
				// nothing further happens here.
				boolean flags = CheckToken.checkToken(getActivity(), param,AppContants.APP_LOGIN);
				if (!flags) {
					return;
				} else {
					
					Map<String, Object> param3 = new HashMap<String, Object>();
					param3.put("step", 1);
					UIHelper.switchPage(ILifeFragment.this,AppContants.PHONE_CHARGE, param3,"1");
				}

				break;
			case 5:
				Map<String, Object> param2s = new HashMap<String, Object>();
				UIHelper.switchPage(ILifeFragment.this, AppContants.APP_LIFE_CHARGE, param2s);
				break;

			case 6:	//有奖推广	
				Map<String , Object> params = new HashMap<String , Object>() ;
				boolean flag = CheckToken.checkToken(getActivity(), params, AppContants.APP_LOGIN);
				if(flag){
					// The stored token is URL-encoded and appended to the `FOUND_RECOMM` base URL,
					// which then opens in the in-app HTML page.
					token = ShareprefectUtils.getString("token");
					Map<String, Object> param2 = new HashMap<String, Object>();
					param2.put("url", AppContants.FOUND_RECOMM+URLEncoder
					.encode(token));
					param2.put("title", "推广奖励");
					UIHelper.switchPage(mActivity,AppContants.APP_FIND_HTML, param2, "1");
				}
				break;

			}
		}
	}

	/**
	 * 点击快速入口，进入商品列表界面
	 * 
	 * @param products
	 *            商品code
	 * @param type  对应页面显示格式
	 */
	private void toProductList(String[] products, String type) {
		// Joins the codes with commas and strips the trailing one, e.g. ["A","B"] gives "A,B," and
		// then "A,B".
		StringBuffer str = new StringBuffer();
		Map<String,Object> param = new HashMap<String, Object>();
		for (int i = 0; i < products.length; i++) {
			str.append(products[i]).append(",");
		}
		String productCds = str.substring(0, str.toString().lastIndexOf(","));
		param.put("prodCds", productCds);
		param.put("type", type);
		UIHelper.switchPage(ILifeFragment.this,AppContants.APP_LOVE_LIFE_SEARCH, param,"1");
	}

	/**
	 * Builds the adapter for the paged goods grid over the given list. For each item it sets the
	 * image, a formatted name-and-note line, a gold-price line and a formatted price line.
	 */
	private void initGoodsView(List<LifeProductModel.ProductModel> newGoodsList) {
		adapter = new CommonAdapter<LifeProductModel.ProductModel>(
				view.getContext(), newGoodsList, R.layout.item_goods) {

			@Override
			public void convert(ViewHolder helper, LifeProductModel.ProductModel item) {
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

				helper.setImageByUrl(R.id.goods_image, item.getProdImg());

				helper.setText(
						R.id.content,
						String.format(
								getResources().getString(
										R.string.life_goods_content),
								item.getProdName(), item.getProdNote()));

				String goldPrice = String.format(getResources().getString(
						R.string.goods_gold), item.getGoldPrice());
				SpannableStringBuilder sb2 = new SpannableStringBuilder(
						goldPrice);
				// All but the last two characters of the gold-price text are drawn at 18 dip. For
				// an 8-character string, characters 0 to 5 are enlarged and the last two keep the
				// default size.
				sb2.setSpan(
						new AbsoluteSizeSpan(18, true),
						0,
						goldPrice.length() - 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				helper.setText(R.id.tx_cop, sb2);

				helper.setText(
						R.id.money,
						String.format(
								getResources().getString(
										R.string.product_price), item
										.getProdPrice() + ""));

			}
		};
		goodsView.setAdapter(adapter);
		goodsView.setOnItemClickListener(new GoodsItemOnClick());
	}

	/**
	 * 商品详情
	 * 
	 * @param productCd
	 */
	private void getProductDetail(String productCd) {
		// Shows a loading message while the detail request runs. On success, the raw JSON is both
		// stored in shared preferences under productDetail and passed to the detail page along
		// with `isFrav`.
		LifeManager.getInstance(getActivity()).getProductDetail(productCd,
				AppContants.GOODS_DETAIL,
				new NetWorkRequestHandle("正在加载...", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("json", response.toString());
						param.put("isFav", isFrav);
						ShareprefectUtils.saveString("productDetail",response.toString());
						UIHelper.switchPage(ILifeFragment.this,
								AppContants.APP_PRODUCT_DETAIL, param, "1");

					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils.showShort(getActivity(), getResources()
								.getString(R.string.common_exception_error));
					}
				});
	}

	// 商品列表
	public class GoodsItemOnClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// Indexes `newGoodsList1`, the same list the goods adapter shows, so a position maps
			// directly to a displayed product.
			getProductDetail(newGoodsList1.get(position).getProdCd());
		}
	}

	@Override
	public void setUpViews() {
		// Order matters: the views and goods adapter must exist before `getLifeList` routes data
		// into them. `mActivity` must already be set by `onAttach`.
		initView();
		getLifeList();
		mActivity.initHeight();
		token = ShareprefectUtils.getString("token");

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts banner auto-scroll each time the tab resumes. `commonModel` is refreshed from
		// the activity, but no view is redrawn from it here.
		viewPager.startAutoScroll();
		commonModel = mActivity.model;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a `MainTabActivity`; any other host throws
		// `ClassCastException`.
		mActivity = (MainTabActivity) activity;
	}

	@Override
	public void onClick(View view) {
		// Each hot-image id maps to the code filled at the same index by `getHotProduct`.
		switch (view.getId()) {
		case R.id.hot_food_1:
			getProductDetail(product1);
			break;
		case R.id.hot_food_2:
			getProductDetail(product2);
			break;
		case R.id.hot_food_3:
			getProductDetail(product3);
			break;
		case R.id.hot_food_4:
			getProductDetail(product4);
			break;
		case R.id.hot_food_5:
			getProductDetail(product5);
			break;
		case R.id.hot_food_6:
			getProductDetail(product6);
			break;
		
		}
	}

	// 监听图片头部的滑动
	@Override
	public void onScroll(int scrollY) {
		// The header fades in over the upper half of `height`. With a 600 banner and a 100 header,
		// `height` is 500. A scrollY of 375 gives (375 - 250) / 250 * 255 = 127 alpha. Below 250
		// the header uses the default bar color, and above 500 the full color. A scrollY of
		// exactly 250 or 500 matches no branch and keeps the previous color.
		height = bannerLy.getMeasuredHeight() - header_ly.getMeasuredHeight();

		if (scrollY > height / 2 && scrollY < height) {
			headLy.setBackgroundColor(Color.parseColor("#d70b46"));
			headLy.getBackground().setAlpha(
					(int) ((scrollY - height / 2.0) / (height / 2.0) * 255));
		} else if (scrollY < height / 2) {
			headLy.setBackgroundColor(getResources().getColor(
					R.color.top_bar_bg));
		} else if (scrollY > height) {

			headLy.setBackgroundColor(Color.parseColor("#d70b46"));
		}
		
		
		// 滑动到底部时加载下一页商品
		View childView = BannerScrollView.getChildAt(0);
		// The bottom is reached when the content's measured height is no greater than the scroll
		// offset plus the visible height.
		if (childView.getMeasuredHeight() <= BannerScrollView
						.getScrollY() + BannerScrollView.getHeight()) {
			// 未在加载中时才发起加载
			if(loading_layout.getVisibility() == View.GONE){
				loading_layout.setVisibility(View.VISIBLE);
				View load_icon = loading_layout.findViewById(R.id.loading_icon);
				// Spins the loading icon for up to 400 repeats of 2000 ms while the page request
				// runs.
				ObjectAnimator anim = ObjectAnimator.ofFloat(load_icon, "rotation", -10F, 350F);
				anim.setRepeatCount(400);
		        anim.setDuration(2000);
		        anim.start();
		        today_compelete.setVisibility(View.GONE);
		    	// Always pages column "12", the same column `getLifeList` first loads through
		    	// `getProduct`.
		    	getProduct("12");
		        
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		
	}
}
