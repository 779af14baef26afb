/*
 * Shows a paged, pull-to-refresh list of orders requested with the code "01", where each row has
 * an action button that opens another page with that order's fields. setUpViews finds the list and
 * empty-state layout, registers this fragment for both pull directions and makes the first
 * request. The pull callbacks set currentPage, addMoreItems and flag before calling loadItems2,
 * whose handler replaces or extends list2. setListView binds one adapter over list2 on the first
 * nonempty page and only notifies it afterwards, and currentPage is stepped back when a later page
 * fails or comes back empty.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Intent;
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

public class OrderFragment2 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set in onAttach by casting the host, so this fragment only works inside a
     * MyOrderOfKimsActivity; any other host throws ClassCastException there. Used as the Context
     * for toasts.
     */
    private MyOrderOfKimsActivity mActivity;
    private PullToRefreshListView mListView;
    /**
     * 1-based and sent with every request; totalPage holds the count from the last successful
     * response and stays 0 until one arrives.
     */
    private int currentPage = 1;
    private int rowsPerPage = 10;
    private int totalPage;
    /**
     * False makes the next response replace list2; true makes it append.
     */
    private boolean addMoreItems = false;
    private List<MyOrderModel.DataModel> list2 = new ArrayList<MyOrderModel.DataModel>();
    private CommonAdapter<MyOrderModel.DataModel> adapter2;
    /**
     * True only for the first load from setUpViews; each pull sets it false and nothing sets it
     * back. It goes with the loading text into the request handler.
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

        return R.layout.fragement_order2;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUpViews() {

        super.setUpViews();
        // Views are looked up through the host activity, not the fragment's own view, so these ids
        // must be unique across the activity; OrderFragment3 uses ids of its own.
        mListView = (PullToRefreshListView)getActivity().findViewById(R.id.listview_no_pay);
        relativeLayout = (RelativeLayout)getActivity().findViewById(R.id.noorder_relative2);

        // BOTH turns on pull-down (reload from page 1) and pull-up (next page), handled by the two
        // callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Map<String, Object> params = new HashMap<>();
                // Position is treated as one ahead of list2, so position 1 reads list2.get(0).
                params.put("orderId", list2.get(position - 1).getOrderId());
                UIHelper.switchPage(getActivity(), 0x40000027, params, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });

        loadItems2();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // A pull-down always restarts at page 1, and with addMoreItems false the response clears
        // list2 before adding.
        currentPage = 1;
        flag = false;
        addMoreItems = false;
        loadItems2();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        flag = false;
        // When currentPage equals totalPage this still moves on, e.g. with totalPage 3 it asks for
        // page 4; an empty page 4 then shows the last-page toast and steps currentPage back to 3.
        if (currentPage <= totalPage) {
            addMoreItems = true;
            currentPage++;
            loadItems2();
        }
        else {
            addMoreItems = true;
            loadItems2();
        }
    }

    private void loadItems2() {

        // Sends the stored token, the code "01", the page number and the page size of 10; exactly
        // one of the two handler methods below runs per request.
        UserManager.getInstance(getActivity()).orderList(ShareprefectUtils.getString("token"), "01", currentPage, rowsPerPage,
                AppContants.OEDER_LIST, new NetWorkRequestHandle("正在加载...", flag, getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("json字符串内容" + response.toString());
                        // 解析json
                        Gson gson = new Gson();
                        MyOrderModel commonModel = gson.fromJson(response.toString(), MyOrderModel.class);
                        // A reload empties list2 and notifies the adapter before the success flag
                        // is read, so rows from earlier pages never survive a reload.
                        if (!addMoreItems && list2 != null) {
                            list2.clear();
                            if (adapter2 != null) {
                                adapter2.notifyDataSetChanged();
                            }
                        }

                        if (commonModel.getSuccess()) {
                            // Refreshed from every successful response; it bounds the next
                            // pull-up.
                            totalPage = commonModel.getData().getTotalPage();
                            if (commonModel.getData().getOrderList().size() != 0) {
                                relativeLayout.setVisibility(View.GONE);
                                for (MyOrderModel.DataModel dataModel : commonModel.getData().getOrderList()) {
                                    list2.add(dataModel);
                                }
                                // Runs after every nonempty page; the first call binds the
                                // adapter, later calls only notify it.
                                setListView(list2);
                            }
                            else if (currentPage == 1) {
                                // An empty first page shows the empty-state layout; list2 was
                                // already cleared above, so no rows remain.
                                relativeLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                ToastUtils.showShort(mActivity, "当前已是最后一页");
                                // Undoes the increment made by onPullUpToRefresh so the next
                                // pull-up asks for this page again.
                                currentPage = currentPage - 1;
                            }

                        }
                        else {
                            ToastUtils.showShort(mActivity, commonModel.getErrorMsg());
                            // Only an append moved currentPage forward, so only then is it rolled
                            // back, and page 1 is never decremented.
                            if (addMoreItems && currentPage > 1) {
                                currentPage = currentPage - 1;
                            }
                        }
                        // Stops the pull indicator on every success path, including a response
                        // whose body reports failure.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {

                        LogUtils.d("错误信息" + errorMsg);
                        // The server's message is only logged; the user sees the generic
                        // common_exception_error string.
                        ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.common_exception_error));
                        if (addMoreItems && currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        mListView.onRefreshComplete();
                    }
                });
    }

    private void setListView(final List<MyOrderModel.DataModel> list) {

        // One adapter is bound while the list view holds it, over list2 itself, not a copy.
        if (adapter2 != null && mListView.getRefreshableView().getAdapter() != null) {
            adapter2.notifyDataSetChanged();
            return;
        }
        // list is list2 itself, so later appends to list2 followed by a notify show up without
        // rebinding.
        mListView.setAdapter(adapter2 = new CommonAdapter<MyOrderModel.DataModel>(view.getContext(), list, R.layout.item_order) {

            @Override
            public void convert(ViewHolder helper, final MyOrderModel.DataModel item) {

                // Each order must hold at least one detail; only the first detail's picture, name,
                // price and quantity are shown, while the totals come from the order.
                final MyOrderModel.DataOrderDetailModel dataorderdetailModel = item.getOrderDetailList().get(0);
                helper.setBacByUrl(R.id.logo, dataorderdetailModel.getProduct().getSmallPicture());
                helper.setText(R.id.title, dataorderdetailModel.getProductName());
                // Gold is unit price times the stored rate, truncated. For example, 12.5 × 3 =
                // 37.5 shows as 37, and 12.5 shows as ¥12.50.
                helper.setText(R.id.priceone, String.format("单价: %s金币 (￥%.2f)", (int)(dataorderdetailModel.getUnitPrice() * ShareprefectUtils.getint("rate")),
                        dataorderdetailModel.getUnitPrice()));
                helper.setText(R.id.number, String.format("数量: %s张", dataorderdetailModel.getQuantity()));
                helper.setText(R.id.type, "");
                helper.setText(R.id.order_action, "付款");
                helper.setbackground(R.id.order_action, getActivity().getResources().getDrawable(R.drawable.common_button_bg));
                // goldAmount and gathering go through %s, so they print in their plain string form
                // with no rounding to two places.
                helper.setText(R.id.priceall, String.format("合计: %1$s金币 (￥%2$s)", item.getGoldAmount(), item.getGathering()));

                // A fresh listener is set every time a row is bound, so a recycled row view acts
                // on its current item.
                helper.getView(R.id.order_action).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("orderId", item.getOrderId());
                        params.put("productName", dataorderdetailModel.getProductName());
                        params.put("productPrice", dataorderdetailModel.getUnitPrice());
                        params.put("productId", dataorderdetailModel.getProductId());
                        params.put("note", item.getNote());
                        // goldAmount and gathering are passed as strings, while productPrice keeps
                        // its own type.
                        params.put("goldAmount", item.getGoldAmount() + "");
                        params.put("gathering", item.getGathering() + "");
                        UIHelper.switchPage(getActivity(), 0x10000008, params, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                });
            }
        });
    }
}
