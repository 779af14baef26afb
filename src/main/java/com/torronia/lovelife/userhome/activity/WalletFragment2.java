/*
 * Shows the wallet's spending history as a paged pull-to-refresh list, along with the current gold
 * balance text. setUpViews finds the views in the host activity, starts the first load and then
 * binds the adapter to the list field. Pulling down clears the list and reloads page 1, and
 * pulling up moves currentPage forward. loadItems calls goldExpenseQuery, parses the response with
 * Gson into MywalletModel and appends the history entries. On failure it steps the page back, but
 * never below 1.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.graphics.Color;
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
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @文件说明：支出界面
 */

public class WalletFragment2 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
    /**
     * Set in onAttach; it serves as the context for the manager and the request handler.
     */
    private WalletActivity mActivity;
    private PullToRefreshListView mListView;
    private RelativeLayout layout;
    /**
     * 1-based page number sent with each request, with rowsPerPage rows per page.
     */
    private int currentPage = 1;
    private int rowsPerPage= 10;
    CommonAdapter adapter;
    private TextView mTextView;
    /**
     * True after onStart and false once the user pulls to refresh; it is passed to
     * NetWorkRequestHandle with the loading text.
     */
    private Boolean flag = true;

    @Override
    public void setUpViews() {
        super.setUpViews();
        // wallet_sum is looked up in the host activity, and it is the same id the income tab
        // writes its balance into.
        mTextView=(TextView)getActivity().findViewById(R.id.wallet_sum);
        mListView = (PullToRefreshListView) getActivity().findViewById(R.id.listview_outcome);
        layout=(RelativeLayout)getActivity().findViewById(R.id.noorder_relative2);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        // The success callback calls adapter.notifyDataSetChanged, so setListView has to have run
        // before a response is handled.
        loadItems();
        setListView(list);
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
        return R.layout.fragement_wallet2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        flag = false;
        currentPage = 1;
        // Emptying the list before reloading keeps page 1 from being appended after the old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        loadItems();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        flag = false;
        // This fragment has no pull-up flag; the callbacks instead undo any page number above 1.
        currentPage++;
        loadItems();
    }

    /**
     * Backing list shared by reference with the adapter; loadItems appends to it in place.
     */
    private List<MywalletModel.MywalletDetail> list = new ArrayList<>();

    private void loadItems() {
        UserManager.getInstance(mActivity).goldExpenseQuery(rowsPerPage,currentPage,AppContants.WALLET_PAY_URL, new NetWorkRequestHandle("正在加载...",flag, mActivity) {
            @Override
            protected void onNetWorkRequestSuccess(final JSONObject response) {
                LogUtils.d("json字符串内容" + response.toString());
                System.out.println(response.toString());
                Gson gson = new Gson();
                MywalletModel commonModel= gson.fromJson(response.toString(), MywalletModel.class);
                if (commonModel.getSuccess()){
                    layout.setVisibility(View.GONE);
                    // Both the data and the balance are checked for null, since setCoinColor reads
                    // the balance's length.
                    if (commonModel.getData() != null && commonModel.getData().getUserGold() != null) {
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
                    // For example, a failed load of page 3 returns the counter to 2, and a failure
                    // on page 1 leaves it at 1.
                    if (currentPage > 1) currentPage--;
                    ToastUtils.showShort(getActivity(),commonModel.getErrorMsg());
                }
                // Stops the pull indicator on every success path; the fail callback does the same.
                mListView.onRefreshComplete();
            }
            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("HTTP failed" + errorMsg);
                if (currentPage > 1) currentPage--;
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
                mListView.onRefreshComplete();
            }
        });

    }

    private void setListView(List<MywalletModel.MywalletDetail> list) {
        adapter = new CommonAdapter<MywalletModel.MywalletDetail>(view.getContext(), list, R.layout.item_wallet) {
            @Override
            public void convert(ViewHolder helper, MywalletModel.MywalletDetail item) {
                helper.setBacByUrl(R.id.logo, item.getImagePath());
                helper.setText(R.id.title, item.getActionNm());
                helper.setText(R.id.date, item.getUpdtTime());
                // The amount is shown as received, with no sign added.
                helper.setText(R.id.value, item.getGoldChnge());
            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * Formats "当前可用金币<count>个". Because the prefix is 6 characters, the count "45" gets red
     * 48-pixel spans over indexes 6 to 8. coinCount must not be null.
     */
    private void setCoinColor(String coinCount,int testColor){
        String str = String.format("当前可用金币%s个",coinCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(testColor);
        builder.setSpan(redSpan, 6,  coinCount.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(48);
        builder.setSpan(sizeSpan, 6, coinCount.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(builder);
    }
}
