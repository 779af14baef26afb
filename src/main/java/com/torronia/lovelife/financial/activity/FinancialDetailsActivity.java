/*
 * Shows a financial product's detail page from Intent extras and lets the user call support or
 * start an application. setupViews reads the product code, company title, product type, detail
 * JSON and phone, then sets up the TopBar. initData decodes the JSON with Gson, and initDetailData
 * builds the auto-scrolling picture banner and the list of detail sections. The apply button asks
 * the server for the order form configuration and, on success, forwards the product fields plus
 * the response to either the apply form or the login page. Four arrow buttons share one expand
 * state, so only one section is enlarged at a time.
 */
package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.adapter.AdvertImagePagerAdapter;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.AutoScrollViewPager;
import com.torronia.lovelife.common.wiget.CirclePageIndicatorB;
import com.torronia.lovelife.common.wiget.ExpandableTextView;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.financial.model.FinancialOrderModel;
import com.torronia.lovelife.financial.model.FinancialProdDetailModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ActionSheetDialog;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_financial_details)
public class FinancialDetailsActivity extends BaseActivity {

    @ViewInject(R.id.lv_financial_prod_detail)
    private ListView mProdeDtaiListView;
    @ViewInject(R.id.asvp_financial_prod_detail_icon)
    private AutoScrollViewPager viewPager;
    @ViewInject(R.id.indicator)
    private CirclePageIndicatorB mIndicator;
    @ViewInject(R.id.banner_ly)
    private RelativeLayout bannerLy;
    @ViewInject(R.id.btn_business_consulting)
    private Button mApplyBtn;
    @ViewInject(R.id.btn_detail_call)
    private Button mDetailCallBtnBut;
    @ViewInject(R.id.ly_financing_introduct)
    LinearLayout mFinancingIntroductLayout;
    //客服电话
    private String mPhone;
    /**
     * Product type code. "F05" shows the financing introduction block, and "F04" switches detail
     * rows to a plain TextView.
     */
    private String mProdType;
    //金融街产品code
    private String mProdCd;
    //公司名称
    private String mDetailTitle;

    @ViewInject(R.id.business_expandable_container)
    private ViewGroup bussinessContainer;

    @ViewInject(R.id.business_object_expandable_container)
    private ViewGroup bussinessObjectContainer;

    @ViewInject(R.id.business_step_expandable_container)
    private ViewGroup bussinessStepContainer;

    @ViewInject(R.id.apply_expandable_container)
    private ViewGroup applyContainer;

    /**
     * One flag and one saved height track the single expanded container among the four sections.
     */
    private boolean isExpanded = false;

    private int lastHeight = 0;

    private ViewGroup expandedGroup;

    // Collapsed/expanded state of the detail rows, kept across rebinds.
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    /**
     * Does nothing beyond logging when no product code arrived in the Intent; see queryOrderCfg.
     */
    @OnClick(R.id.btn_business_consulting)
    public void applyClick(View v) {
        //查询订单配置方法
        queryOrderCfg();
    }

