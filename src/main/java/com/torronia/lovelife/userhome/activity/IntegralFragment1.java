/*
 * Shows the signed-in user's member cards and routes to the next integral screen. setUpViews wires
 * the views, then getMemberCardList fetches the cards. A successful, non-empty response is stored
 * in list and bound by setListView; otherwise the no-card layout is shown. Tapping a row, or its
 * import button, copies that card's fields into the host IntegralActivity before switching
 * fragments, so the next screen reads the chosen card back from the activity.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MemberCardListModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class IntegralFragment1 extends BaseTabFragment {
    private ListView mListView;
    //标记是否添加数据
    private boolean addMoreItems = false;
    /**
     * Host cast captured in onAttach and used for every switchFragment call; a host that is not an
     * IntegralActivity fails the cast there.
     */
    private IntegralActivity mActivity;
    /**
     * Null until a successful response brings at least one card. Item clicks index into it by
     * position, which lines up because setListView binds this same list.
     */
    private List<MemberCardListModel.MemberCardList> list = null;
    private RelativeLayout relativeLayout;
    private Button mButton;
    private ImageView mImageView;
    @Override
    public void setUpViews() {
        super.setUpViews();
        initTopBar();
        // Views are looked up in the host activity's hierarchy, not through a fragment root view.
        mButton = (Button) getActivity().findViewById(R.id.integral_add_button);
        mImageView = (ImageView) getActivity().findViewById(R.id.integral_add_image);
        mListView = (ListView) getActivity().findViewById(R.id.listview);
        relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.no_card_layout);
        // The add button and the add image share onClick, which opens integralFragment5 for either
        // of them.
        mButton.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        getMemberCardList();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            // Copies every field of the tapped card into the activity before switching, so
            // integralFragment4 sees the selection. Rows exist only once list has been assigned,
            // so list is non-null whenever this runs.
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                ((IntegralActivity)getActivity()).setCardNo(list.get(arg2).getCardNo());
                ((IntegralActivity)getActivity()).setChnlId(list.get(arg2).getChnlId());
                ((IntegralActivity)getActivity()).setChnlNm(list.get(arg2).getChnlNm());
                ((IntegralActivity)getActivity()).setPnt(list.get(arg2).getPnt());
                ((IntegralActivity)getActivity()).setUserNm(list.get(arg2).getUserNm());
                ((IntegralActivity)getActivity()).setImagePath(list.get(arg2).getImagePath());
                mActivity.switchFragment(mActivity.integralFragment4);
            }

        });

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (IntegralActivity) activity;
    }
    @Override
    public void onClick(View v) {
        mActivity.switchFragment(mActivity.integralFragment5);
    }
    @Override
    public int layoutId() {
        return R.layout.fragment_integral1;
    }

    private void initTopBar(){
        TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener(){

            @Override
            public void leftClick() {
                // The left top-bar button closes the host activity outright instead of switching
                // fragments; the right button does nothing.
                getActivity().finish();

            }

            @Override
            public void rightClick() {
            }


        });
    }
    /**
     * 获取会员卡列表
     */
    private void getMemberCardList() {
        // The token is read from shared preferences under the key token, and qryType is sent as
        // the fixed value "0".
        String mtoken =  ShareprefectUtils.getString("token");
        String qryType =  "0";
        UserManager.getInstance(getActivity()).memberCardList(mtoken,qryType,AppContants.MEMBERCARDLIST, new NetWorkRequestHandle("正在加载，请稍后。。。",getActivity()){

            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d("返回的数据："+response.toString());                  
                Gson gson = new Gson();
                MemberCardListModel model = gson.fromJson(response.toString(), MemberCardListModel.class);

                // A false success flag and an empty card list both end in the no-card layout. With
                // cards, the list is stored and bound, and that layout is hidden.
                if(model.getSuccess())
                {
                    if(model.getData().getData().size()!=0){
                        list = model.getData().getData();
                        setListView(list);
                        relativeLayout.setVisibility(View.GONE);
                    }else{
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
                else{
                	relativeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("返回的数据："+errorMsg);
                // A network failure only logs and toasts, so the no-card layout keeps whatever
                // visibility it already had.
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
            }

        });
    }

    /**
     * The list parameter shadows the field; both refer to the same object because the caller
     * passes the field.
     */
    private void setListView(List<MemberCardListModel.MemberCardList> list) {
        mListView.setAdapter(new CommonAdapter<MemberCardListModel.MemberCardList>(view.getContext(), list, R.layout.item_integral_card) {
            @Override
            public void convert(ViewHolder helper, final MemberCardListModel.MemberCardList item) {
                helper.setBacByUrl(R.id.bank_logo, item.getImagePath());
                helper.setText(R.id.bank_name, item.getChnlNm());
                helper.setText(R.id.name, item.getUserNm());
                // Masks the card number down to its first and last four characters, e.g.
                // 6222021234567890 becomes 6222 **** **** 7890. A number shorter than four
                // characters makes substring throw.
                helper.setText(R.id.bank_card_no, item.getCardNo().substring(0, 4) + " **** **** " + item.getCardNo().substring(item.getCardNo().length()-4, item.getCardNo().length()));
                helper.setText(R.id.bank_integral, "已导入积分：" + item.getPnt());
                // Copies the same fields as a row click but opens integralFragment3 instead of
                // integralFragment4. The item parameter is final so that this listener can capture
                // it.
                helper.getView(R.id.import_button).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        ((IntegralActivity)getActivity()).setCardNo(item.getCardNo());
                        ((IntegralActivity)getActivity()).setChnlId(item.getChnlId());
                        ((IntegralActivity)getActivity()).setChnlNm(item.getChnlNm());
                        ((IntegralActivity)getActivity()).setPnt(item.getPnt());
                        ((IntegralActivity)getActivity()).setUserNm(item.getUserNm());
                        ((IntegralActivity)getActivity()).setImagePath(item.getImagePath());
                        mActivity.switchFragment(mActivity.integralFragment3);
                    }

                });
            }
        });
    }

}
