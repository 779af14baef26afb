/*
 * Shows one bound points card and a paged history of its point imports, and lets the user unbind
 * the card or go on to import more. The card's logo, masked number, holder and channel name come
 * from the hosting IntegralActivity, which also supplies the card number and channel id sent with
 * each request. All history loading runs through cardDetail. Pull-down resets to page 1 and
 * replaces the list, and pull-up asks for the next page and appends to it. The shared fields
 * currentPage, addMoreItems and flag tell the response callback which of these cases it is
 * handling. Navigation to sibling pages goes through the activity's switchFragment.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.IntegraDetailModel;
import com.torronia.lovelife.userhome.model.UnbindPointCardModel;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分绑卡页面明细
 */
public class IntegralFragment4 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private ImageView logo;
    private TextView cardNo;
    private TextView username;
    private TextView bankname;
    private Button unbindButton;
    private Button importButton;
    private PullToRefreshListView mListView;

    /**
     * Set in onAttach and used for switchFragment and the sibling fragment references, so the
     * fragment must be attached before any click or network callback runs.
     */
    private IntegralActivity mActivity;

    private xUtilsImageLoader imageLoader;

    /**
     * False means the next response replaces the list (first load or pull-down), and true means it
     * is appended (pull-up).
     */
    private boolean addMoreItems=false;

    /**
     * The page index sent to the server starts at 1. Pull-up increments it before the request, and
     * it is rolled back by one when that page fails or comes back empty, so the next pull-up asks
     * for the same page again.
     */
    private  int currentPage=1;

    /**
     * Page size sent with every history request.
     */
    private  int  showCount=10;

    /**
     * Records of all loaded pages, flattened. The field is only cleared and refilled, never
     * reassigned, so setListView can merely notify after the first load.
     */
    private List<IntegraDetailModel.Record>  list = new ArrayList<IntegraDetailModel.Record>();
    private CommonAdapter<IntegraDetailModel.Record> mAdapter;

    /**
     * Passed to the request handler of cardDetail. onStart sets it to true, and both pull gestures
     * set it to false before loading.
     */
    private  Boolean flag=true;

    @Override
    public void setUpViews() {
        super.setUpViews();

        initTopBar();

        imageLoader = new xUtilsImageLoader(getActivity());

        logo = (ImageView) getActivity().findViewById(R.id.logo);
        cardNo = (TextView) getActivity().findViewById(R.id.cardNo);
        username = (TextView) getActivity().findViewById(R.id.username);
        bankname = (TextView) getActivity().findViewById(R.id.bankname);
        unbindButton = (Button) getActivity().findViewById(R.id.integral_unbind_button);
        importButton = (Button) getActivity().findViewById(R.id.integral_import_button);

        //刷新控件
        mListView = (PullToRefreshListView) getActivity().findViewById(R.id.listview);
        // BOTH enables pull-down (refresh) and pull-up (next page), which are routed to the two
        // OnRefreshListener2 methods at the end.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        unbindButton.setOnClickListener(this);
        importButton.setOnClickListener(this);

        imageLoader.display(logo, ((IntegralActivity)getActivity()).getImagePath());
        // Keeps only the first and last four characters, e.g. 1234567890123456 shows as 1234 ****
        // **** 3456. A card number shorter than four characters would make substring throw.
        cardNo.setText(((IntegralActivity)getActivity()).getCardNo().substring(0, 4)+" **** **** "+ ((IntegralActivity)getActivity()).getCardNo().substring(((IntegralActivity)getActivity()).getCardNo().length()-4, ((IntegralActivity)getActivity()).getCardNo().length())   );
        username.setText(((IntegralActivity)getActivity()).getUserNm());
        bankname.setText(((IntegralActivity)getActivity()).getChnlNm());

        // The initial load runs with currentPage 1 and addMoreItems false, so it replaces the
        // list.
        cardDetail();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start so the next load no longer uses the pull-gesture setting.
        flag=true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (IntegralActivity) activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.integral_unbind_button:
                // Unbinding only happens after the user confirms; the negative button's listener
                // does nothing itself.
                new AlertDialog(getActivity()).builder()
                        .setMsg("确定解除此积分卡\n与心动生活账户的关联")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getUnbindPointCard();

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.integral_import_button:
                mActivity.switchFragment(mActivity.integralFragment3);
                break;
        }
    }


    private void getUnbindPointCard() {

        String token = ShareprefectUtils.getString("token");
        String cardNo = ((IntegralActivity)getActivity()).getCardNo();
        String chnlId = ((IntegralActivity)getActivity()).getChnlId();

        // Sends the token from shared preferences with the activity's card and channel. On success
        // the user goes back to integralFragment1; otherwise the server's errorMsg is shown and
        // the page stays.
        UserManager.getInstance(getActivity()).unbindPointCard(token, cardNo, chnlId, "123456",AppContants.UNBINDPOINTCARD,
                new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("返回的数据："+response.toString());
                        System.out.println(response.toString());
                        Gson gson = new Gson();

                        UnbindPointCardModel unbindPointCardModel = gson.fromJson(response.toString(), UnbindPointCardModel.class);

                        if (unbindPointCardModel.getSuccess()) {
                            mActivity.switchFragment(mActivity.integralFragment1);

                        } else {
                            ToastUtils.showShort(getActivity(), unbindPointCardModel.getErrorMsg());
                        }
                    }
                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        ToastUtils.showShort(getActivity(), getResources().getString(
                                R.string.common_exception_error));
                    }
                });
    }



    private void  cardDetail(){

        String token = ShareprefectUtils.getString("token");
        String cardNo = ((IntegralActivity)getActivity()).getCardNo();
        String chnlId= ((IntegralActivity)getActivity()).getChnlId();
        // Requests page currentPage with showCount records per page.
        UserManager.getInstance(getActivity()).channellmportHistory(token, cardNo, chnlId,currentPage,showCount, AppContants.CARDDETAIL,
                new NetWorkRequestHandle("正在加载，请稍后。。。",flag, getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("返回的数据："+response.toString());

                        Gson gson = new Gson();

                        IntegraDetailModel integraDetailModel = gson.fromJson(response.toString(), IntegraDetailModel.class);

                        // Clearing happens before the success check, so a refresh that fails on
                        // the server side or returns nothing still drops the old records from the
                        // list.
                        if(addMoreItems==false){
                            if(null!=list){
                                list.clear();
                            }
                        }

                        if (integraDetailModel.getSuccess()) {

                            if(integraDetailModel.getData().size()!=0){

                                // Response data is a list of groups that each hold records; every
                                // record is appended in server order.
                                for ( IntegraDetailModel.IntegraDetail  integradetail : integraDetailModel.getData() ) {

                                    for (IntegraDetailModel.Record record:integradetail.getRecord()){

                                      list.add(record);
                                        }
                                }
                                setListView(list);
                            }else{
                                // On an empty page 1 there are simply no records. On a later page
                                // the pull-up increment is undone, e.g. an empty page 3 sets
                                // currentPage back to 2.
                                if(currentPage==1){
                                    ToastUtils.showShort(getActivity(), "无记录");
                                }else{
                                    ToastUtils.showShort(getActivity(), "当前已是最后一页");
                                    currentPage=currentPage-1;
                                }
                            }

                        } else {
                            ToastUtils.showShort(getActivity(), integraDetailModel.getErrorMsg());
                            // Only a pull-up advanced the page, so only then is it rolled back.
                            if(addMoreItems){
                                currentPage=currentPage-1;
                            }
                        }
                        // Ends the pull-to-refresh state. Both callbacks call it on every path, so
                        // the header or footer does not stay in refreshing mode.
                        mListView.onRefreshComplete();
                    }
                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
                        if(addMoreItems){
                            currentPage=currentPage-1;
                        }
                        mListView.onRefreshComplete();
                    }
                });
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_integral4;
    }


    private void setListView(List<IntegraDetailModel.Record> list) {
        // Once the adapter exists and is attached, the records were changed in place and a notify
        // is enough. The first call instead builds the adapter over the field list.
        if (mAdapter != null && mListView.getRefreshableView().getAdapter() != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mListView.setAdapter(mAdapter = new CommonAdapter<IntegraDetailModel.Record>(view.getContext(), list,
                R.layout.item_integral_card_detail) {

            @Override
            public void convert(ViewHolder helper, IntegraDetailModel.Record item) {
                helper.setText(R.id.date, item.getRqstTime());
                // Every row is labelled as an import, and its points are shown with a leading
                // plus, e.g. pnt 50 shows as +50.
                helper.setText(R.id.action, "导入");
                helper.setText(R.id.value, "+"+item.getPnt());

            }
        });
    }


    private void initTopBar() {
        TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);

        // The top bar's left button, like the system back key below, returns to integralFragment1.
        TopBar.topBarOnclickListener listener = new TopBar.topBarOnclickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                mActivity.switchFragment(mActivity.integralFragment1);
            }
        };

        topBar.setTopBarOnclickListener(listener);
    }


    @Override
    public void onBackPressed() {
        mActivity.switchFragment(mActivity.integralFragment1);
    }


    /**
     * 刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down returns to page 1 in replace mode.
        flag=false;
        currentPage=1;
        addMoreItems=false;
        cardDetail();
    }

    /**
     * 加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up switches to append mode and asks for the next page. cardDetail rolls currentPage
        // back if that page fails or comes back empty.
        flag=false;
        addMoreItems=true;
        currentPage++;
        cardDetail();
    }

}
