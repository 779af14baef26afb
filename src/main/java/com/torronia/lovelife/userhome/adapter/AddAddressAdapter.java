/*
 * Binds a list of address items to rows that show name, phone and address, and lets the user mark
 * one address as default, open it for editing, or remove it. getView inflates a row once, wires
 * one MyListener to its three buttons and keeps both in a ViewHolder tag. Each later call
 * re-points that listener at the current position and restyles the row by its default flag. Clicks
 * change the shared list in place and call notifyDataSetChanged, which runs getView again for the
 * visible rows.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.ReviseAddressActivity;
import com.torronia.lovelife.userhome.model.AddressModel;
import com.ry.common.utils.ShareprefectUtils;

import java.util.List;

/**
 * 添加收货地址
 * 
 */
public class AddAddressAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy, so setting defaults and removing rows here also
	 * changes the list the caller holds.
	 */
	private List<AddressModel.AddressItems> list;
	/**
	 * Set in getView to the item being bound; because it is a field, it keeps whichever item was
	 * bound last, and the delete branch reads it.
	 */
	private AddressModel.AddressItems itemBean;
	public Context contenxt;
	private String token;

	private LayoutInflater mInflater;

	public AddAddressAdapter(List<AddressModel.AddressItems> mlist, Context context) {
		list = mlist;
		contenxt = context;
		mInflater = LayoutInflater.from(context);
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
		// Allocated on every call, but replaced by the tagged holder when a row is recycled.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			// One listener per inflated row, shared by the default, edit and delete buttons;
			// onClick tells them apart by view id.
			MyListener myListener = new MyListener(position);
			convertView = mInflater.inflate(R.layout.item_address, null);

			viewHolder.phone = (TextView) convertView.findViewById(R.id.tx_phone);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tx_name);
			viewHolder.address = (TextView) convertView.findViewById(R.id.tx_address);
			viewHolder.defaultBtn = (TextView) convertView.findViewById(R.id.default_tx);
			viewHolder.defaultBtn.setOnClickListener(myListener);
			viewHolder.defaultBtn2 = (TextView) convertView.findViewById(R.id.default_tx2);
			viewHolder.editButton = (Button) convertView.findViewById(R.id.address_edit_btn);
			viewHolder.editButton.setOnClickListener(myListener);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.address_delete_btn);
			viewHolder.deleteButton.setOnClickListener(myListener);
			viewHolder.listener = myListener;

			// 绑定数据
			convertView.setTag(viewHolder);
		} else {
			// 参数复用
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的行需指向当前位置
		viewHolder.listener.mPosition = position;

		itemBean = list.get(position);
		// A non-default row shows the set-default control, gets the secondary button background,
		// text colour and icons, and has edit and delete made unclickable. The default row gets
		// the primary styling, clickable buttons and the other label. Both branches set every one
		// of these properties, so a recycled row never keeps the other state's look.
		if (!itemBean.isDefault()) {
			viewHolder.defaultBtn2.setVisibility(View.GONE);
			viewHolder.defaultBtn.setVisibility(View.VISIBLE);
			viewHolder.editButton.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.address_button_bg_2));
			viewHolder.deleteButton.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.address_button_bg_2));

			viewHolder.editButton.setTextColor(convertView.getResources().getColor(
					R.color.common_button_text_bg));
			viewHolder.deleteButton.setTextColor(convertView.getResources().getColor(
					R.color.common_button_text_bg));
			Drawable drawableEdit = convertView.getResources().getDrawable(
					R.drawable.address_edit_icon_2);
			// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
			// its own minimum width and height.
			drawableEdit.setBounds(0, 0, drawableEdit.getMinimumWidth(),
					drawableEdit.getMinimumHeight());
			viewHolder.editButton.setCompoundDrawables(drawableEdit, null, null, null);
			Drawable drawableDelete = convertView.getResources().getDrawable(
					R.drawable.address_delete_icon_2);
			drawableDelete.setBounds(0, 0, drawableDelete.getMinimumWidth(),
					drawableDelete.getMinimumHeight());
			viewHolder.deleteButton.setCompoundDrawables(drawableDelete, null, null, null);

			// setOnClickListener makes a view clickable, so this comes after it to turn clicks off
			// again; as a result only the default row's edit and delete buttons respond.
			viewHolder.editButton.setClickable(false);
			viewHolder.deleteButton.setClickable(false);

		} else if (itemBean.isDefault()) {
			viewHolder.editButton.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.address_button_bg));
			viewHolder.deleteButton.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.address_button_bg));

			viewHolder.editButton.setTextColor(convertView.getResources().getColor(
					R.color.apply_form_text));
			viewHolder.deleteButton.setTextColor(convertView.getResources().getColor(
					R.color.apply_form_text));

			Drawable drawableEdit = convertView.getResources()
					.getDrawable(R.drawable.edit_address_icon);
			drawableEdit.setBounds(0, 0, drawableEdit.getMinimumWidth(),
					drawableEdit.getMinimumHeight());
			viewHolder.editButton.setCompoundDrawables(drawableEdit, null, null, null);
			Drawable drawableDelete = convertView.getResources().getDrawable(
					R.drawable.delete_address_icon);
			drawableDelete.setBounds(0, 0, drawableDelete.getMinimumWidth(),
					drawableDelete.getMinimumHeight());
			viewHolder.deleteButton.setCompoundDrawables(drawableDelete, null, null, null);

			viewHolder.editButton.setClickable(true);
			viewHolder.deleteButton.setClickable(true);

			viewHolder.defaultBtn.setVisibility(View.GONE);
			viewHolder.defaultBtn2.setVisibility(View.VISIBLE);
		}
		viewHolder.name.setText(itemBean.getUserName());
		viewHolder.phone.setText(itemBean.getMobile());
		viewHolder.address.setText(itemBean.getUserArea());

		return convertView;

	}

	/**
	 * 设置默认/编辑/删除收货地址
	 */
	private class MyListener implements View.OnClickListener {

		/**
		 * Row index this listener acts on; getView overwrites it on every bind because rows are
		 * recycled across positions.
		 */
		int mPosition;

		public MyListener(int inPosition) {

			mPosition = inPosition;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.default_tx: // 设置默认
				// Afterwards exactly one item is default. With three items and a tap on row 1, the
				// flags become false, true, false.
				for (int i = 0; i < list.size(); i++) {
					AddressModel.AddressItems addressItems = list.get(i);

					if (i != mPosition) {
						addressItems.setDefault(false);
					} else
						addressItems.setDefault(true);
				}

				// Redraws the rows so the styling chosen in getView follows the new default.
				notifyDataSetChanged();
				break;
			case R.id.address_edit_btn: // 编辑
				// The edit screen is filled from the tapped row, as ManagerAddressActivity does.
				AddressModel.AddressItems editItem = list.get(mPosition);
				// Passes the tapped item's name, mobile, home address and id under the keys the
				// edit screen reads; the list itself is not changed here.
				contenxt.startActivity(new Intent(contenxt, ReviseAddressActivity.class)
						.putExtra("userName", editItem.getUserName()).putExtra("mobile", editItem.getMobile())
						.putExtra("homeAddress", editItem.getHomeAddress()).putExtra("addressId", editItem.getAddressId()));

				break;

			case R.id.address_delete_btn: // 删除

				token = ShareprefectUtils.getString("token");
				itemBean.getAddressId();

				// Removes by position from the shared list, so the items after it shift down by
				// one; notifying makes getView rebind them with their new positions.
				list.remove(mPosition);
				notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Views found once per inflated row, plus that row's listener, stored as the row's tag so that
	 * recycled rows skip the lookups.
	 */
	class ViewHolder {

		public TextView address;
		public TextView phone;
		public TextView name;
		public TextView defaultBtn;
		public TextView defaultBtn2;
		public Button editButton;
		public Button deleteButton;
		MyListener listener;

	}

}
