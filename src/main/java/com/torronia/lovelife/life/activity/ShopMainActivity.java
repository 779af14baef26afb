/*
 * Shows one store's home page. On setup it reads the store id from the intent extra "stordId",
 * builds a GetProductModel query and requests the store detail. Only when that detail arrives with
 * data does it fill the header (logo, rating, name, address, phone, collected state) and then
 * request the goods list. The two tab buttons change the query's sort code and reload the goods,
 * and each loaded list both replaces goodslist and rebuilds the grid adapter, so grid positions
 * index into goodslist. Tapping the collect box posts message 2 or 3 to handler, which runs the
 * add or remove collection request, and the request's callbacks make the box clickable again.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.adapter.ShopTabAdapter;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.GetProductModel;
import com.torronia.lovelife.life.model.SearchGModel;
import com.torronia.lovelife.life.model.ShopDetailModel;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ActionSheetDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商家主页
 *
 */
@ContentView(R.layout.activity_shop_main)
public class ShopMainActivity extends MainTabBaseActivity {
    @ViewInject(R.id.address_tx)
    private TextView address_tx;//地址
    @ViewInject(R.id.first_gridView)
    private GridView goodsView;//商品列表
    @ViewInject(R.id.title_img)
    private ImageView titleImg;//商铺logo
    @ViewInject(R.id.rating_bar)
    private RatingBar rating_bar;//评分
    @ViewInject(R.id.shop_name)
    private TextView shop_name;//商铺名字
    @ViewInject(R.id.appraiseCount)
    private TextView appraiseCount;//评论数
    @ViewInject(R.id.newgoods)
    private Button newgoods;//最新商品
    @ViewInject(R.id.allgoods)
    private Button allgoods;//所有商品
    @ViewInject(R.id.info_ly)
    private LinearLayout infoLy;//信息
    @ViewInject(R.id.phone_tx)
    private TextView businessMobile;//商家电话
    @ViewInject(R.id.phone_ly)
    private RelativeLayout phone_ly;//电话布局
    /**
     * Its checked state shows whether the store is in the user's collection: it is set from the
     * detail response and set again by the collection callbacks, including when a request fails.
     */
    @ViewInject(R.id.collect_image)
    private CheckBox collectBtn;//收藏按钮
    @ViewInject(R.id.storeGrade)
    private TextView storeGrade;
    private TabPageIndicator mTabPageIndicator;
    private ShopTabAdapter mAdapter;
    /**
     * Filled from the shop detail response and null until then, so phoneClick ignores taps made
     * before the detail has loaded.
     */
    private String phonenumber;
    /**
     * Query object shared by every goods-list request; the tab handlers change its sort code
     * before reloading, so the next load uses the sort of the last tab tapped.
     */
    private GetProductModel getproductModel;
    private xUtilsImageLoader imageLoader;
    @OnClick(R.id.back_img)
    public void backClick(View v) {
        finish();
    }
    @OnClick(R.id.allgoods)
    public void allgoods(View v) {
        allgoods.setTextColor(Color.parseColor("#d70b46"));
        newgoods.setTextColor(Color.parseColor("#333333"));
        getproductModel.setSort(1);
        loadGoodsItems();
        View v1 = findViewById(R.id.allgoods_line);
        View v2 = findViewById(R.id.newgoods_line);
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.INVISIBLE);

    }

    ;

    @OnClick(R.id.newgoods)
    public void newgoods(View v) {
        newgoods.setTextColor(Color.parseColor("#d70b46"));
        allgoods.setTextColor(Color.parseColor("#333333"));
        getproductModel.setSort(8);
        loadGoodsItems();
        View v1 = findViewById(R.id.allgoods_line);
        View v2 = findViewById(R.id.newgoods_line);
        v1.setVisibility(View.INVISIBLE);
        v2.setVisibility(View.VISIBLE);
    }

    ;

    @OnClick(R.id.collect_image)
    public void collectClick(View v) {
        if (CheckToken.checkToken()) {
            if (collectBtn.isChecked() == true) {
                handler.sendEmptyMessage(2);
                // Further taps are blocked while the request is pending; the responses handled in
                // addcollect and delshop make the box clickable again.
                collectBtn.setClickable(false);
            } else {
                handler.sendEmptyMessage(3);
                collectBtn.setClickable(false);
            }
        }else {
            Map<String, Object> param = new HashMap<String, Object>();
            UIHelper.switchPage(this, AppContants.APP_LOGIN, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
    }
    @OnClick(R.id.phone_ly)
    public void phoneClick(View view){
        if (TextUtils.isEmpty(phonenumber)) {
            return;
        }
        new ActionSheetDialog(ShopMainActivity.this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拨打电话："+phonenumber,
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //执行拨打电话操作
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phonenumber));
                                startActivity(intent);
                            }
                        }).show();

    }
    private int cPage = 1;
    private int pNum = 5;
    private List<SearchGModel.SerachGoodsItem> goodslist = new ArrayList<>();
    @Override
    protected void setupViews() {
        super.setupViews();
        getproductModel = new GetProductModel();
        getproductModel.setpName("");
        if (getIntent().getExtras() != null&& getIntent().hasExtra("stordId")) {
            getproductModel.setStoreId(getIntent().getExtras().getString("stordId"));
            getproductModel.setSort(1);
        }
        imageLoader=new xUtilsImageLoader(this);
        loadshop();
        goodsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // goodslist is replaced in the same step that rebuilds the grid adapter in
                // loadGoodsItems, so position indexes the same list the grid shows.
                getProductDetail(goodslist.get(position).getpId());//请求商品详情数据
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadshop() {
        // A missing token is sent as an empty string, so a visitor who is not logged in can still
        // view the store; the response's results flag then decides the collect box state.
        String token = ShareprefectUtils.getString("token");
        if (TextUtils.isEmpty(token)){
            token = "";
        }

        UserManager.getInstance(this).ShopDetail(getIntent().getExtras().getString("stordId"), AppContants.SHOP_DETAIL, token, new NetWorkRequestHandle
                ("正在加载...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {

                LogUtils.d("json字符串内容" + response.toString());
                System.out.println("json字符串内容" + response.toString());
                Gson gson = new Gson();
                ShopDetailModel commonModel = gson.fromJson(response.toString(), ShopDetailModel.class);
                if (commonModel.getSuccess()) {
                    if (commonModel.getData() != null) {
                        ShopDetailModel.ShopModel shopModel = commonModel.getData();
                        String logoUrl = shopModel.getShopLogo();
                        String companylogoUrl=shopModel.getCompanyLogo();
                        if (logoUrl != null)
                            logoUrl=logoUrl.replace("\\", "");
                        if (companylogoUrl!= null)
                            companylogoUrl=companylogoUrl.replace("\\","");

                        imageLoader.display(titleImg, logoUrl);
                        appraiseCount.setText("");
                        appraiseCount.setText("共"+shopModel.getAppraiseCount()+"条评价");

                        storeGrade.setText("");
                        // The rating bar is set only when a grade is present; the grade text is
                        // parsed as a float, so "4.5" sets a rating of 4.5.
                        if (shopModel.getStoreGrade()!=null)
                            rating_bar.setRating(Float.parseFloat(shopModel.getStoreGrade()));
                        storeGrade.setText(shopModel.getStoreGrade());
                        shop_name.setText("");
                        shop_name.setText(shopModel.getStoreName());
                        address_tx.setText("");
                        address_tx.setText(shopModel.getAddRess());
                        phonenumber = shopModel.getBusinessMobile();
                        // Only a results value of exactly 1 checks the box; any other value leaves
                        // it unchecked.
                        if (shopModel.getResults() == 1){//是否收藏判断
                            collectBtn.setChecked( true );
                        }
                        else{
                            collectBtn.setChecked( false);
                        }
                        // Goods are requested only after the header data arrives, so an
                        // unsuccessful or data-less detail response leaves the grid empty.
                        loadGoodsItems();
                    }
                } else {
                    //展示错误信息;
                    ToastUtils.showShort(ShopMainActivity.this, commonModel.getErrorMsg());
                }

            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("错误信息" + errorMsg);
                ToastUtils.showShort(ShopMainActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });

    }

    //收藏
    private void addcollect() {
        // Both outcomes make the box clickable again: on success it is set checked, and on an
        // error response or a network failure it is set unchecked, undoing the tap.
        String token = ShareprefectUtils.getString("token");
        String prAndShopId = getIntent().getExtras().getString("stordId");
        String type = "2";
        UserManager.getInstance(this).addCollection(token, prAndShopId, type, AppContants.ADDCOLLECTION, new NetWorkRequestHandle
                ("正在加载...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {

                LogUtils.d("json字符串内容" + response.toString());
                Gson gson = new Gson();
                BaseModel commonModel = gson.fromJson(response.toString(), BaseModel.class);
                if (commonModel.getSuccess()) {
                    ToastUtils.showShort(ShopMainActivity.this, "恭喜，宝贝收藏成功~" );
                    collectBtn.setClickable(true);
                    collectBtn.setChecked(true);
                } else {
                    //展示错误信息;
                    ToastUtils.showShort(ShopMainActivity.this, commonModel.getErrorMsg());
                    collectBtn.setClickable(true);
                    collectBtn.setChecked(false);
                }

            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("错误信息" + errorMsg);
                ToastUtils.showShort(ShopMainActivity.this, getResources().getString(R.string.common_exception_error));
                collectBtn.setClickable(true);
                collectBtn.setChecked(false);
            }
        });


    }

    /**
     * Inverse of addcollect: success leaves the box unchecked, while an error response or a
     * network failure checks it again, restoring the state shown before the tap.
     */
    private void delshop() {
        String token = ShareprefectUtils.getString("token");
        String prAndShopId = getIntent().getExtras().getString("stordId");
        String type = "2";
        UserManager.getInstance(this).delShop(token, prAndShopId, type, AppContants.DELSHOP, new NetWorkRequestHandle
                ("正在加载...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {

                LogUtils.d("json字符串内容" + response.toString());
                Gson gson = new Gson();
                BaseModel commonModel = gson.fromJson(response.toString(), BaseModel.class);
                if (commonModel.getSuccess()) {
                    ToastUtils.showShort(ShopMainActivity.this, "已解除收藏");
                    collectBtn.setClickable(true);
                    collectBtn.setChecked(false);
                } else {
                    //展示错误信息;
                    ToastUtils.showShort(ShopMainActivity.this, commonModel.getErrorMsg());
                    collectBtn.setClickable(true);
                    collectBtn.setChecked(true);
                }

            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("错误信息" + errorMsg);
                ToastUtils.showShort(ShopMainActivity.this, getResources().getString(R.string.common_exception_error));
                collectBtn.setClickable(true);
                collectBtn.setChecked(true);
            }
        });


    }

    /**
     * Sends the shared getproductModel as it stands, so the store id and sort must be set first.
     * An unsuccessful response only shows a toast, and a null list or a network failure leaves the
     * current grid unchanged.
     */
    private void loadGoodsItems() {
        UserManager.getInstance(this).getProductList(getproductModel, AppContants.PRODUCT_LIST, new NetWorkRequestHandle
                ("正在加载...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {

                LogUtils.d("json字符串内容" + response.toString());
                System.out.println("json字符串内容" + response.toString());
                Gson gson = new Gson();
                SearchGModel commonModel = gson.fromJson(response.toString(), SearchGModel.class);
                if (commonModel.getSuccess()) {
                    if (commonModel.getData() != null) {
                        SearchGModel.SearchGoodsModel searchgoodsModel = commonModel.getData();
                        // A successful response with a non-null list replaces goodslist and
                        // rebuilds the grid.
                        List<SearchGModel.SerachGoodsItem> productList = searchgoodsModel.getProductList();
                        if (productList != null) {
                            goodslist = productList;
                            initGridView(goodslist);
                        }
                    }

                } else {
                    //展示错误信息;
                    ToastUtils.showShort(ShopMainActivity.this, commonModel.getErrorMsg());
                }

            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("错误信息" + errorMsg);
                ToastUtils.showShort(ShopMainActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    //列表
    private void initGridView(final List<SearchGModel.SerachGoodsItem> productList) {
        // A new adapter is built on every load instead of the old one being updated, so the grid
        // is redrawn from the new list.
        goodsView.setAdapter(new CommonAdapter<SearchGModel.SerachGoodsItem>(this, productList, R.layout.item_first_goods) {
            @Override
            public void convert(ViewHolder helper, SearchGModel.SerachGoodsItem item) {

                helper.setImageByUrl(R.id.goods_1,item.getpLIcon());
                helper.setText(R.id.content, item.getpName());
                // The coin price is the stored integer "rate" times the decimal price, cut down to
                // an integer by the cast: rate 10 and price "12.5" give 125金币, and rate 3 and
                // price "9.99" give 29金币.
                helper.setText(R.id.tx_cop, String.format("%s金币", (int)((ShareprefectUtils.getint("rate")) * Double.parseDouble(item.getPrice()))));
                helper.setText(R.id.money, String.format("/￥%s", item.getPrice()));
                helper.setText(R.id.pay_number, String.format("%s人付款", item.getSales()));
            }
        });
    }
    /*
       请求商品详细信息
     */
    private void getProductDetail(String productCd) {
        // The detail response is not parsed here; its whole JSON text goes to the product page
        // under the key "json", and that page reads it.
        LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL, new NetWorkRequestHandle("正在加载...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                Map<String, Object> param = new HashMap<>();
                //商品展示界面
                param.put("json", response.toString());
                UIHelper.switchPage(ShopMainActivity.this, AppContants.APP_PRODUCT_DETAIL, param, "1");
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                ToastUtils.showShort(ShopMainActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    /**
     * Created on the UI thread while the activity is built, so its messages run there on a later
     * pass of the message loop. collectClick therefore returns, with the box already made
     * unclickable, before the network request starts; message codes other than 2 and 3 are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://收藏
                    addcollect();
                    break;
                case 3://解除收藏
                    delshop();
                    break;
            }
        }
    };


}
