/*
 * Shows a paged, pull-to-refresh list of orders requested with the code "06"; both a row tap and
 * the row's "可使用" button open page 0x40000028 for that order. setUpViews finds the list and
 * empty-state layout, registers this fragment for pulls in both directions and makes the first
 * request. The pull callbacks set currentPage, addMoreItems and flag, then loadItems3 fetches a
 * page whose handler replaces or extends list3. setListView binds one adapter over list3 on the
 * first nonempty page and only notifies it later, while the amount paid is worded by pay type and
 * gold amount.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderFragment3 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Filled in onAttach by a cast, so the host must be a MyOrderOfKimsActivity or attaching
     * throws ClassCastException; it supplies the Context for toasts.
     */
    private MyOrderOfKimsActivity mActivity;
    private PullToRefreshListView mListView;
    /**
     * 1-based page sent with each request; totalPage is 0 until the first successful response sets
     * it.
     */
    private int currentPage = 1;
    private int rowsPerPage = 10;
    private int totalPage;
    /**
     * When false the next response replaces list3, when true it is appended.
     */
    private boolean addMoreItems = false;
    private List<MyOrderModel.DataModel> list3 = new ArrayList<MyOrderModel.DataModel>();
    private CommonAdapter<MyOrderModel.DataModel> adapter3;
    /**
     * Only the first load from setUpViews passes true; each pull sets it false for good.
     */
    private Boolean flag = true;
    private RelativeLayout relativeLayout;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        mActivity = (MyOrderOfKimsActivity)activity;
    }

    @Override
    public int layoutId() {

        return R.layout.fragement_order3;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUpViews() {

        super.setUpViews();
        // Found through the host activity, so these ids must not clash with OrderFragment2's ids
        // in the same activity.
        mListView = (PullToRefreshListView)getActivity().findViewById(R.id.listview_no_spending);
        relativeLayout = (RelativeLayout)getActivity().findViewById(R.id.noorder_relative3);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Map<String, Object> params = new HashMap<>();
                // Position runs one ahead of list3, so position 1 reads list3.get(0).
                params.put("orderId", list3.get(position - 1).getOrderId());
                UIHelper.switchPage(getActivity(), 0x40000028, params, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });

        loadItems3();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-down restarts at page 1; with addMoreItems false the response replaces list3.
        currentPage = 1;
        flag = false;
        addMoreItems = false;
        loadItems3();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        flag = false;
        // At currentPage equal to totalPage this still advances, e.g. totalPage 2 leads to a
        // request for page 3; if that page is empty, the last-page toast shows and currentPage
        // returns to 2.
        if (currentPage <= totalPage) {
            addMoreItems = true;
            currentPage++;
            loadItems3();
        }
        else {
            addMoreItems = true;
            loadItems3();
        }
    }

    private void loadItems3() {

        // Same request as the sibling fragment except for the code "06".
        UserManager.getInstance(getActivity()).orderList(ShareprefectUtils.getString("token"), "06", currentPage, rowsPerPage,
                AppContants.OEDER_LIST, new NetWorkRequestHandle("正在加载...", flag, getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("json字符串内容" + response.toString());
                        // 解析json
                        Gson gson = new Gson();
                        MyOrderModel commonModel = gson.fromJson(response.toString(), MyOrderModel.class);
                        // On a reload list3 is emptied and the adapter notified before success is
                        // checked, so no earlier rows survive.
                        if (!addMoreItems && list3 != null) {
                            list3.clear();
                            if (adapter3 != null) {
                                adapter3.notifyDataSetChanged();
                            }
                        }

                        if (commonModel.getSuccess()) {
                            totalPage = commonModel.getData().getTotalPage();
                            if (commonModel.getData().getOrderList().size() != 0) {
                                relativeLayout.setVisibility(View.GONE);
                                for (MyOrderModel.DataModel dataModel : commonModel.getData().getOrderList()) {
                                    list3.add(dataModel);
                                }
                                // The first nonempty page binds the adapter; each later one only
                                // notifies it.
                                setListView(list3);
                            }
                            else if (currentPage == 1) {
                                // Page 1 with no orders shows the empty-state layout over the
                                // already cleared list.
                                relativeLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                ToastUtils.showShort(mActivity, "当前已是最后一页");
                                // Returns currentPage to the last page that had rows, so the next
                                // pull-up retries it.
                                currentPage = currentPage - 1;
                            }

                        }
                        else {
                            ToastUtils.showShort(mActivity, commonModel.getErrorMsg());
                            // Rolled back only for appends, since only onPullUpToRefresh advanced
                            // currentPage; page 1 stays put.
                            if (addMoreItems && currentPage > 1) {
                                currentPage = currentPage - 1;
                            }
                        }
                        // Ends the pull animation whatever the body's success flag said.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {

                        LogUtils.d("错误信息" + errorMsg);
                        ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.common_exception_error));
                        if (addMoreItems && currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        // The failure path ends the pull animation too, after rolling back any
                        // append.
                        mListView.onRefreshComplete();
                    }
                });

    }

    private void setListView(final List<MyOrderModel.DataModel> list) {

        // Later calls reuse the bound adapter, which reads list3 directly.
        if (adapter3 != null && mListView.getRefreshableView().getAdapter() != null) {
            adapter3.notifyDataSetChanged();
            return;
        }
        mListView.setAdapter(adapter3 = new CommonAdapter<MyOrderModel.DataModel>(view.getContext(), list, R.layout.item_order) {

            @Override
            public void convert(ViewHolder helper, final MyOrderModel.DataModel item) {

                // Assumes at least one detail per order; only the first is shown.
                final MyOrderModel.DataOrderDetailModel dataorderdetailModel = item.getOrderDetailList().get(0);
                helper.setBacByUrl(R.id.logo, dataorderdetailModel.getProduct().getSmallPicture());
                helper.setText(R.id.title, dataorderdetailModel.getProductName());
                // With a stored rate of 3 and unit price 9.99, 29.97 is cut to 29, so the text
                // reads 29 gold and ¥9.99.
                helper.setText(
                        R.id.priceone,
                        String.format("单价: %s金币 (￥%.2f)", (int)(dataorderdetailModel.getUnitPrice() * ShareprefectUtils.getint("rate")), dataorderdetailModel
                                .getUnitPrice()));
                helper.setText(R.id.number, String.format("数量: %s张", dataorderdetailModel.getQuantity()));
                helper.setText(R.id.type, "");
                helper.setText(R.id.order_action, "可使用");
                // The action button is restyled on every bind, white fill with red text, rather
                // than the drawable used by OrderFragment2.
                helper.setBackgroundColor(R.id.order_action, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.order_action, Color.parseColor("#d70b46"));

                // getPayType must not be null here; pay type "03" shows only the gold amount.
                if (item.getPayType().equals("03")) {
                    helper.setText(R.id.priceall, String.format("已付: %s金币", item.getGoldAmount()));
                }
                else {
                    // Otherwise the cash paid is always shown, with gold added only when nonzero:
                    // gold 50 and paid 12.5 give 50 gold + ¥12.50, gold 0 gives just ¥12.50.
                    if (item.getGoldAmount() != 0) {
                        helper.setText(R.id.priceall, String.format("已付: %s金币 + ￥%.2f", item.getGoldAmount(), item.getPaid()));
                    }
                    else {
                        helper.setText(R.id.priceall, String.format("已付: ￥%.2f", item.getPaid()));
                    }
                }

                // The button repeats the row tap's navigation with only the order id.
                helper.getView(R.id.order_action).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("orderId", item.getOrderId());
                        UIHelper.switchPage(getActivity(), 0x40000028, params, Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    }
                });

            }
        });
    }
}
