/*
 * A dropdown PopupWindow that lists ActionItems in a ListView built in code. addAction appends to
 * the list the adapter reads live and refreshes it. Tapping a row closes the popup, then reports
 * the item and its position to the listener. show() anchors it below a given view.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下拉弹窗：列出ActionItem，点击一项后告知监听器并关闭
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	/**
	 * Backing list read directly by the adapter; duplicates are allowed and are told apart only by
	 * position.
	 */
	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	private BaseAdapter mAdapter;

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(height);
		// Focusable gives the popup key events such as back; outside touchable with a background
		// set lets a tap outside close it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		ListView listView = new ListView(context);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mActionItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are always TextViews, since newItemView creates every row.
				TextView textView = convertView == null ? newItemView() : (TextView) convertView;
				ActionItem item = mActionItems.get(position);
				textView.setText(item.mTitle);
				// The icon goes to the left of the title at its intrinsic size.
				textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				return textView;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes before the listener runs, so a listener that opens another
				// window finds this one gone.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
		setContentView(listView);
	}

	private TextView newItemView() {
		// 10dp in pixels, e.g. 30px at density 3, giving 60px right padding and a 15px gap between
		// icon and text.
		int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(padding, padding, padding * 2, padding);
		textView.setCompoundDrawablePadding(padding / 2);
		textView.setTextColor(Color.DKGRAY);
		return textView;
	}

	public void addAction(ActionItem action) {
		mActionItems.add(action);
		// Notifying the adapter lets a popup that is already showing pick up the new row.
		mAdapter.notifyDataSetChanged();
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}

	/** 显示在view的正下方 */
	public void show(View view) {
		// Places the popup's top-left corner at the anchor view's bottom-left.
		showAsDropDown(view);
	}
}
