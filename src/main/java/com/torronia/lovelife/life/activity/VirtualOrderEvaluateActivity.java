/*
 * Shows the reviews of one product: product details arrive as intent extras, and the reviews are
 * fetched page by page from the server into a list. setupViews fills the header from the extras
 * and requests page 1. The two pull gestures either reset to page 1 or ask for the next page.
 * cPage, list and hasLoadDatas are shared between the pull handlers and the request callbacks; the
 * callbacks roll cPage back when a page brings nothing. The header background is a blurred copy of
 * a product image.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.adapter.VirtualOrderEvaluateListAdapter;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.ProductRemarkModel;
import com.torronia.lovelife.life.model.VirtualOrderEvaluateItem;
import com.ry.common.utils.BitMapHandle;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_virtual_order_evaluate)
public class VirtualOrderEvaluateActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

	@ViewInject(R.id.scrollview)private PullToRefreshScrollView scrollview;
	@ViewInject(R.id.product_bg)private ImageView product_bg;
	@ViewInject(R.id.product_name)private TextView product_name;
	@ViewInject(R.id.product_note)private TextView product_note;
	@ViewInject(R.id.virtual_evaluate_total_ratingbar)private RatingBar virtual_evaluate_total_ratingbar;
	@ViewInject(R.id.virtual_order_evaluate_list)private ListView virtual_order_evaluate_list;
	@ViewInject(R.id.virtual_order_evaluate_rate)private TextView virtual_order_evaluate_rate;
	@ViewInject(R.id.virtual_order_evaluate_null)private RelativeLayout virtual_order_evaluate_null;
	private VirtualOrderEvaluateListAdapter adapter;
	/**
	 * One-based page number for the next request. Pull-up raises it before asking; an empty or
	 * failed reply lowers it again, so a later pull-up asks for the same page once more.
	 */
	private int cPage=1;
	private final int pNum=10;
	/**
	 * The adapter is built with this very list, so rows are cleared or appended in place and then
	 * announced with notifyDataSetChanged, never swapped for a new list.
	 */
	private List<VirtualOrderEvaluateItem> list=new ArrayList<VirtualOrderEvaluateItem>();
	private String bg;
	/**
	 * Becomes true after the first non-empty page. An empty reply then only shows a toast instead
	 * of replacing the list with the empty-state view.
	 */
	private boolean hasLoadDatas=false;
	private xUtilsImageLoader imageLoader;
	@Override
	protected void setupViews() {
		super.setupViews();
		initTopBar();
		// BOTH lets one scroll view handle both gestures: pulling down calls onPullDownToRefresh
		// and pulling up calls onPullUpToRefresh.
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		scrollview.setOnRefreshListener(this);
		adapter=new VirtualOrderEvaluateListAdapter(this,list);
		virtual_order_evaluate_list.setAdapter(adapter);
		imageLoader=new xUtilsImageLoader(this);
		
		String productId=getIntent().getStringExtra("productId");
		String productName=getIntent().getStringExtra("productName");
		String productNote=getIntent().getStringExtra("productNote");
		String productTotalCount=getIntent().getStringExtra("productTotalCount");
		String productUserCount=getIntent().getStringExtra("productUserCount");
		bg=getIntent().getStringExtra("bg");
		// An empty argument skips the server-image branch, so the header uses the "bg" extra until
		// a reply brings a bigPicture.
		upBgView("");
        product_name.setText(productName);
        product_note.setText(productNote);
        // The total is shown as text and as stars; it must be numeric text, e.g. "4.5" gives a
        // rating of 4.5.
        if(!TextUtils.isEmpty(productTotalCount)){
        	virtual_order_evaluate_rate.setText("\u603b\u4f53\u8bc4\u4ef7:"+productTotalCount+"\u5206");
        	virtual_evaluate_total_ratingbar.setRating(Float.parseFloat(productTotalCount));
        }
		topBar.setTitle("\u5546\u54c1\u8bc4\u4ef7("+productUserCount+")");
		getDatas();
	}

	TopBar topBar;

	private void initTopBar() {
		topBar = (TopBar) findViewById(R.id.virtual_order_top);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			
			@Override
			public void rightClick() {
				// The right button opens the register page with no parameters and
				// FLAG_ACTIVITY_CLEAR_TOP.
				Map<String, Object> param = new HashMap<String, Object>();
				UIHelper.switchPage(
						VirtualOrderEvaluateActivity.this,
						AppContants.APP_REGISTER,
						param,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			
			@Override
			public void leftClick() {
				VirtualOrderEvaluateActivity.this.finish();
			}
		});
	}

	/**
	 * Sends one page request for the product in the "productId" extra, with cPage and pNum (10).
	 * Nothing is sent when that extra is empty.
	 */
	private void getDatas() {
		String productId=getIntent().getStringExtra("productId");
		if(!TextUtils.isEmpty(productId)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("productId", productId);
			params.put("cPage", cPage);
			params.put("pNum", pNum);
			LifeManager.getInstance(this).getProductRemark(params, AppContants.PRODUCTREMARKLIST,
					new NetWorkRequestHandle("\u6b63\u5728\u52a0\u8f7d...", this) {
			    		@Override
			    		protected void onNetWorkRequestSuccess(JSONObject data) {
							LogUtils.d(data.toString());
							// The refresh indicator is stopped first, so it also ends on the
							// early-return paths below.
							scrollview.onRefreshComplete();
							if (!TextUtils.isEmpty(data
									.toString())) {
								Gson gson = new Gson();
								ProductRemarkModel model = gson
										.fromJson(
												data.toString(),
												ProductRemarkModel.class);
								// An empty page is treated as no more data. Example: a pull-up
								// from page 2 asks for page 3, gets no rows, cPage goes back to 2
								// and only a toast appears. On the very first load the empty-state
								// view replaces the list instead.
								if(model.getData()==null||model.getData().getListEvBean()==null||model.getData().getListEvBean().size()==0){
									if(cPage>1) cPage--;
									if(hasLoadDatas){
										ToastUtils.showLong(VirtualOrderEvaluateActivity.this, "\u6ca1\u6709\u6570\u636e");
										return;
									}
									virtual_order_evaluate_null.setVisibility(View.VISIBLE);
									virtual_order_evaluate_list.setVisibility(View.GONE);
									return;
								}
								virtual_order_evaluate_null.setVisibility(View.GONE);
								virtual_order_evaluate_list.setVisibility(View.VISIBLE);
								// Reloads the header with the server picture; if that is empty,
								// upBgView falls back to the "bg" extra.
								upBgView(model.getData().getBigPicture());
								// Pages accumulate: each reply is appended, and only a pull-down
								// clears the list.
								list.addAll(model.getData().getListEvBean());
								hasLoadDatas=true;
								adapter.notifyDataSetChanged();
							}
						}

			    		@Override
			    		protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
							scrollview.onRefreshComplete();
							// A failed request gives back the page number that pull-up had added,
							// so the page is not skipped.
							if(cPage>1) cPage--;
							ToastUtils.showShort(VirtualOrderEvaluateActivity.this, VirtualOrderEvaluateActivity.this
									.getResources().getString(R.string.common_exception_error));
						}
			    	});
		}
	}

	/**
	 * Chooses the image source: the given bigPicture if set, otherwise the "bg" extra, otherwise
	 * the header is left alone. A loaded image is blurred with radius 20 and center-cropped; if
	 * loading fails, a fixed placeholder drawable is shown instead.
	 */
	private void upBgView(String bigPicture) {
		BitmapUtils bitmap=new BitmapUtils(this);
		if(!TextUtils.isEmpty(bigPicture)){
			bitmap.display(product_bg, bigPicture, new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					container.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Bitmap t = BitMapHandle.fastblur(bitmap, 20);
					container.setImageBitmap(t);
				}

				@Override
				public void onLoadFailed(ImageView container, String uri,
						Drawable drawable) {
					container.setScaleType(ImageView.ScaleType.CENTER_CROP);
					container.setImageResource(R.drawable.user_home_user_ico_big);
				}
			});
		}else if(!TextUtils.isEmpty(bg)){
			bitmap.display(product_bg, bg, new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					container.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Bitmap t = BitMapHandle.fastblur(bitmap, 20);
					container.setImageBitmap(t);
				}

				@Override
				public void onLoadFailed(ImageView container, String uri,
						Drawable drawable) {
					container.setScaleType(ImageView.ScaleType.CENTER_CROP);
					container.setImageResource(R.drawable.user_home_user_ico_big);
				}
			});
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Resets to page 1 and empties the list before the request, so old rows vanish at once and
		// the reply is not appended after them.
		cPage=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getDatas();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page number is raised before the request; the callbacks lower it again if that page
		// turns out empty or the request fails.
		cPage++;
		getDatas();
	}
	}
