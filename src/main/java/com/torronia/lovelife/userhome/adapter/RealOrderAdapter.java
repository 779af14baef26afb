/*
 * Binds the orders in RealOrderActivity's list to item_real_order rows. getView inflates or
 * recycles a row and fills in the store name, item count, freight and total. It chooses a
 * single-picture layout or a multi-thumbnail layout from the item count, then sets the status
 * label and action button from the item's type code. The button listener reads the type again at
 * click time to choose the screen to open.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.torronia.lovelife.userhome.activity.OrderDetailNoPayActivity;
import com.torronia.lovelife.userhome.activity.RealOrderActivity;
import com.torronia.lovelife.userhome.activity.RealOrderEvaluationActivity;
import com.torronia.lovelife.userhome.model.OrderItem;

import java.util.List;

public class RealOrderAdapter extends BaseAdapter
{

	private RealOrderActivity activity;
	private LayoutInflater inflater;
	private List<OrderItem> list;

	public RealOrderAdapter(RealOrderActivity activity, List<OrderItem> list)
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

		// Replaced by the tagged holder when the row is recycled; only a freshly inflated row
		// fills this one.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_real_order, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.logo1 = (ImageView) convertView.findViewById(R.id.logo1);
			viewHolder.logo2 = (ImageView) convertView.findViewById(R.id.logo2);
			viewHolder.logo3 = (ImageView) convertView.findViewById(R.id.logo3);
			viewHolder.logo4 = (ImageView) convertView.findViewById(R.id.logo4);
			viewHolder.layout1 = (RelativeLayout) convertView.findViewById(R.id.real_order_relative1);
			viewHolder.layout2 = (RelativeLayout) convertView.findViewById(R.id.real_order_relative2);
			viewHolder.title = (TextView) convertView.findViewById(R.id.store_name);
			viewHolder.number = (TextView) convertView.findViewById(R.id.real_order_number_more);
			viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
			viewHolder.priceall = (TextView) convertView.findViewById(R.id.priceall);
			viewHolder.goodsname = (TextView) convertView.findViewById(R.id.real_goods_name);
			viewHolder.type = (TextView) convertView.findViewById(R.id.real_order_type);
			viewHolder.button = (Button) convertView.findViewById(R.id.order_action);
			// Captured right after inflation, before any branch restyles the button. These stay
			// the layout's own background and text colours even when the row is later recycled.
			viewHolder.buttonBg = viewHolder.button.getBackground();
			viewHolder.buttonTextColors = viewHolder.button.getTextColors();
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderItem item = list.get(position);
		// The freight text is built from getPriceone, while the count and total use getNumber and
		// getPriceall. All of them are inserted as strings.
		String freight = String.format("(含运费 %s)", item.getPriceone());
		String number = String.format("共%s件商品", item.getNumber());
		String priceall = String.format("合计  : %s", item.getPriceall());

		viewHolder.title.setText(item.getTitle());
		viewHolder.number.setText(number);
		viewHolder.freight.setText(freight);

		// The count is parsed from getNumber's trimmed text, up to three times. Text that is not
		// an integer throws NumberFormatException out of getView. A count of 1 shows the single
		// layout, while 2 and 3 fill that many fixed thumbnails. Any other value, such as 5 or 0,
		// falls to the last branch and adds the real_order_dian drawable.
		if(Integer.parseInt(item.getNumber().toString().trim())==1)
		{
			// The total text is set in every count branch.
			viewHolder.priceall.setText(priceall);
			// Only the single-item layout uses the item's own logo; the multi layout uses fixed
			// drawables.
			viewHolder.logo.setImageResource(item.getLogo());
			viewHolder.layout1.setVisibility(View.VISIBLE);
			viewHolder.layout2.setVisibility(View.GONE);
		}
		else if(Integer.parseInt(item.getNumber().toString().trim())==2)
		{
			viewHolder.priceall.setText(priceall);
			viewHolder.layout1.setVisibility(View.GONE);
			viewHolder.layout2.setVisibility(View.VISIBLE);
			viewHolder.logo1.setImageResource(R.drawable.real_order1);
			viewHolder.logo2.setImageResource(R.drawable.real_order2);
			viewHolder.logo3.setImageResource(Color.parseColor("#ffffff"));
			viewHolder.logo4.setImageResource(Color.parseColor("#ffffff"));
		}
		else if(Integer.parseInt(item.getNumber().toString().trim())==3)
		{
			viewHolder.priceall.setText(priceall);
			viewHolder.layout1.setVisibility(View.GONE);
			viewHolder.layout2.setVisibility(View.VISIBLE);
			viewHolder.logo1.setImageResource(R.drawable.real_order1);
			viewHolder.logo2.setImageResource(R.drawable.real_order2);
			viewHolder.logo3.setImageResource(R.drawable.real_order3);
			viewHolder.logo4.setImageResource(Color.parseColor("#ffffff"));
		}
		else
		{
			viewHolder.priceall.setText(priceall);
			viewHolder.layout1.setVisibility(View.GONE);
			viewHolder.layout2.setVisibility(View.VISIBLE);
			viewHolder.logo1.setImageResource(R.drawable.real_order1);
			viewHolder.logo2.setImageResource(R.drawable.real_order2);
			viewHolder.logo3.setImageResource(R.drawable.real_order3);
			viewHolder.logo4.setImageResource(R.drawable.real_order_dian);
		}

		// Type codes: 9999 awaiting payment, 9998 awaiting receipt, 9997 refunded, 9996 completed;
		// any other code shows as refund in progress. 9999, 9997 and the fallback set the
		// button background and text colour. 9998 and 9996 restore the ones the button had when
		// inflated.
		if (item.getType() == 9999)
		{
			viewHolder.type.setText("待付款");
			viewHolder.button.setText("付款");
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bg));
			viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.priceall.setText(priceall);

		} else if (item.getType() == 9998)
		{
			viewHolder.type.setText("待收货");
			viewHolder.button.setText("确认收货");
			viewHolder.button.setBackground(viewHolder.buttonBg);
			viewHolder.button.setTextColor(viewHolder.buttonTextColors);
		}

		else if (item.getType() == 9997)
		{
			viewHolder.type.setText("退款成功");
			viewHolder.button.setText("再次购买");
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bg));
			viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
		}

		else if (item.getType() == 9996)
		{
			viewHolder.type.setText("交易成功");
			viewHolder.button.setText("评价/晒单");
			viewHolder.button.setBackground(viewHolder.buttonBg);
			viewHolder.button.setTextColor(viewHolder.buttonTextColors);
		}

		else
		{
			viewHolder.type.setText("退款中");
			viewHolder.button.setText("再次购买");
			viewHolder.button.setBackground(activity.getResources().getDrawable(R.drawable.common_button_bg));
			viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
		}

		// Only 9999, 9996, 9995 and 9997 have cases, so the button on a 9998 row, or on a row with
		// any other code, does nothing on tap. 9995 rows display as refund in progress through the
		// fallback branch and open OrderDetailNoPayActivity.
		viewHolder.button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				switch (list.get(position).getType())
				{

					case 9999:
						activity.startActivity(new Intent(activity, OrderDetailNoPayActivity.class));
						break;
					case 9996:
						activity.startActivity(new Intent(activity, RealOrderEvaluationActivity.class));
						break;
					case 9995:
						activity.startActivity(new Intent(activity, OrderDetailNoPayActivity.class));
						break;
					case 9997: {
						Intent intent = new Intent(activity, OrderDetailNoPayActivity.class);
						activity.startActivity(intent);
						break;
					}

				}

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views plus the button's original styling, stored in the row tag once
	 * at inflate time.
	 */
	class ViewHolder
	{
		TextView title;// 店铺标题
		TextView priceall;// 总价
		TextView number;// 数量
		TextView freight;// 运费
		TextView goodsname;
		TextView type;// 订单状态
		Button button;// 操作
		Drawable buttonBg;
		ColorStateList buttonTextColors;
		/**
		 * logo serves the single-item layout1, and logo1 to logo4 are the thumbnails inside
		 * layout2.
		 */
		ImageView logo;
		ImageView logo1;
		ImageView logo2;
		ImageView logo3;
		ImageView logo4;
		RelativeLayout layout1;
		RelativeLayout layout2;
	}

}
