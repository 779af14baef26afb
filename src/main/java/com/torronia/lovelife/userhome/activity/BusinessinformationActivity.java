/*
 * Shows one shop's details. setupViews reads the shop code and an optional distance text from the
 * launching intent, sets up the top bar and the phone field, then calls initDatas to request the
 * shop detail through FindManager. The JSON reply is parsed with Gson into ShopDetailModel. On
 * success with data, UpdateView fills the text views, and loadIcon fetches the picture with
 * BitmapUtils when a URL is present. The phone field can't be tapped until UpdateView has put a
 * number in it; a tap then opens an action sheet whose item places a call to that number.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.find.manager.FindManager;
import com.torronia.lovelife.find.model.ShopDetailBean;
import com.torronia.lovelife.find.model.ShopDetailModel;
import com.ry.common.utils.ActionSheetDialog;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 商户信息
 *
 */
@ContentView(R.layout.activity_business_information)
public class BusinessinformationActivity extends BaseActivity {

    /**
     * Both are read in setupViews before anything else; the width sets the popup's width in
     * initmPopupWindowView.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Replaced by a new PopupWindow on each initmPopupWindowView call.
     */
    private PopupWindow popupwindow;
    /**
     * The same view as sur_bus_phone, looked up again by id in setupViews; this reference carries
     * the click listener.
     */
    private TextView phonetv; // 电话号码

    @ViewInject(R.id.item_surr_name)
    private TextView item_surr_name; // 商户名称

    @ViewInject(R.id.shop_introduce)
    private TextView shop_introduce; // 经营商品

    @ViewInject(R.id.shop_worktime)
    private TextView shop_worktime; // 营业时间
    @ViewInject(R.id.sur_bus_phone)
    private TextView sur_bus_phone; // 商户电话
    @ViewInject(R.id.shop_address)
    private TextView shop_address; // 商户地址
    @ViewInject(R.id.shop_icon)
    private ImageView shop_icon; // 商户图片
    @ViewInject(R.id.item_surr_distance)
    private TextView item_surr_distance; // 商户距离


    @ViewInject(R.id.sur_form_header) //顶部框
    private TopBar sur_form_header ;
    /**
     * setupViews overwrites this with the intent extra, so it is null when the launcher sent no
     * "shopCd"; it is the only request parameter.
     */
    private String shopCd ="";
    /**
     * Keeps "" unless the intent's "length" extra is non-empty; it is shown as-is in the distance
     * view, not taken from the server reply.
     */
    private String length ="";

    @Override
    protected void setupViews() {
        super.setupViews();
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        phonetv = (TextView) findViewById(R.id.sur_bus_phone);
        phonetv.setClickable(false);
        phonetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is read when the view is tapped, so the sheet and the call use
                // whatever number UpdateView last set.
                new ActionSheetDialog(BusinessinformationActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("联系客服：" + phonetv.getText(),
                                ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // ACTION_CALL dials straight away instead of opening the
                                        // dialer, and Android allows it only with the CALL_PHONE
                                        // permission.
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri
                                                .parse("tel:"
                                                        + phonetv.getText()));
                                        startActivity(intent);
                                    }
                                }).show();
            }
        });
        // setOnClickListener turns clickable back on, so it is reset here; taps before the shop
        // data arrives do nothing until UpdateView enables it.
        phonetv.setClickable(false);

        shopCd = getIntent().getStringExtra("shopCd");
        // The distance is copied only when the extra is present and non-empty, so the "" default
        // survives a missing or empty value.
        if (! TextUtils.isEmpty( getIntent().getStringExtra("length")))
        {
            length = getIntent().getStringExtra("length");
        }
        sur_form_header.setLeftButtonIsvisable(true);
        sur_form_header.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        sur_form_header.setTitleIsvisable(true);
        sur_form_header.setRightButtonIsvisable(false);
        // The request goes out last, once the shop code is read and the views are wired, because
        // its callbacks write into those views.
        initDatas();

    }


    private void initDatas() {
        Map<String,Object> params = new HashMap<>();
        params.put("shopCd",shopCd);
        FindManager.getInstance(this).getShopDetail(params, AppContants.GETSHOPDETAIL, new NetWorkRequestHandle("正在加载...",this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d(response.toString());
                Gson gson = new Gson();
                // The whole reply maps onto ShopDetailModel; the success flag decides between
                // updating the views and showing the error code.
                ShopDetailModel ShopDetail = gson.fromJson(response.toString(),ShopDetailModel.class);
                if (ShopDetail.getSuccess())
                {
                    ShopDetailBean bean = ShopDetail.getData();
                    // A successful reply with no data object gets a toast, and the views keep
                    // their layout defaults.
                    if (bean == null)
                    {
                        ToastUtils.showLong(BusinessinformationActivity.this, "数据为空");
                    }else {
                        UpdateView(bean);

                    }

                }else
                {
                    // The toast shows the server's error code after the literal text "errorCode".
                    ToastUtils.showLong(BusinessinformationActivity.this, "errorCode"+ShopDetail.getErrorCode());

                }

            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("爱发现栏目数据请求失败"+errorCode+"  "+errorMsg);
                // The user sees only the generic common_exception_error text; the code and message
                // go to the log.
                ToastUtils.showShort(BusinessinformationActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    /**
     * The shop name fills both the top-bar title and the name view. Making the phone clickable
     * here pairs with the reset in setupViews.
     */
    private void UpdateView(ShopDetailBean bean) {
        sur_form_header.setTitle(bean.getShopName());
        item_surr_name.setText(bean.getShopName());
        item_surr_distance.setText(length);
        shop_address.setText(bean.getAddRess());
        sur_bus_phone.setText(bean.getPhone());
        sur_bus_phone.setClickable(true);
        shop_introduce.setText("营业商品：" + bean.getShopIntrdc());
        shop_worktime.setText("营业时间：" + bean.getBusinessTime());
        // Reads the shopPic field directly; with null or an empty URL no load starts and shop_icon
        // keeps its layout image.
        if (!TextUtils.isEmpty(bean.shopPic))
        {
            loadIcon(bean.shopPic);
        }
    }

    private void loadIcon(String url) {
        BitmapUtils bit = new BitmapUtils(this);
        bit.display(this.shop_icon, url, new BitmapLoadCallBack<View>() {

            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                // The container is the shop_icon passed to display, so the cast to ImageView
                // holds.
                ImageView img = (ImageView) container;
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageBitmap(bitmap);
            }
            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                ImageView img = (ImageView) container;
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // On failure a fixed drawable takes the place of the shop picture, center-cropped
                // the same way as a loaded one.
                img.setImageResource(R.drawable.user_home_user_ico_big);
            }
        });
    }


    /**
     * Inflates sur_bus_popwindow into a popup as wide as the screen and 200 pixels high, and shows
     * it right below the common_line view. It then dims the activity's own window to half opacity.
     */
    public void initmPopupWindowView() {
        View customView = getLayoutInflater().inflate(R.layout.sur_bus_popwindow, null, false);
        // 创建PopupWindow实例
        popupwindow = new PopupWindow(customView, mScreenWidth, 200);
        View common_line = findViewById(R.id.common_line);
        popupwindow.showAsDropDown(common_line, 0, 0);
        // 使其聚集
        popupwindow.setFocusable(true);
        popupwindow.setTouchable(true);
        // 设置允许在外点击消失
        popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 窗口背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Setting alpha 0.5 on the activity window's attributes is what dims the page behind the
        // popup.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
