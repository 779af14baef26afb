/*
 * Drives an expandable shopping cart list where each ShoppingCartItem is a group and its
 * getGroupvalue entries are the child rows. A static map shared by all instances stores whether
 * each group position is selected. The group checkbox writes to that map and then calls
 * notifyDataSetChanged, so every child row is rebuilt with its checkbox showing its group's state.
 * Each group and child view is inflated fresh on every call. Building a checked child row also
 * updates the static allnumber and allprice fields.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.model.ShoppingCartItem;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ShoppingCartItem> list;
    /**
     * Static, so every adapter shares one map; the latest constructor or setIsSelected call
     * replaces it for all of them.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /* 购物车上端总价数量*/
    public static int  allnumber = 0;
    /**
     * allnumber goes up by one each time a checked child row is built and is never reset here;
     * allprice is set back to 0 at that point.
     */
    public static int allprice = 0;



    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ShoppingCartAdapter.isSelected = isSelected;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


    public ShoppingCartAdapter(Context context, List<ShoppingCartItem> list) {
        this.context = context;
        this.list = list;
        // A new map is made before InitData, so the first call fills it and selection from an
        // earlier adapter is lost.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        InitData();
    }


    public void InitData() {

            // Every current group position starts unselected; positions added to the list later
            // get no key, and reading them in getChildView or getGroupView unboxes null and throws
            // NullPointerException.
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position picks the cart entry, and the child position picks a row inside its
        // getGroupvalue list.
        return list.get(groupPosition).getGroupvalue().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_shop_cart_line, null);

        // 购物车页面布局，用于取得全选文字和总价区域
        View conversion_view = LayoutInflater.from(context).inflate(
                R.layout.activity_shopping_cart, null);


        // The holder is created fresh for each row and is not attached to the view as a tag.
        ViewHolder holder = new ViewHolder();

        holder.oneBox = (CheckBox) view.findViewById(R.id.item_check_choice_one);
        holder.logo = (ImageView) view.findViewById(R.id.logo);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.number = (TextView) view.findViewById(R.id.number);
        holder.priceone = (TextView) view.findViewById(R.id.priceone);
        holder.add = (Button) view.findViewById(R.id.item_cart_add);
        holder.sub = (Button) view.findViewById(R.id.item_cart_sub);


        // These views come from a new copy of the shopping cart page layout inflated in this call,
        // separate from the layout on screen.
        TextView choiceall =  (TextView) conversion_view.findViewById(R.id.check_choice_all_text);
        TextView priceAllNumber = (TextView) conversion_view.findViewById(R.id.shop_cart_priceall_number);
        final RelativeLayout layout = (RelativeLayout) conversion_view.findViewById(R.id.shop_cart_priceall_relative);

        // The map is keyed by group, so every child in a group shows its group's selection.
        if (getIsSelected().get(groupPosition)) {
            holder.oneBox.setChecked(true);
        } else {
            holder.oneBox.setChecked(false);
        }

        /* +按钮*/
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = holder.number.getText().toString().trim();
                // The quantity is read back from the TextView, so its text must be a plain integer
                // or parseInt throws NumberFormatException; for example 3 becomes 4.
                int temp = Integer.parseInt(number) + 1;
                holder.number.setText("" + temp);
            }
        });

        /* -按钮*/
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = holder.number.getText().toString().trim();
                // The quantity never drops below 1: with 1 shown, a click changes nothing, and
                // with 2 shown, it becomes 1.
                if (Integer.parseInt(number) > 1) {
                    int temp = Integer.parseInt(number) - 1;
                    holder.number.setText("" + temp);
                }
            }
        });


        // Each time a checked row is built, the shared count goes up, so rebuilding the list after
        // notifyDataSetChanged adds to it again.
        if(holder.oneBox.isChecked()){
            allnumber++;
            allprice = 0;
        }

        holder.oneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both branches make the total-price area visible, so the count changes only the texts set
        // here.
        if(allnumber >0){
            choiceall.setText("");
            choiceall.setText("");
            layout.setVisibility(View.VISIBLE);
        }else{

            choiceall.setText("");
            choiceall.setText("");
            layout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that entry's getGroupvalue list, which must not be null.
        return list.get(groupPosition).getGroupvalue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // The group header is inflated from item_shop_cart on every call; only views from this
        // layout are returned.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_shop_cart, null);


        View listView = LayoutInflater.from(context).inflate(
                R.layout.item_shop_cart_line, null);



        ViewHolder holder = new ViewHolder();


        holder.allBox = (CheckBox) itemView.findViewById(R.id.item_check_choice_all);

        // oneBox comes from a separate row layout that is never returned, so it does not appear in
        // the list.
        holder.oneBox = (CheckBox) listView.findViewById(R.id.item_check_choice_one);

        holder.store_name = (TextView) itemView.findViewById(R.id.store_name);

        holder.freight =  (TextView) itemView.findViewById(R.id.freight);

        // The header checkbox starts from the shared map, so a group keeps its state when the list
        // is rebuilt.
        holder.allBox.setChecked(getIsSelected().get(position));


        holder.allBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The map records the checkbox's new state after the click.
                if (holder.allBox.isChecked())
                    getIsSelected().put(position, true);
                else
                    getIsSelected().put(position, false);
                // Rebuilding the list redraws the child rows so their checkboxes follow the group
                // that was just toggled.
                notifyDataSetChanged();
            }
        });


        return itemView;

    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; interaction happens only through the buttons and
        // checkboxes inside each row.
        return false;
    }

    class ViewHolder {
        CheckBox allBox;
        CheckBox oneBox;
        TextView store_name;
        TextView freight;
        ImageView logo;
        TextView title;
        TextView number;
        TextView priceone;
        Button add;
        Button sub;
    }

}
