/*
 * Shows a grid of square photo slots for an order evaluation screen, with one slot per item in the
 * list. Each slot's picture comes from the file that RealOrderEvaluationActivity.getFile returns
 * for that position, not from the item itself. When the file exists, the slot shows the decoded
 * image and a delete button. Otherwise it shows a placeholder, a separate one for slot 0, and
 * hides the delete button. Confirming a delete removes the file and redraws every slot against the
 * files on disk.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.RealOrderEvaluationActivity;
import com.torronia.lovelife.userhome.model.OrderEvaluateItem;
import com.ry.common.utils.AlertDialog;

import java.io.File;
import java.util.ArrayList;

public class RealOrderEvaluateAdapter extends  BaseAdapter{
    private RealOrderEvaluationActivity context;
    private ArrayList<OrderEvaluateItem> mItems = new ArrayList<OrderEvaluateItem>();

    public RealOrderEvaluateAdapter(Context mContext, ArrayList<OrderEvaluateItem> items) {
        super();
        // The context must be a RealOrderEvaluationActivity, or this cast throws
        // ClassCastException; getView later reads that activity's mScreen array.
        context = (RealOrderEvaluationActivity) mContext;
        mItems = items;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no slots.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the count gives null instead of throwing; negative positions are
        // not checked.
        return position >= getCount() ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object obj = getItem(position);
        // The id is the item's hashCode, or 0 when the position is out of range, so equal items
        // share an id.
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if(convertView == null){
           convertView = LayoutInflater.from(context).inflate(R.layout.order_evaluate_item,null);
        }
        // Each cell is a square whose side is a third of mScreen[0], so 1080 gives 360 by 360 and
        // three cells fill one row of that width.
        convertView.setLayoutParams(new AbsListView.LayoutParams(context.mScreen[0]/3, context.mScreen[0]/3));
        OrderEvaluateItem item = mItems.get(pos);
        ImageView pic = (ImageView) convertView.findViewById(R.id.order_evaluate_pic);
        // Whether the slot is filled depends only on this file existing, so a slot's look follows
        // the files on disk and not the item data.
        File mfs = RealOrderEvaluationActivity.getFile(pos);
        if(mfs.exists()){
            pic.setImageBitmap(BitmapFactory.decodeFile(mfs.toString()));
            convertView.findViewById(R.id.order_evaluate_pic_delete).setVisibility(View.VISIBLE);
        }else{
            if(pos == 0){
                pic.setImageResource(R.drawable.order_evaluate_pic);
                convertView.findViewById(R.id.order_evaluate_pic_delete).setVisibility(View.GONE);
            }else{
                pic.setImageResource(R.drawable.order_evaluate_pic_more);
                convertView.findViewById(R.id.order_evaluate_pic_delete).setVisibility(View.GONE);
            }
        }
        convertView.findViewById(R.id.order_evaluate_pic_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog(context).builder();
                dialog.setMsg("");
                dialog.setNegativeButton(context.getString(R.string.cancel),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setPositiveButton(context.getString(R.string.ok),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fs = RealOrderEvaluationActivity.getFile(pos);
                        // notifyDataSetChanged makes getView run again, and since the file no
                        // longer exists the slot falls back to its placeholder.
                        fs.delete();
                        RealOrderEvaluateAdapter.this.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }
}
