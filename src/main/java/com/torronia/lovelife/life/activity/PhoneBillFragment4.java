/*
 * Shows the user's phone-bill recharge orders in a pull-to-refresh list, four per page, and opens
 * the detail screen for a tapped order. setUpViews sets up the top bar and the list, then makes
 * the first request. Pulling down reloads from page 1, and pulling up asks for the next page; both
 * go through loadItems. The shared fields currentPage, addMoreItems and flag tell the response
 * handler whether to replace or extend list. A tap hands the order id to the hosting
 * PhoneBillActivity before switching it to its detail fragment.
 */
package com.torronia.lovelife.life.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.TopBar.topBarOnclickListener;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.life.adapter.PhoneBillOrderAdapter;
import com.torronia.lovelife.life.model.PhoneBillOrderModel;
import com.torronia.lovelife.life.model.PhoneBillOrderModel.PhoneBillOrderDetail;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: PhoneBillFragment4
 * @Description:Phone Bill Order
 */
public class PhoneBillFragment4 extends BaseTabFragment implements OnRefreshListener2<ListView> {
    private TopBar topBar;
    private PhoneBillActivity mActivity;
    private PullToRefreshListView listView;
    private PhoneBillOrderAdapter adapter;
    /**
     * Backing data for the list. It is filled in place and cleared on a fresh load, and each
     * initView call wraps it in a new adapter.
     */
    private List<PhoneBillOrderDetail> list = new ArrayList<PhoneBillOrderModel.PhoneBillOrderDetail>();
    /**
     * One-based page index sent with each request. It starts at 1, is reset to 1 on pull-down and
     * is raised on pull-up.
     */
    private int currentPage = 1;
    private int pageSize = 4;
    /**
     * True while the current request came from a pull-up, so the response is appended instead of
     * replacing list. A failed pull-up also uses it to step currentPage back.
     */
    private boolean addMoreItems = false;
    /**
     * Handed to the request handler together with the loading text. It is true only for the first
     * load in setUpViews and false for every pull refresh.
     */
    private Boolean flag = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to PhoneBillActivity; attaching it to any other activity
        // throws ClassCastException.
        this.mActivity = (PhoneBillActivity) activity;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_phonebill4;
    }

    @Override
    public void setUpViews() {
        initTopBar();

        listView = (PullToRefreshListView) getActivity().findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which reach the two OnRefreshListener2 callbacks
        // below.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        // 点击事件
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The click position is taken as one past the index in list, so position 1 selects
                // list.get(0). The order id is stored on the activity before the switch so the
                // detail fragment can read it when it loads.
                mActivity.setOrderId(list.get(position - 1).getOrderId());
                mActivity.mFragment = mActivity.switchFragment(mActivity.phoneBillFragment5, R.id.fragment_container);
                mActivity.setmFragment(mActivity.mFragment);
            }
        });
        flag = true;
        loadItems();
    }

    @Override
    public void onClick(View v) {

    }

    private void initTopBar() {
        topBar = (TopBar) view.findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1 and clears addMoreItems, so the response replaces
        // the whole list.
        currentPage = 1;
        flag = false;
        addMoreItems = false;
        loadItems();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        addMoreItems = true;
        flag = false;
        // The page is raised before the request. If the request fails, onNetWorkRequestFail lowers
        // it again so the next pull-up asks for the same page. For example, after page 2 has
        // loaded, a pull-up asks for 3, and a failure sets it back to 2.
        currentPage++;
        loadItems();
    }

    private void loadItems() {
        // The saved login token goes to UserManager.listOrder with the page, the page size and the
        // phone-bill order type.
        String token = ShareprefectUtils.getString("token");
        UserManager.getInstance(getActivity()).listOrder(token, currentPage, pageSize, AppContants.PHONEBILLORDER,
                new NetWorkRequestHandle("正在加载...", flag, getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        PhoneBillOrderModel commonModel = gson.fromJson(response.toString(), PhoneBillOrderModel.class);
                        // On a fresh load the old rows are dropped and the list view is reset
                        // before the result is checked, so even a failed or empty answer leaves an
                        // empty list on screen.
                        if (!addMoreItems && list != null) {
                            list.clear();
                            initView(list);
                        }
                        if (commonModel.getSuccess()) {
                            // Non-empty data is appended to list and the adapter is rebuilt. An
                            // empty page shows the no-orders message on page 1 and the last-page
                            // message on any later page.
                            if (commonModel.getData().size() != 0) {
                                for (PhoneBillOrderDetail phoneBillOrderDetail : commonModel.getData()) {
                                    list.add(phoneBillOrderDetail);
                                }
                                initView(list);
                            } else if (currentPage == 1) {
                                ToastUtils.showShort(mActivity, "无订单");
                            } else {
                                ToastUtils.showShort(mActivity, "当前已是最后一页");
                            }
                        } else {
                            ToastUtils.showShort(getActivity(), commonModel.getErrorMsg());
                        }
                        // Both handlers end the refresh, so the pull indicator is dismissed
                        // whatever the outcome.
                        listView.onRefreshComplete();
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        if (addMoreItems) {
                            currentPage--;
                        }
                        ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
                        listView.onRefreshComplete();
                    }
                });
    }

    private void initView(List<PhoneBillOrderDetail> list) {
        // A new CommonAdapter is built over the same list on each call, and convert fills one
        // item_phonebill_order row per order.
        listView.setAdapter(new CommonAdapter<PhoneBillOrderDetail>(view.getContext(), list, R.layout.item_phonebill_order) {
            @Override
            public void convert(ViewHolder helper, PhoneBillOrderDetail item) {
                helper.setText(R.id.phone_bill_order_id, "订单编号：" + item.getOrderId());
                helper.setText(R.id.phone_bill_order_title, item.getRelInfo() + " 话费充值 " + item.getCharge() + " 元");
                String number = item.getPhone();
                // The phone number keeps its first three and last four characters around four
                // stars, so 13812345678 becomes 138****5678. A number shorter than four characters
                // makes substring throw.
                helper.setText(R.id.phone_bill_order_phone_number, number.substring(0, 3) + "****" + number.substring(number.length() - 4, number.length()));
                helper.setText(R.id.phone_bill_order_purchase_time, "付款时间：" + item.getResultTime());
                // The result code is matched against three fixed codes, each with its own status
                // text. Any other code falls through to the not-recharged text, and a null result
                // throws here.
                if (item.getResult().equals("51A")) {
                    helper.setText(R.id.phone_bill_order_status, "充值成功");
                } else if (item.getResult().equals("51C"))
                    helper.setText(R.id.phone_bill_order_status, "充值失败");
                else if (item.getResult().equals("51D"))
                    helper.setText(R.id.phone_bill_order_status, "充值中");
                else {
                    helper.setText(R.id.phone_bill_order_status, "未充值");
                }
            }
        });
    }

}
