/*
 * Binds application records to rows of apply_item: each row shows the product image loaded through
 * xUtils BitmapUtils, the product name, a status label and the creation time. getView builds or
 * reuses a ViewHolder tagged on the row view, then hands the holder to setState, which turns the
 * record's audit status code into label text and a color resource. Fields are reset on every bind
 * so recycled rows do not show stale data.
 */
package com.torronia.lovelife.financial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.wiget.RoundImageViewByXfermode;
import com.torronia.lovelife.financial.model.FinancialAppluModelItem;

import java.util.List;

public class FormApplicationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int type;
    private Context mContext;
    private List<FinancialAppluModelItem> list;

    public class ViewHolder {
        public RoundImageViewByXfermode image_card;
        public TextView name;
        public TextView tv_state;
        public TextView tv_state_vlaue;
        public TextView tv_state2;
        public TextView tv_time;
        public TextView tv_time_value;
    }

    public FormApplicationAdapter(Context mContext, List<FinancialAppluModelItem> list,
                                  int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.apply_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image_card = (RoundImageViewByXfermode) convertView.findViewById(R.id.iv_card1);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);

            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.tv_state_vlaue = (TextView) convertView.findViewById(R.id.tv_state_value);
            viewHolder.tv_state2 = (TextView) convertView.findViewById(R.id.tv_state2);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_time_value = (TextView) convertView.findViewById(R.id.tv_time_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FinancialAppluModelItem item = list.get(position);


        BitmapUtils bitutils = new BitmapUtils(mContext);
        bitutils.display(viewHolder.image_card, item.getImg());
        // An empty or null name is written as an empty string so a recycled row does not keep the
        // previous item's name.
        if (!TextUtils.isEmpty(item.getProdname())) {
            viewHolder.name.setText(item.getProdname());
        } else {
            viewHolder.name.setText("");
        }

        setState(viewHolder, item.getAuditStatus());
        viewHolder.tv_time.setText("申请时间");
        viewHolder.tv_time_value.setText(item.getCreateTime());
        return convertView;
    }

    /**
     * Maps the audit status code to a label: 40A gives 审核中, 40B gives 审核成功 with the pass color,
     * 40C gives 审核失败; any other value, including null, leaves both labels empty and uses the
     * default color. equals is called on the literal, so a null state cannot throw.
     */
    private void setState(ViewHolder viewHolder, String state) {

        viewHolder.tv_state.setText("状态:");
        String stateStr = "";
        // The default color is chosen first so the 40A and unknown branches keep it; the 40C
        // branch sets the same resource again.
        int color = mContext.getResources().getColor(R.color.financial_order_search_state_defualt);
        if ("40A".equals(state)) {
            stateStr = "审核中";
        } else if ("40B".equals(state)) {
            color = mContext.getResources().getColor(R.color.financial_order_search_state_pass);
            stateStr = "审核成功";
        } else if ("40C".equals(state)) {
            color = mContext.getResources().getColor(R.color.financial_order_search_state_defualt);
            stateStr = "审核失败";
        }

        // The same label goes to both views, but only tv_state2 is recolored; tv_state_vlaue keeps
        // the color from the layout.
        viewHolder.tv_state_vlaue.setText(stateStr);
        viewHolder.tv_state2.setText(stateStr);
        viewHolder.tv_state2.setTextColor(color);
    }

    private String MapToString(String index) {
        String str = null;
        if ("40A".equals(index)) {
            str = "审核中";//审核中
        } else if ("40B".equals(index)) {
            str = "审核成功";//审核成功
        } else if ("40C".equals(index)) {
            str = "审核失败";//审核失败
        }
        return str;
    }
}
