/*
 * Builds fixed two-level shoe category data and shows it in an expandable list. setupViews finds
 * the list view and calls initData to fill the group names and the map of each group's child
 * names. It then hands both collections to GoodsTypeAdapter.
 */
package com.torronia.lovelife.life.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.life.adapter.GoodsTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类
 * 
 */
@ContentView(R.layout.activity_goods_type)
public class GoodsTypeActivity extends BaseActivity {

	private GoodsTypeAdapter mAdapter;
	private LayoutInflater mInflater;
	private ExpandableListView listView;
	List<String> parent = null;// 存放一级栏目的数据
	Map<String, List<String>> map = null;// 存放二级栏目的数据

	/**
	 * Group order comes from the parent list, and each group name is also the map key for that
	 * group's children. The first group maps to an empty list, so it expands to nothing.
	 */
	public void initData() {
		parent = new ArrayList<String>();
		parent.add("全部分类");
		parent.add("男鞋");
		parent.add("女鞋");
		map = new HashMap<String, List<String>>();
		List<String> subcategory = new ArrayList<String>();
		map.put("全部分类", subcategory);
		List<String> movieSubs = new ArrayList<String>();
		movieSubs.add("花花公子");
		movieSubs.add("巴宝莉");
		movieSubs.add("迪奥");
		map.put("男鞋", movieSubs);

		List<String> musicSubs = new ArrayList<String>();
		musicSubs.add("TATA");
		musicSubs.add("漫曹");
		musicSubs.add("DSD酸");
		// The list keeps duplicates, so this group ends with six children, four of them with the
		// same text.
		musicSubs.add("DSD酸");
		musicSubs.add("DSD酸");
		musicSubs.add("DSD酸");
		map.put("女鞋", musicSubs);

	}

	@Override
	protected void setupViews() {
		super.setupViews();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ExpandableListView) findViewById(R.id.goods_type_list);
		initData();
		// initData must run before this line, because the adapter gets the parent and map fields
		// and both are null until initData fills them.
		mAdapter = new GoodsTypeAdapter(parent, map, this);
		listView.setAdapter(mAdapter);
	}
}
