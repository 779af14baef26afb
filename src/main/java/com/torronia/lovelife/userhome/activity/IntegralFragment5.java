/*
 * Form for binding a new points card. The user picks a bank channel in a grid, enters a card
 * number, requests a verification code and submits. getUserCardList fills the grid from the server
 * and marks the first entry selected. The selection lives in map (position to selected) and
 * chnlId; the tap handler in setListView keeps these in step, and getcode and getBindPointCard
 * send chnlId. Submitting switches to integralFragment6 on success and to integralFragment7 on a
 * server refusal or network failure. The top bar and the back key return to integralFragment1.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.adapter.IntegralBankAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.UserCardListModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分绑卡页面1
 */
public class IntegralFragment5 extends BaseTabFragment {

    private IntegralActivity mActivity;
    private GridView mGridView;
    private IntegralBankAdapter mAdapter;
    private EditText mEtNumber,mEtCode,mEtSelectedBank;
    public TextView  mBankText;

    private Button mButton,acquireCode;
    /**
     * Null until the card list loads, then the server's channel list backing the grid.
     */
    private List<UserCardListModel.CardInfo> list=null;
    /**
     * Channel id sent with the code and bind requests. It starts as "1", is replaced by the first
     * loaded entry, and is then replaced by each tapped bank.
     */
    private  String  chnlId="1";
    /**
     * Maps each grid position to its selected state. After a load at most one entry is true.
     * convert unboxes map.get for each position, so every position needs an entry, which the load
     * loop provides.
     */
    private  HashMap<Integer, Boolean> map  = new HashMap<Integer, Boolean>();

    /**
     * While true, convert loads each bank's image from its URL. The first tap sets it to false, so
     * the redraw from notifyDataSetChanged skips reloading images; onStart sets it back to true.
     */
    private  Boolean Flag=true;

   @Override
    public void setUpViews() {
        super.setUpViews();
        initTopBar();

        acquireCode= (Button) getActivity().findViewById(R.id.integral_code_button);
        mButton = (Button)getActivity().findViewById(R.id.integral_add_button);
        mGridView = (GridView)getActivity().findViewById(R.id.integral_selected_gridview);
        mBankText = (TextView)getActivity().findViewById(R.id.integral_selected_bank_text);

        mEtNumber = (EditText)getActivity().findViewById(R.id.integral_NO_text);
        mEtCode = (EditText)getActivity().findViewById(R.id.integral_code_text);

        mButton.setOnClickListener(this);
        acquireCode.setOnClickListener(this);

        getUserCardList();
    }

