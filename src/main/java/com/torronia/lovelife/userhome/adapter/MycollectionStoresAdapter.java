/*
 * Shows the user's collected shops as rows with a logo, name, category and city, plus a delete
 * area shown only when the constructor flag is true. A shop with an empty icon string gets a
 * bundled default image, and any other icon is loaded by the shared image loader. The delete
 * button's listener, rebound on every getView, removes the entry at its bound position from the
 * caller's list and refreshes the list view.
 */
package com.torronia.lovelife.userhome.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.userhome.activity.MyCollectionActivity;
import com.torronia.lovelife.userhome.model.CollectSModel.CollectStoreItem;

import java.util.List;

/**
 * 
 * 收藏店铺
 * 
 */
public class MycollectionStoresAdapter extends BaseAdapter {
	/**
	 * Set once in the constructor; it controls the delete area for all rows alike.
	 */
	private boolean flag = false;// 不能删除
	private MyCollectionActivity activity;
	private List<CollectStoreItem> list;
	private LayoutInflater inflater;
	private xUtilsImageLoader imageLoader;

	public MycollectionStoresAdapter(MyCollectionActivity activity,
			List<CollectStoreItem> list, boolean flag) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		this.flag = flag;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Lookups happen only on inflation; the tag carries the holder to later reuse of the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collectionstores, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			viewHolder.place = (TextView) convertView.findViewById(R.id.tv_place);
			viewHolder.ly_delete = (RelativeLayout) convertView.findViewById(R.id.ly_delete_stores);
			viewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete_stores);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要绑定当前位置
		viewHolder.btn_delete.setOnClickListener(new MyListener(position));

		CollectStoreItem item = list.get(position);
		// An empty icon string shows the default drawable as the background and clears any image
		// left from a recycled row. A null icon throws NullPointerException at this comparison.
		if(item.getsIcon().equals("")){
			Drawable imageResource = convertView.getResources().getDrawable(R.drawable.jing_xuan_default);
			viewHolder.logo.setImageDrawable(null);
			viewHolder.logo.setBackgroundDrawable(imageResource);
		}else{
			// A non-empty icon is handed to the loader, which sets the logo from that value.
			imageLoader.display(viewHolder.logo, item.getsIcon());
		}
		viewHolder.title.setText(item.getsName());
		viewHolder.description.setText(item.getCate());
		viewHolder.place.setText(item.getCity());
		// Both branches run on every bind so that recycled rows follow the flag.
		if (flag) {// 可以删除
			viewHolder.ly_delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ly_delete.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView title;
		TextView description;
		TextView place;
		Button btn_delete;
		RelativeLayout ly_delete;
	}

	/**
	 * 点击删除类
	 * 
	 * 
	 */
	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {//删除
			switch (v.getId()) {
			case R.id.btn_delete_stores:
				// Deletes by the index captured at bind. After the refresh, rows are rebound with
				// new indexes; removing index 0 of 2 makes the remaining shop rebind at index 0.
				list.remove(mPosition);
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}
}
