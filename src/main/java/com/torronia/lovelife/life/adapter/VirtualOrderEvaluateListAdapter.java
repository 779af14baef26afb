/*
 * Binds a list of evaluation records to list rows. getView inflates the row layout only when no
 * recycled view is offered, caches the row's six child views in a ViewHolder kept as the view's
 * tag, and then fills avatar, user name, text, split time fields and star rating from the record
 * at that position. The list is kept by reference, so changes the caller makes to it are what
 * later calls read.
 */
package com.torronia.lovelife.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.activity.VirtualOrderEvaluateActivity;
import com.torronia.lovelife.life.model.VirtualOrderEvaluateItem;

import java.util.List;

/**
 * 虚拟商品评价列表适配器
 */
public class VirtualOrderEvaluateListAdapter extends BaseAdapter {

    /**
     * 上下文参数
     */
    private VirtualOrderEvaluateActivity activity;
    /**
     * 评价列表数据
     */
    private List<VirtualOrderEvaluateItem> list;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;
    /**
     * 图片加载器
     */
    private xUtilsImageLoader imageLoader;

    public VirtualOrderEvaluateListAdapter(VirtualOrderEvaluateActivity activity, List<VirtualOrderEvaluateItem> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
        imageLoader = new xUtilsImageLoader(activity);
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
        // Positions double as ids, so an id names a row slot, not a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A null convertView means there is nothing to recycle, so the layout is inflated and its
        // children are looked up once; otherwise the holder stored in the tag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.virtual_order_evaluate_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.virtual_order_evaluate_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.virtual_order_evaluate_name);
            viewHolder.evaluateTxt = (TextView) convertView.findViewById(R.id.virtual_order_evaluate_txt);
            viewHolder.time = (TextView) convertView.findViewById(R.id.virtual_order_evaluate_time);
            viewHolder.date = (TextView) convertView.findViewById(R.id.virtual_order_evaluate_date);
            viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.virtual_order_evaluate_ratingbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VirtualOrderEvaluateItem item = list.get(position);

        imageLoader.display(viewHolder.icon, item.getHeadImage());

        viewHolder.name.setText(item.getAppUser());
        viewHolder.evaluateTxt.setText(item.getDescription());

        // The time text is split on spaces. The first piece goes to the time view and the second
        // to the date view, so a value with no space yields only index 0, and reading index 1
        // throws.
        if (!TextUtils.isEmpty(item.getAppTime())){
            String[] arrays = item.getAppTime().split(" ");
            viewHolder.time.setText(arrays[0]);
            viewHolder.date.setText(arrays[1]);
        } else {
            // Both views are cleared because a recycled row would otherwise keep the previous
            // record's text.
            viewHolder.time.setText("");
            viewHolder.date.setText("");
        }

        viewHolder.ratingbar.setRating(Float.valueOf(item.getAppLevel()));

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row so later binds of that row skip the
     * lookups.
     */
    class ViewHolder {

        ImageView icon;
        TextView name;
        TextView evaluateTxt;
        TextView time;
        TextView date;
        RatingBar ratingbar;
    }
}
