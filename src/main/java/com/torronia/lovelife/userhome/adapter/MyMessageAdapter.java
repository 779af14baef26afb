/*
 * Binds MessageModel entries to message rows and lets the user mark a message as read by tapping
 * it. getView fills in the date and content, then styles the row by the item's isSee flag. Unread
 * rows get a white background, the letter icon and three visible edge views, while read rows get
 * muted colors with those views hidden. The per-row click listener sets isSee on the item, writes
 * that single column to a database opened per user, and calls notifyDataSetChanged so the row is
 * rebound with the read style.
 */
package com.torronia.lovelife.userhome.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.MyMessageActivity;
import com.torronia.lovelife.userhome.model.MessageModel;
import com.ry.common.utils.ShareprefectUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
	private MyMessageActivity mactivity;
	private List<MessageModel> mlist;
	private LayoutInflater inflater;

	public MyMessageAdapter(MyMessageActivity activity, List<MessageModel> list) {
		mactivity = activity;
		mlist = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The list is used as passed in, so a null list throws here.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// The holder is filled only when a row is inflated and is stored as the tag, which the
		// else branch relies on for recycled rows.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_mymessage, null);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.ly_message = (RelativeLayout) convertView
					.findViewById(R.id.ly_message);
			viewHolder.iv_letter = (ImageView) convertView
					.findViewById(R.id.iv_letter);
			viewHolder.v_top = (View) convertView.findViewById(R.id.v_top);
			viewHolder.v_left = (View) convertView.findViewById(R.id.v_left);
			viewHolder.v_right = (View) convertView.findViewById(R.id.v_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MessageModel item = mlist.get(position);
		viewHolder.tv_time.setText(item.getDate());
		viewHolder.tv_content.setText(item.getContent());
		// A new listener carrying this position is attached on each bind, so a recycled row
		// reports the item it currently shows.
		viewHolder.ly_message.setOnClickListener(new MyListener(position));
		// Both branches set the same background, two text colors and four visibilities, so a
		// reused row never keeps the other state's look.
		if (!item.isSee) {
			viewHolder.ly_message.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.tv_time.setTextColor(Color.parseColor("#979797"));
			viewHolder.iv_letter.setVisibility(View.VISIBLE);
			viewHolder.tv_content.setTextColor(Color.parseColor("#636363"));
			viewHolder.v_top.setVisibility(View.VISIBLE);
			viewHolder.v_left.setVisibility(View.VISIBLE);
			viewHolder.v_right.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ly_message.setBackgroundColor(mactivity.getResources()
					.getColor(R.color.background_mymessage));
			viewHolder.tv_time.setTextColor(mactivity.getResources().getColor(
					R.color.item_mymessage_click));
			viewHolder.iv_letter.setVisibility(View.GONE);
			viewHolder.tv_content.setTextColor(Color.parseColor("#a0a0a0"));
			viewHolder.v_top.setVisibility(View.GONE);
			viewHolder.v_left.setVisibility(View.GONE);
			viewHolder.v_right.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_time; // 时间
		TextView tv_content;// 内容文字
		RelativeLayout ly_message;// 整体布局
		ImageView iv_letter; // 信封图标

		View v_top; // 边缘上
		View v_left; // 边缘左
		View v_right; // 边缘右
	}

	/**
	 * 点击标记为已读
	 */
	private class MyListener implements View.OnClickListener {
		/**
		 * Index into mlist captured when the row was bound.
		 */
		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			// Only the view with id ly_message is handled, which is the only view this listener is
			// attached to.
			switch (v.getId()) {
			case R.id.ly_message:
				try {
					// The database is opened under the name stored for the userId preference, so
					// each user's read flags are kept apart.
					DbUtils db = DbUtils.create(mactivity,
							ShareprefectUtils.getString("userId"));
					// The in-memory flag is set before the write. If the update throws, the
					// exception is only printed and the item still shows as read after the
					// refresh.
					mlist.get(mPosition).isSee = true;
					db.update(mlist.get(mPosition), "isSee");
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Runs whether or not the database write succeeded.
				notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	}

}