    /**
     * mPhone comes straight from the "phone" extra with no empty check. Choosing the sheet item
     * starts ACTION_CALL, which dials at once instead of showing the dialer.
     */
    @OnClick(R.id.btn_detail_call)
    public void callClick(View v) {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("联系客服：" + mPhone, ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Each arrow passes its own container to expandText; tapping the same arrow twice restores
     * that section.
     */
    @OnClick(R.id.apply_business_arrow)
    public void businessArrowBtnClick(View view) {
        expandText(bussinessContainer);
    }

    @OnClick(R.id.apply_business_object_arrow)
    public void businessObjectArrowBtnClick(View view) {
        expandText(bussinessObjectContainer);
    }

    @OnClick(R.id.apply_arrow)
    public void applyArrowBtnClick(View view) {
        expandText(applyContainer);
    }

    @OnClick(R.id.business_step_arrow)
    public void bussinessStepArrowBtnClick(View view) {
        expandText(bussinessStepContainer);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Missing extras leave their fields null; the null check below guards only these three
        // reads.
        Intent intent = getIntent();
        if (null != intent) {
            // 获取金融街产品code
            if (intent.hasExtra("prodCd")) {
                mProdCd = intent.getStringExtra("prodCd");
            }
            // 获取公司名称
            if (intent.hasExtra("detailTitle")) {
                mDetailTitle = intent.getStringExtra("detailTitle");
            }
            // 获取金融街产品类型
            if (intent.hasExtra("prodType")) {
                mProdType = intent.getStringExtra("prodType");
            }
        }
        // json and phone are read without hasExtra checks; getStringExtra gives null for an absent
        // key.
        String json = intent.getStringExtra("json");
        mPhone = intent.getStringExtra("phone");

        // equals is called on the literal, so a null mProdType just keeps the block at its layout
        // visibility.
        if ("F05".equals(mProdType)) {
            //理财产品展开“按钮”显示
            mFinancingIntroductLayout.setVisibility(View.VISIBLE);
        }

        //头TopBar
        TopBar topBar = (TopBar) findViewById(R.id.financial_prod_detail_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightButtonIsvisable(true);
        //Title
        TextView tvTitle = topBar.getTitle();
        // The title resource is a format string that takes the company name from the "detailTitle"
        // extra.
        tvTitle.setText(String.format(getString(R.string.finanacial_prod_detail_title), mDetailTitle));
        //头点击按钮
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        //解析产品详情返回参数
        initData(json);
    }

    /**
     * The JSON is the full response envelope. Success with data goes to initDetailData, while
     * success with null data shows nothing. On failure, error code -1 shows a parameter-error
     * toast, and the system-error toast follows for every failure.
     */
    private void initData(String json) {
        Gson gson = new Gson();
        FinancialProdDetailModel detailModel = gson.fromJson(json, FinancialProdDetailModel.class);
        if (detailModel.getSuccess()) {
            FinancialProdDetailModel.DataModel dataModel = detailModel.getData();
            if (null != dataModel) {
                initDetailData(dataModel);
            }
        } else {
            if (detailModel.getErrorCode() == -1) {
                ToastUtils.showLong(this, "参数错误");
            }
            ToastUtils.showLong(this, "系统错误");
        }
    }

    private void initDetailData(FinancialProdDetailModel.DataModel dataModel) {
        if (null == dataModel) {
            LogUtils.e("经融街产品详情data获取为空");
        } else {
            //Banel 数据 图片地址
            List<String> imgList = dataModel.getProdPic();
            // The banner is built only for a non-empty picture list, which also keeps initBannel
            // from taking a modulo by a zero size.
            if (null != imgList && imgList.size() > 0) {
                // Each URL goes into its own map under the key "imagePath", the form handed to
                // AdvertImagePagerAdapter here.
                ArrayList<Map<String, Object>> imageIdList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    HashMap<String, Object> maps = new HashMap<String, Object>();
                    maps.put("imagePath", imgList.get(i));
                    imageIdList.add(maps);
                }
                LogUtils.e("imageIdList size: " + imageIdList.size());
                initBannel(imageIdList);
            }
            //产品详情数据
            List<FinancialProdDetailModel.ProdDetaiModel> prodDetaiModel = dataModel.getProdDetail();
            // A null list only logs, and an empty list does nothing; in both cases no adapter is
            // set.
            if (null == prodDetaiModel) {
                LogUtils.e("经融街产品详情prod获取为空");
            } else if (null != prodDetaiModel && prodDetaiModel.size() > 0) {
                //listview适配器
                CommonAdapter<FinancialProdDetailModel.ProdDetaiModel> commonAdapter = new CommonAdapter<FinancialProdDetailModel.ProdDetaiModel>(getBaseContext(), prodDetaiModel, R.layout.item_financial_product_detail) {
                    @Override
                    public void convert(ViewHolder helper, FinancialProdDetailModel.ProdDetaiModel item) {
                        int color = 0;
                        // Only the first five positions get a colored left mark. From position 5
                        // on, color stays 0, which as an ARGB int is fully transparent, so for
                        // example the sixth row shows no mark.
                        switch (helper.getPosition()) {
                            case 0:
                                color = getResources().getColor(R.color.financial_detail_left_mark_red);
                                break;
                            case 1:
                                color = getResources().getColor(R.color.financial_detail_left_mark_violet);
                                break;
                            case 2:
                                color = getResources().getColor(R.color.financial_detail_left_mark_blue);
                                break;
                            case 3:
                                color = getResources().getColor(R.color.financial_detail_left_mark_org);
                                break;
                            case 4:
                                color = getResources().getColor(R.color.financial_detail_left_mark_green);
                                break;
                            default:
                                break;
                        }
                        helper.setBackgroundColor(R.id.tv_left_mark, color);
                        helper.setText(R.id.tv_detail_title, item.getName());
                        ExpandableTextView textContent = helper.getView(R.id.expand_text_view);
                        TextView textView = helper.getView(R.id.text);
                        // F04 products show the content in a plain TextView and hide the
                        // expandable one. Other types use ExpandableTextView, given the shared
                        // SparseBooleanArray on each bind.
                        if ("F04".equals(mProdType)) {
                            textContent.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(item.getContent());
                        } else {
                            textContent.setText(item.getContent(), mCollapsedStatus, helper.getPosition());
                        }
                    }
                };
                mProdeDtaiListView.setAdapter(commonAdapter);
            }
        }
    }

    /**
     * The first call saves the current pixel height and sets height 0 with weight 6, so the parent
     * LinearLayout sizes the section by weight. The next call restores the saved height of the
     * expanded section, then expands the given one if it is another. New params drop any layout
     * margins.
     */
    private void expandText(ViewGroup viewGroup) {
        if (isExpanded) {
            expandedGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastHeight));
            expandedGroup.invalidate();
            isExpanded = !isExpanded;
            // The open section is collapsed first so that switching never leaves two sections
            // enlarged; only a repeat tap on the same section returns here.
            if (expandedGroup == viewGroup) {
                return;
            }
        }
        // Height is read before the params change, so it is the section's laid-out size. Before
        // the first layout getHeight is 0, and restoring would then set height 0.
        lastHeight = viewGroup.getHeight();
        expandedGroup = viewGroup;
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 6));
        viewGroup.invalidate();
        isExpanded = !isExpanded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Init banner pictures
     */
    private void initBannel(List<Map<String, Object>> adverList) {
        viewPager.setAdapter(new AdvertImagePagerAdapter(this, adverList));
        mIndicator.setViewPager(viewPager);
        // Auto scrolling runs every 2000 ms once the indicator is bound to the pager.
        viewPager.setInterval(2000L);
        viewPager.startAutoScroll();
        // Starts far into the middle at a multiple of the list size, leaving a large range on both
        // sides. For example, 1073741823 % 3 is 0, so three pictures start at 1073741823, while
        // four pictures give remainder 3 and start at 1073741820.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adverList.size());
    }

    /**
     * 查询订单配置
     */
    private void queryOrderCfg() {
        if (StringUtil.notEmpty(mProdCd)) {
            // Sends the product code with the FINANCIAL_ORDER_CONFIG constant and passes a loading
            // text to the handler.
            UserManager.getInstance(this).getFinancialOrderCfg(mProdCd, AppContants.FINANCIAL_ORDER_CONFIG, new BaseActivity.NetWorkRequestHandle("正在加载...", this) {
                @Override
                protected void onNetWorkRequestSuccess(JSONObject response) {
                    LogUtils.d("返回参数" + response.toString());
                    Gson gson = new Gson();
                    FinancialOrderModel orderModel = gson.fromJson(response.toString(), FinancialOrderModel.class);
                    // On success the raw response string, not the decoded model, is forwarded as
                    // the "json" parameter, together with the three product fields from this
                    // screen.
                    if (orderModel.getSuccess()) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("prodCd", mProdCd);
                        param.put("detailTitle", mDetailTitle);
                        param.put("prodType", mProdType);
                        param.put("json", response.toString());
                        boolean isExist = CheckToken.checkToken();
                        if (isExist) {
                            // 跳转到申请表单界面
                            UIHelper.switchPage(FinancialDetailsActivity.this, AppContants.APP_FINANCIAL_APPLY_FORM, param);
                        } else {
                            // Without a token the same parameters go to the login page with
                            // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
                            // login instance in the task.
                            UIHelper.switchPage(FinancialDetailsActivity.this, AppContants.APP_LOGIN, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else {
                        LogUtils.d("获取申请表单配置数据失败：" + orderModel.getErrorMsg());
                        // Error code -1 adds a specific toast, then the system-error toast follows
                        // for every failure.
                        if (orderModel.getErrorCode() == -1) {
                            ToastUtils.showLong(FinancialDetailsActivity.this, "申请表单配置数据失败");
                        }
                        ToastUtils.showLong(FinancialDetailsActivity.this, "系统错误");
                    }
                }

                @Override
                protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                    // Transport failures show only the common short toast; errorCode and errorMsg
                    // are not logged.
                    ToastUtils.showShort(FinancialDetailsActivity.this, getResources().getString(R.string.common_exception_error));
                }
            });
        } else {
            // A null or empty product code sends no request and is only logged.
            LogUtils.d("获取金融街产品编号prodCd=" + mProdCd);
        }
    }

}
