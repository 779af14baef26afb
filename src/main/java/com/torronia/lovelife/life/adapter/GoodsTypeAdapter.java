/*
 * Feeds an expandable list of category groups: each group row shows a name from mParent, and each
 * child row shows a flow of radio buttons labelled with the strings that mChild maps to that name.
 * Both collections are read on every call, so mParent's order fixes group positions. Every name in
 * mParent must have a non-null list in mChild, or the count and child lookups throw a
 * NullPointerException. Group and child rows are inflated once and then reused through a holder
 * stored in the view tag. Child rows are refilled by addRadioButton each time they are bound.
 */
package com.torronia.lovelife.life.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.wiget.FlowRadioGroup;

import java.util.List;
import java.util.Map;

/**
 * 生活服务/全部分类
 */
public class GoodsTypeAdapter extends BaseExpandableListAdapter {

	/**
	 * Group names in display order; a group's index here is both its position and its id.
	 */
	private List<String> mParent;
	/**
	 * Child labels keyed by group name; they are always reached through mParent, so the keys must
	 * match its entries exactly.
	 */
	private Map<String, List<String>> mChild;
	private LayoutInflater mInflater;
	private Context contenxt;

	class ViewHolder {
		public TextView typeName;
		public TextView typeName01;
	}

	class ChildViewHolder {
		public FlowRadioGroup flowRadioGroup;
	}

	public GoodsTypeAdapter(List<String> parent, Map<String, List<String>> child,
			Context context) {
		this.mParent = parent;
		this.mChild = child;
		this.contenxt = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String key = this.mParent.get(groupPosition);
		// Children are found by name, not position: if group 1 is named "A", this returns
		// mChild.get("A").get(childPosition).
		return this.mChild.get(key).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = new ChildViewHolder();
		// Only a freshly inflated row keeps the new holder created above; a recycled row brings
		// back the holder stored in its tag, and the new one is dropped.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_child_goods_type,null);
			childViewHolder.flowRadioGroup = (FlowRadioGroup) convertView.findViewById(R.id.radio_group);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// A recycled row still holds the buttons of the group it showed last, so they are removed
		// first; without this, each rebind would append another full set.
		childViewHolder.flowRadioGroup.removeAllViews();
		// childPosition is not passed on: the row is filled with one button for every child of the
		// whole group.
		addRadioButton(convertView, childViewHolder.flowRadioGroup, groupPosition);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = mParent.get(groupPosition);
		int size = mChild.get(key).size();
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParent.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mParent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_parent_goods_type,
					null);
			viewHolder.typeName = (TextView) convertView.findViewById(R.id.parent_tx);
			viewHolder.typeName01 = (TextView) convertView.findViewById(R.id.parent_tx_01);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.typeName.setText(mParent.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so they stay tied to an item only while mParent and
		// the child lists keep their order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 增加RadioButton
	private void addRadioButton(View view, FlowRadioGroup group, int groupPosition) {

		// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
		// minimum size here; this one drawable instance is shared by every button in the group.
		Drawable radioDrawable = view.getResources().getDrawable(R.drawable.goods_type_btn_bg);
		radioDrawable.setBounds(0, 0, radioDrawable.getMinimumWidth(),radioDrawable.getMinimumHeight());

		// getDimension returns a value already scaled to pixels, which is why the size is later
		// applied with COMPLEX_UNIT_PX rather than as sp.
		float radioTextSize = view.getResources().getDimension(R.dimen.grid_text);
		int radioColor = view.getResources().getColor(R.color.goods_parent_type_tx);

		// One LayoutParams object, sized from dimension resources, is reused for every button
		// added below.
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rel_btn.height = (int) view.getResources().getDimension(R.dimen.goods_type_radio_height); 
		rel_btn.width = (int) view.getResources().getDimension(R.dimen.goods_type_radio_wight); 
		rel_btn.rightMargin = (int) view.getResources().getDimension(R.dimen.grid_item_top);
		rel_btn.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// These padding values are raw pixels, not dp.
		group.setPadding(5, 5, 5, 5);
		group.setOrientation(LinearLayout.HORIZONTAL);

		// Same lookup as getChildrenCount; an empty list leaves the group with no buttons.
		List<String> childList = mChild.get(mParent.get(groupPosition));
		for (int i = 0; i < childList.size(); i++) {
			RadioButton radioButton = new RadioButton(view.getContext());
			radioButton.setCompoundDrawables(radioDrawable, null, null, null);
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, radioTextSize);
			radioButton.setTextColor(radioColor);
			radioButton.setText(childList.get(i));
			radioButton.setLayoutParams(rel_btn);
			group.addView(radioButton, rel_btn);
		}
	}

}
