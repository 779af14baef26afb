/*
 * Shows the wallet's income history as a paged pull-to-refresh list, along with the user's current
 * gold balance. setUpViews finds the views in the host activity, binds an adapter to the shared
 * list field and loads the first page. Pulling down resets to page 1 and clears the list, pulling
 * up moves currentPage forward, and both then reload through loadItems. loadItems parses the
 * response with Gson into MywalletModel, appends the history entries to the list and updates the
 * balance text. When a pull-up load fails, it steps the page number back.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MywalletModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @文件说明：收益界面
 */

public class WalletFragment1 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set in onAttach and used as the context for the manager and the request handler, so loads
     * depend on onAttach having run first.
     */
    private WalletActivity mActivity;
    public static int NO_PAY = 9999;
    public static int NO_SPENDING = 9998;
    public static int ALREADY_REFUND = 9997;
    public static int ALREADY_PAY = 9996;
    private PullToRefreshListView mListView;
    private RelativeLayout layout;
    /**
     * 1-based page number sent with each request; rowsPerPage sets how many rows a page holds.
     */
    private int currentPage = 1;
    private int rowsPerPage=10;
    private int pageNumber = 1;
    private int pageSize = 6;
    /**
     * True only while the current load comes from a pull-up, so a failed load knows whether to
     * step currentPage back.
     */
    private boolean addMoreItems = false;
    private CommonAdapter adapter;
    private TextView mTextView;
    /**
     * True after onStart and false once the user pulls to refresh; it is passed to
     * NetWorkRequestHandle with the loading text on every request.
     */
    private Boolean flag = true;

    @Override
    public void setUpViews() {
        super.setUpViews();
        mTextView=(TextView)getActivity().findViewById(R.id.wallet_sum);
        mListView = (PullToRefreshListView) getActivity().findViewById(R.id.listview_income);
        layout=(RelativeLayout)getActivity().findViewById(R.id.noorder_relative1);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(null);
        // The adapter has to exist before loadItems, because the success callback calls
        // adapter.notifyDataSetChanged.
        setListView(list);
        loadItems();
    }

    @Override
    public void onStart() {

        super.onStart();
        flag = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a WalletActivity.
        mActivity = (WalletActivity) activity;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public int layoutId() {
        return R.layout.fragement_wallet1;
    }

/**
 * Backing list shared by reference with the adapter; loadItems appends to it and
 * notifyDataSetChanged redraws the rows.
 */
private List<MywalletModel.MywalletDetail> list = new ArrayList<>();

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        flag = false;
        addMoreItems = true;
        // For example, with page 2 shown, pulling up requests page 3, and if that load fails the
        // callbacks set it back to 2.
        currentPage++;
        loadItems();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        flag = false;
        currentPage = 1;
        addMoreItems = false;
        // Clearing and notifying before the request empties the screen at once, so page 1 is not
        // appended after the old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        loadItems();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private void loadItems() {
        UserManager.getInstance(mActivity).getWalletIncome(rowsPerPage,currentPage, AppContants.WALLET_INCOME_URL, new NetWorkRequestHandle("正在加载...",flag, mActivity) {
            @Override
            protected void onNetWorkRequestSuccess(final JSONObject response) {
                LogUtils.d("json字符串内容" + response.toString());
                LogUtils.d("json字符串内容" + ShareprefectUtils.getString("userId"));
                System.out.println(response.toString());
                Gson gson = new Gson();
                MywalletModel commonModel=gson.fromJson(response.toString(), MywalletModel.class);
                if (commonModel.getSuccess()){
                    layout.setVisibility(View.GONE);
                    if (commonModel.getData() != null) {
                        setCoinColor(commonModel.getData().getUserGold(),Color.parseColor("#d70b46"));
                    }
                    if (commonModel.getData() != null && commonModel.getData().hisList != null&&commonModel.getData().hisList.getData()!=null && commonModel.getData().hisList.getData().size() != 0) {
                        for (MywalletModel.MywalletDetail mywalletDetail:commonModel.getData().hisList.getData()){
                            list.add(mywalletDetail);
                            adapter.notifyDataSetChanged();
                        }
                    }else if(currentPage==1){
                        layout.setVisibility(View.VISIBLE);
                    }else{
                        ToastUtils.showShort(getActivity(),"当前已是最后一页");
                    }
                }else{
                    // Only a pull-up moved the page forward, so only a pull-up is undone here.
                    if (addMoreItems) currentPage--;
                    ToastUtils.showShort(getActivity(),commonModel.getErrorMsg());
                }
                // Ends the pull indicator whatever the outcome; the fail callback does the same.
                mListView.onRefreshComplete();

            }
            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("HTTP failed" + errorMsg);
                if (addMoreItems) currentPage--;
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
                mListView.onRefreshComplete();
            }


        });

    }

    private void setListView(List<MywalletModel.MywalletDetail> list) {
        adapter = new CommonAdapter<MywalletModel.MywalletDetail>(view.getContext(), list , R.layout.item_wallet) {
            @Override
            public void convert(ViewHolder helper, MywalletModel.MywalletDetail item) {
                helper.setBacByUrl(R.id.logo, item.getImagePath());
                helper.setText(R.id.title, item.getActionNm());
                helper.setText(R.id.date, item.getUpdtTime());
                // Income amounts are shown with a leading plus sign.
                helper.setText(R.id.value, "+"+item.getGoldChnge());
            }
        };

        mListView.setAdapter(adapter);
    }
    /**
     * Builds "当前可用金币<count>个" and colors and enlarges only the count. The prefix is 6 characters,
     * so for coinCount "120" both spans cover indexes 6 to 9. coinCount must not be null, since
     * its length is read.
     */
    private void setCoinColor(String coinCount,int testColor){
        String str = String.format("当前可用金币%s个",coinCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(testColor);
        builder.setSpan(redSpan, 6,  coinCount.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The int-only constructor measures the size in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(48);
        builder.setSpan(sizeSpan, 6, coinCount.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(builder);
    }
}
