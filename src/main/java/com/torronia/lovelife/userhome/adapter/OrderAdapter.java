/*
 * Binds a list of order items to rows of an order list owned by MyOrderOfKimsActivity. getView
 * inflates or recycles a row and caches its child views in a ViewHolder tag. It fills in the
 * title, logo, count and prices, then picks the status label, button text and button style from
 * the item's numeric type code. At click time the same code decides which order screen the button
 * opens. The list is held by reference, and count and rows read it directly on every call.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.MyOrderOfKimsActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailNoPayActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailNoSpendActivity;
import com.torronia.lovelife.userhome.activity.OrderEvaluationActivity;
import com.torronia.lovelife.userhome.activity.RefundDetailActivity;
import com.torronia.lovelife.userhome.model.OrderItem;

import java.util.List;

public class OrderAdapter extends BaseAdapter
{

	private MyOrderOfKimsActivity activity;
	private LayoutInflater inflater;
	private List<OrderItem> list;

	public OrderAdapter(MyOrderOfKimsActivity activity, List<OrderItem> list)
	{
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);

	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		// A fresh holder is only filled when a row is inflated. For a recycled row it is replaced
		// by the one stored in the view's tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_order, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.number = (TextView) convertView.findViewById(R.id.number);
			viewHolder.priceone = (TextView) convertView.findViewById(R.id.priceone);
			viewHolder.priceall = (TextView) convertView.findViewById(R.id.priceall);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.button = (Button) convertView.findViewById(R.id.order_action);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderItem item = list.get(position);
		// The values are inserted as strings via %s, so whatever getPriceone, getNumber and
		// getPriceall return is shown unformatted. priceallalready reuses getPriceall under a paid
		// label and is used for every type except 9999.
		String priceone = String.format("单价  : %s金币", item.getPriceone());
		String number = String.format("数量   : %s张", item.getNumber());
		String priceall = String.format("合计  : %s金币", item.getPriceall());
		String priceallalready = String.format("已付  : %s金币", item.getPriceall());

		viewHolder.logo.setImageResource(item.getLogo());
		viewHolder.title.setText(item.getTitle());
		viewHolder.number.setText(number);
		viewHolder.priceone.setText(priceone);

		// Each branch sets the type text, button text, background and text colour, because a
		// recycled row keeps the styling of the last item bound to it. Codes 9999, 9998, 9994,
		// 9997 and 9996 have their own branches. Any other code, such as 9995, shows as a refund
		// under review.
		if (item.getType() == 9999)
		{
			viewHolder.type.setText("未付款");
			viewHolder.button.setText("付款");
			viewHolder.priceall.setText(priceall);
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bg));
			viewHolder.button.setTextColor(Color.parseColor("#ffffff"));

		} else if (item.getType() == 9998)
		{
			viewHolder.type.setText("未消费");
			viewHolder.button.setText("可使用");
			viewHolder.button.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.button.setTextColor(Color.parseColor("#d70b46"));
			viewHolder.priceall.setText(priceallalready);

		} else if (item.getType() == 9994)
		{
			viewHolder.type.setText("未消费");
			viewHolder.button.setText("已过期");
			viewHolder.button.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.button.setTextColor(Color.parseColor("#999999"));
			viewHolder.priceall.setText(priceallalready);

		}

		else if (item.getType() == 9997)
		{
			viewHolder.type.setText("已退款");
			viewHolder.button.setText("再次购买");
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bg));
			viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.priceall.setText(priceallalready);
		}

		else if (item.getType() == 9996)
		{
			viewHolder.type.setText("已消费");
			viewHolder.button.setText("评价/晒单");
			viewHolder.button.setTextColor(Color.parseColor("#d70b46"));
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bgwhite));
			viewHolder.priceall.setText(priceallalready);
		}

		else
		{
			viewHolder.type.setText("已退款");
			viewHolder.button.setText("退款审核中");
			viewHolder.button.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.button.setTextColor(Color.parseColor("#999999"));
			viewHolder.priceall.setText(priceallalready);
		}

		// The listener is replaced on every bind and rereads the type from the list when clicked,
		// so it follows the item now at that position. For example, 9995 opens
		// RefundDetailActivity with extra type 1, while a code with no case, say 9993, does
		// nothing.
		viewHolder.button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				switch (list.get(position).getType())
				{

					case 9997: {
						Intent intent = new Intent(activity, OrderDetailNoPayActivity.class);
						activity.startActivity(intent);
						break;
					}

					case 9999:
						activity.startActivity(new Intent(activity, OrderDetailNoPayActivity.class));
						break;
					case 9998:
						activity.startActivity(new Intent(activity, OrderDetailNoSpendActivity.class));
						break;
					case 9996:
						activity.startActivity(new Intent(activity, OrderEvaluationActivity.class));
						break;
					case 9995:
						activity.startActivity(new Intent(activity, RefundDetailActivity.class).putExtra("type", 1));
						break;
					case 9994:
						activity.startActivity(new Intent(activity, OrderDetailNoSpendActivity.class));
						break;
				}

			}
		});

		return convertView;
	}

	/**
	 * Child views are found once at inflate time and kept in the row's tag, so later binds skip
	 * the lookups.
	 */
	class ViewHolder
	{
		TextView title;// 标题
		TextView priceone;// 单价
		TextView priceall;// 总价
		TextView number;// 数量
		Button button;// 操作
		ImageView logo;
		TextView type;
	}

}