    @Override
    public void onStart() {
        super.onStart();
        Flag=true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (IntegralActivity) activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.integral_add_button:

                // The card number is checked first, so when both fields are empty only the
                // card-number prompt shows.
                if(mEtNumber.getText().toString().equals("")||mEtCode.getText().toString().equals("")){

                    if(mEtNumber.getText().toString().equals("")){
                        ToastUtils.showShort(mActivity,"请输入卡号");
                    }else if(mEtCode.getText().toString().equals("")){
                        ToastUtils.showShort(mActivity,"请输入验证码");
                    }
                }else{
                    // getBindPointCard reads both fields before they are cleared below, so this
                    // order must stay.
                    getBindPointCard();
                    //清空编辑框
                    mEtCode.setText("");
                    mEtNumber.setText("");
                }
                break;
            case R.id.integral_code_button:
                if(mEtNumber.getText().toString().equals("")){
                    ToastUtils.showShort(mActivity,"请输入卡号");
                }else{

                    // Countdown of 60000 ms in 1000 ms ticks, driven on the code button and
                    // started before the request is sent.
                    TimeCount time = new TimeCount(60000, 1000,acquireCode);//60秒倒计时
                    time.start();
                    getcode();
                }
                break;
        }

    }

    public void getUserCardList() {

        ShareprefectUtils.getString("token");

        UserManager.getInstance(getActivity()).userCardList( AppContants.USERCARDLIST,
                new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        UserCardListModel userCardListModel = gson.fromJson(response.toString(), UserCardListModel.class);
                        UserCardListModel.TokenModel tokenModel = userCardListModel.getData();
                        if (userCardListModel.getSuccess()) {

                            // Only a successful response with a non-null nested list fills the
                            // grid.
                            if (userCardListModel.getData() != null && tokenModel.getData() != null) {

                                list = tokenModel.getData();

                                for (int i = 0; i < list.size(); i++) {

                                    // The first entry starts selected and supplies the default
                                    // chnlId and bank name; every other entry starts unselected.
                                    if (i == 0) {
                                        map.put(i, true);
                                        chnlId = list.get(i).getChnlId();
                                        mBankText.setText(list.get(i).getChnlNm());
                                    } else {
                                        map.put(i, false);
                                    }
                                }


                                setListView(list);
                            }

                        } else {

                            ToastUtils.showShort(getActivity(), userCardListModel.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
                    }
                });

    }


    private void getBindPointCard() {


        // The entered card number and code are also stored in shared preferences under cardNo and
        // authCode.
        ShareprefectUtils.saveString("cardNo", mEtNumber.getText().toString());
        ShareprefectUtils.saveString("authCode", mEtCode.getText().toString());

        String token = ShareprefectUtils.getString("token");
        String cardNo = mEtNumber.getText().toString();
        String chnlId = this.chnlId;
        String authCode = mEtCode.getText().toString();

        UserManager.getInstance(getActivity()).bindPointCard(token, cardNo, chnlId, authCode, AppContants.BINDPOINTCARD,
                new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

                    @Override

                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);

                        // Success opens the bind-success page. A server refusal shows its errorMsg
                        // and also moves to the failure page integralFragment7.
                        if (baseModel.getSuccess()) {
                            LogUtils.d("回参" + response.toString());

                            //绑卡成功页面
                            mActivity.switchFragment(mActivity.integralFragment6);
                        } else {

                            LogUtils.d("回参" + response.toString());
                            ToastUtils.showShort(getActivity(), baseModel.getErrorMsg());

                            //绑卡失败页面
                            mActivity.switchFragment(mActivity.integralFragment7);

                        }
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));

                        //绑卡失败页面
                        mActivity.switchFragment(mActivity.integralFragment7);
                    }
                });
    }

    private void getcode() {

        String token = ShareprefectUtils.getString("token");
        String cardNo = mEtNumber.getText().toString();
        String chnlId = this.chnlId;

        UserManager.getInstance(getActivity()).IntegralGetcode(token, chnlId, cardNo,"ct1", AppContants.INTEGRAL_GET_CODE,
                new NetWorkRequestHandle("正在获取验证码，请稍后。。。", getActivity()) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {

                        LogUtils.d("获取验证码->" + response.toString());
                        // Once the code request succeeds, any old code is cleared so the user
                        // types the new one.
                        mEtCode.setText("");
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("HTTP failed" + errorMsg);
                        Toast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 已有银行数据适配
     * @param list
     */
    private void setListView(final List<UserCardListModel.CardInfo> list) {
        mGridView.setAdapter(new CommonAdapter<UserCardListModel.CardInfo>(view.getContext(), list, R.layout.item_integral_bank_available) {

            @Override
            public void convert(final ViewHolder helper, final UserCardListModel.CardInfo item) {

                if(Flag)
                {
                    helper.setBacByUrl(R.id.bank,item.getImagePath());
                }
                // The selection mark is shown only on the position whose map entry is true.
                if (map.get(helper.getPosition())) {
                    helper.getView(R.id.selected).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.selected).setVisibility(View.GONE);
                }

                helper.getView(R.id.bank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A tap always updates chnlId and the card-number hint. Only channel "1"
                        // gets the hint asking for a card number; other channels get the
                        // not-supported hint.
                        Flag=false;

                        chnlId=item.getChnlId();
                        if(item.getChnlId().equals("1")){
                            mEtNumber.setHint("请填写卡号");
                        }else{
                            mEtNumber.setHint("暂不支持");
                        }
                        // Finds the currently selected position. If it differs from the tapped
                        // one, the handler moves the selection, shows the tapped bank's name and
                        // redraws the grid. Tapping the already selected bank changes nothing
                        // here. E.g. with 0 selected, tapping 2 sets 0 to false and 2 to true, and
                        // shows the not-supported toast because 2 is not 0.
                        for (int i = 0; i < list.size(); i++) {

                            if (map.get(i)) {
                                if (i != helper.getPosition()) {
                                    map.put(i, false);
                                    map.put(helper.getPosition(), true);
                                    helper.getView(R.id.selected).setVisibility(View.VISIBLE);
                                    mBankText.setText("");
                                    mBankText.setText(item.getChnlNm());
                                    notifyDataSetChanged();
                                    if(helper.getPosition() != 0){
                                        ToastUtils.showShort(getActivity(), "暂不支持" );
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_integral5;
    }

    private void initTopBar() {
        TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);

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
}
