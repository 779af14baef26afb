/*
 * Runs a search screen that asks the server for either products or stores and shows the results in
 * a pull-to-refresh list or an equivalent grid. Intent extras seed the shared GetProductModel
 * query, and the flag field decides whether loadItems sends the goods request or the store
 * request. Each response is parsed with Gson and appended to goodslist or storelist, and the list
 * and grid adapters of the same kind share those lists. Pulling down resets to page 1 and clears
 * the rows, while pulling up asks for the next page. The sort buttons set a sort code and page 1
 * before reloading, and tapping a row fetches product details or opens the store page.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.ActionItem;
import com.torronia.lovelife.common.wiget.TitlePopup;
import com.torronia.lovelife.life.adapter.SearchGoodsGridAdapter;
import com.torronia.lovelife.life.adapter.SearchGoodsListAdapter;
import com.torronia.lovelife.life.adapter.SearchStoreGridAdapter;
import com.torronia.lovelife.life.adapter.SearchStoreListAdapter;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.GetProductModel;
import com.torronia.lovelife.life.model.SearchGModel;
import com.torronia.lovelife.life.model.SearchSModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:商品搜索
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * One state per sort button, indexed 0 sales, 1 price, 2 evaluation, 3 sentiment. True means
     * the next click on that button sends its odd sort code with the down arrow, and false means
     * the even code with the up arrow.
     */
    private Boolean[] Flag;
    private Button sales;
    private Button price;
    private Button evaluation;
    private Button sentiment;
    /**
     * Arrow icons shared by all four sort buttons; choosepicture sets their bounds before each
     * use.
     */
    private Drawable up;
    private Drawable down;
    private TextView type;
    private PullToRefreshListView mListView;
    private EditText pName;
    private SearchGoodsListAdapter goodsadapter;
    private SearchStoreListAdapter storeadapter;
    /**
     * Picks the goods or store request, the adapters attached in setupViews, and which lists the
     * item clicks read from.
     */
    private Boolean flag = true; // true:商品 false:店铺
    /**
     * Single query object reused by every list request; the extras, the sort buttons and the
     * paging handlers all write into it, so the page and sort values carry over between requests.
     */
    private GetProductModel getproductModel;
    private boolean addMoreItems = false;
    /**
     * The same list instances are handed to both the list adapter and the grid adapter of each
     * kind, so one clear or addAll changes what both views show.
     */
    private List<SearchGModel.SerachGoodsItem> goodslist = new ArrayList<SearchGModel.SerachGoodsItem>();
    private List<SearchSModel.SearchStoreItem> storelist = new ArrayList<SearchSModel.SearchStoreItem>();
    private String goodsName;
    private RelativeLayout none;
    private TextView no_good_name;
    private ToggleButton mToggleButton;
    private SearchGoodsGridAdapter goodsgridadapter;
    private SearchStoreGridAdapter storegridadapter;
    private boolean IsListPattern = true;
    /**
     * Filled by the xUtils view-injection annotation, unlike the other views, which are looked up
     * with findViewById in setupViews.
     */
    @ViewInject(R.id.pull_refresh_grid)
    private PullToRefreshGridView pull_refresh_grid;

    @Override
    protected void setupViews() {
        super.setupViews();
        // Initial states: sales starts false, so its first click sends code 0 with the up arrow.
        // Price, evaluation and sentiment start true, so their first click sends 3, 5 or 7 with
        // the down arrow.
        Flag = new Boolean[4];
        Flag[0] = false;
        Flag[1] = true;
        Flag[2] = true;
        Flag[3] = true;
        type = (TextView) findViewById(R.id.search_attribute);
        up = getResources().getDrawable(R.drawable.search_red_up);
        down = getResources().getDrawable(R.drawable.search_red_down);
        pName = (EditText) findViewById(R.id.search_para);
        sales = (Button) findViewById(R.id.sales); // 销量
        price = (Button) findViewById(R.id.price); // 价格
        evaluation = (Button) findViewById(R.id.evaluation); // 评价
        sentiment = (Button) findViewById(R.id.sentiment);
        none = (RelativeLayout) findViewById(R.id.search_none_line);
        no_good_name = (TextView) findViewById(R.id.no_good_name);
        mToggleButton = (ToggleButton) findViewById(R.id.search_goods_showtype);
        mListView = (PullToRefreshListView) findViewById(R.id.search_listview);
        initTitlePopup();
        getproductModel = new GetProductModel();
        // The extras are read in a fixed order: type first, because it sets flag, and the later
        // name and id branches use flag to choose which query field to fill.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("type")) {
                type.setText("");
                // Only the value "P" selects goods; any other type value selects stores.
                if (getIntent().getExtras().get("type").equals("P")) {
                    flag = true;
                    type.setText("商品");
                } else {
                    flag = false;
                    type.setText("店铺");
                }
            }
            if (getIntent().hasExtra("goodsName")) {
                goodsName = getIntent().getExtras().getString("goodsName");
                pName.setText("");
                pName.setText(goodsName);

                // The same text goes into the product-name field for goods or the store-name field
                // for stores, so only one of the two is set per search.
                if (flag) {
                    getproductModel.setpName(goodsName);
                } else {
                    getproductModel.setsName(goodsName);
                }
            }
            // Worked case: with type "P", prodCds goes into pIds. With any other type it goes into
            // cateId, and flag is then switched to goods anyway, so that category is searched as
            // products.
            if (getIntent().hasExtra("prodCds")) {
                LogUtils.d("prodCds" +getIntent().getExtras().getString("prodCds"));

                String prodCds = getIntent().getExtras().getString("prodCds");
                if (flag) {
                    getproductModel.setpIds(prodCds);
                } else {
                    getproductModel.setCateId(prodCds);
                }
                // Switches to goods only after the id field is chosen, so the store branch above
                // still writes cateId.
                flag = true;
                type.setText("");
                type.setText("商品");
            }
        }
        goodsadapter = new SearchGoodsListAdapter(SearchActivity.this,
                goodslist);

        storeadapter = new SearchStoreListAdapter(SearchActivity.this,
                storelist);


        goodsgridadapter = new SearchGoodsGridAdapter(SearchActivity.this,
                goodslist);
        storegridadapter = new SearchStoreGridAdapter(this,storelist);
        // Adapters are attached once here from flag; later code swaps only the list adapter, and
        // only when a first page comes back empty.
        if (flag) {
            mListView.setAdapter(goodsadapter);
            pull_refresh_grid.setAdapter(goodsgridadapter);
        } else if (!flag) {
            mListView.setAdapter(storeadapter);
            pull_refresh_grid.setAdapter(storegridadapter);
        }
        // BOTH enables pulling down and pulling up, which reach onPullDownToRefresh and
        // onPullUpToRefresh on this activity.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The list position is reduced by one to index goodslist or storelist, while the
                // grid handler below uses its position unchanged.
                int i = arg2 - 1;
                if (flag) {
                    getProductDetail(goodslist.get(i).getpId());
                } else {
                    // The store page receives the store id under the key "stordId" and opens with
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("stordId", storelist.get(i).getsId());
                    UIHelper.switchPage(SearchActivity.this,
                            AppContants.APP_LOVE_LIFE_SHOPMAIN, param,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        });


        // First request, sent after both views have adapters so rows can appear as soon as the
        // response is applied.
        loadItems(flag);
        // The list is the default view; the grid keeps its layout space but stays hidden until the
        // toggle is unchecked.
        pull_refresh_grid.setVisibility(View.INVISIBLE);
        pull_refresh_grid
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Grid pull-down does the same reset as the list's: page 1, both lists
                        // emptied, then a fresh load of the current kind.
                        getproductModel.setcPage(1);
                        addMoreItems = false;
                        goodslist.clear();
                        storelist.clear();
                        goodsgridadapter.notifyDataSetChanged();
                        storegridadapter.notifyDataSetChanged();
                        loadItems(flag);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Grid pull-up moves to the next page; the response appends to the
                        // existing rows, for example page 2 after page 1.
                        addMoreItems = true;
                        getproductModel.setcPage(getproductModel.getcPage() + 1);
                        loadItems(flag);

                    }

                });
        /**
         * gridview监听事件
         */
        pull_refresh_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (flag) {
                    // Grid positions map straight to indexes in goodslist or storelist.
                    getProductDetail(goodslist.get(arg2).getpId());
                } else {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("stordId", storelist.get(arg2).getsId());
                    UIHelper.switchPage(SearchActivity.this,
                            AppContants.APP_LOVE_LIFE_SHOPMAIN, param,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

            }
        });
        /**
         * toggleButton点击事件
         */
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows the list and unchecked shows the grid; only visibility changes,
                // and both views keep reading the same lists.
                if (isChecked) {
                    IsListPattern = true;
                    //INVISIBLE表示不可见，但是保留空间
                    pull_refresh_grid.setVisibility(View.INVISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    // Refreshes the view being shown so it reflects rows that were added while it
                    // was hidden.
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                } else {
                    IsListPattern = false;
                    pull_refresh_grid.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.INVISIBLE);
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                }
            }
        });
        pName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the search box opens the main search page with an empty parameter map
                // instead of editing the text here.
                Map<String, Object> param = new HashMap<String, Object>();
                UIHelper.switchPage(SearchActivity.this,
                        AppContants.MAIN_SEARCH, param, "1");
            }
        });

    }


    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page is reset before the request so the server returns the first page, and the lists are
        // emptied first so the response replaces the old rows rather than extending them.
        getproductModel.setcPage(1);
        addMoreItems = false;
        goodslist.clear();
        storelist.clear();
        goodsadapter.notifyDataSetChanged();
        storeadapter.notifyDataSetChanged();
        loadItems(flag);
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after pages 1 and 2 are loaded, the page becomes 3 and its rows are appended
        // below the existing ones.
        addMoreItems = true;
        getproductModel.setcPage(getproductModel.getcPage() + 1);
        loadItems(flag);
    }

    /**
     * 加载基本的商品（listview的adapter）
     */
    private void loadGoodsItems() {
        // Sends the product list request with the shared query model; all handling of the result
        // happens in the two callbacks below.
        UserManager.getInstance(SearchActivity.this).getProductList(
                getproductModel, AppContants.PRODUCT_LIST,
                new NetWorkRequestHandle(
                        "正在加载...", SearchActivity.this) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        SearchGModel commonModel = gson.fromJson(
                                response.toString(), SearchGModel.class);
                        // Three outcomes when success is true and data is present: an empty first
                        // page shows the no-result panel, an empty later page shows a toast, and a
                        // non-empty page is appended. Success false shows the server's error
                        // message.
                        if (commonModel.getSuccess() == true) {
                            if (commonModel.getData() != null) {
                                SearchGModel.SearchGoodsModel searchgoodsModel = commonModel
                                        .getData();
                                if (searchgoodsModel.getProductList() == null
                                        || searchgoodsModel.getProductList()
                                        .size() == 0) {
                                    // An empty first page empties goodslist and attaches a new
                                    // list adapter over it. The grid adapter keeps the same list
                                    // object, so it also shows no rows.
                                    if (getproductModel.getcPage() == 1) {
                                        goodslist.clear();
                                        goodsadapter = new SearchGoodsListAdapter(
                                                SearchActivity.this,
                                                goodslist);
                                        mListView.setAdapter(goodsadapter);
                                        mysetvisibility(1);
                                    } else {
                                        // An empty later page keeps the rows already shown and
                                        // only tells the user this is the last page.
                                        ToastUtils.showShort(
                                                SearchActivity.this,
                                                "当前已是最后一页");
                                    }
                                } else {
                                    // Hides the no-result panel, then appends the rows and
                                    // refreshes both goods views, since they share goodslist.
                                    mysetvisibility(0);
                                    goodslist.addAll(searchgoodsModel
                                            .getProductList());
                                    goodsadapter.notifyDataSetChanged();
                                    goodsgridadapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showShort(SearchActivity.this,
                                    commonModel.getErrorMsg());
                        }
                        // Both views are told the refresh is over in every success branch,
                        // including when data is null, so neither keeps showing its loading
                        // indicator.
                        mListView.onRefreshComplete();
                        pull_refresh_grid.onRefreshComplete();
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode,
                                                        String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        // On failure the rows and page number stay as they are; only a generic
                        // error text is shown and both refresh indicators are stopped.
                        ToastUtils
                                .showShort(
                                        SearchActivity.this,
                                        getResources()
                                                .getString(
                                                        R.string.common_exception_error));
                        mListView.onRefreshComplete();
                        pull_refresh_grid.onRefreshComplete();
                    }
                });
    }

    /**
     * 加载店铺的adapter
     */
    private void loadStoreItems() {
        // Store version of loadGoodsItems: same query model, same branches, but it reads
        // getStoreList and fills storelist and the store adapters.
        UserManager.getInstance(SearchActivity.this).getStoreList(
                getproductModel, AppContants.STORE_LIST,
                new NetWorkRequestHandle(
                        "正在加载...", SearchActivity.this) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        SearchSModel commonModel = gson.fromJson(
                                response.toString(), SearchSModel.class);
                        if (commonModel.getSuccess() == true) {
                            if (commonModel.getData() != null) {
                                SearchSModel.SearchStoreModel searchstoreModel = commonModel
                                        .getData();
                                if (searchstoreModel.getStoreList() == null
                                        || searchstoreModel.getStoreList().size() == 0) {
                                    // An empty first page empties storelist and attaches a new
                                    // store list adapter; a later empty page only shows the
                                    // last-page toast.
                                    if (getproductModel.getcPage() == 1) {
                                        storelist.clear();
                                        storeadapter = new SearchStoreListAdapter(
                                                SearchActivity.this,
                                                storelist);
                                        mListView.setAdapter(storeadapter);
                                        mysetvisibility(1);
                                    } else {
                                        ToastUtils.showShort(
                                                SearchActivity.this,
                                                "当前已是最后一页");
                                    }
                                } else {
                                    // Hides the no-result panel and appends, refreshing the store
                                    // list and grid adapters that share storelist.
                                    mysetvisibility(0);
                                    storelist.addAll(searchstoreModel
                                            .getStoreList());
                                    storeadapter.notifyDataSetChanged();
                                    storegridadapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showShort(SearchActivity.this,
                                    commonModel.getErrorMsg());
                        }
                        mListView.onRefreshComplete();
                        pull_refresh_grid.onRefreshComplete();
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode,
                                                        String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        ToastUtils
                                .showShort(
                                        SearchActivity.this,
                                        getResources()
                                                .getString(
                                                        R.string.common_exception_error));
                        mListView.onRefreshComplete();
                        pull_refresh_grid.onRefreshComplete();

                    }
                });
    }

    /**
     * 决定加载商品 还是店铺
     */
    private void loadItems(Boolean flag) {
        // The parameter hides the field of the same name; every caller in this activity passes the
        // field, so the current mode decides.
        if (flag)
            loadGoodsItems();
        else
            loadStoreItems();

    }

    /**
     * 预留
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取商品详情
     */
    private void getProductDetail(String prodCd) {
        // Product details are fetched before navigating, so the detail page receives the whole
        // response rather than just the id.
        LifeManager.getInstance(SearchActivity.this).getProductDetail(prodCd,
                AppContants.GOODS_DETAIL,
                new NetWorkRequestHandle(
                        "正在加载...", SearchActivity.this) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        Map<String, Object> param = new HashMap<String, Object>();
                        // The raw response text is passed under the key "json" for the detail page
                        // to parse.
                        param.put("json", response.toString());
                        UIHelper.switchPage(SearchActivity.this,
                                AppContants.APP_PRODUCT_DETAIL, param, "1");
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode,
                                                        String errorMsg) {
                        // On failure there is no navigation; the user stays on the results with a
                        // generic error message.
                        ToastUtils
                                .showShort(
                                        SearchActivity.this,
                                        getResources()
                                                .getString(
                                                        R.string.common_exception_error));
                    }
                });

    }

    /**
     * 右上角的里面的前两个条目 弹出框
     */
    private TitlePopup titlePopup;

    /**
     * 右上角，商品和店铺 弹出窗口
     */
    private void initTitlePopup() {

        // 实例化标题栏弹窗
        titlePopup = new TitlePopup(SearchActivity.this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 给标题栏弹窗添加子类
        titlePopup.addAction(new ActionItem(SearchActivity.this, "商品",
                R.drawable.goods_pop_icon, "2"));
        titlePopup.addAction(new ActionItem(SearchActivity.this, "店铺",
                R.drawable.shop_pop_icon, "1"));

        // Position 1 is the second action added, the store item, and any other position counts as
        // goods. The handler changes only the label text, not flag or the loaded rows.
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                if (position == 1) {

                    type.setText("");
                    type.setText("店铺");
                } else {

                    type.setText("");
                    type.setText("商品");
                }
            }
        });
    }

    /**
     * Click dispatch by view id for the back button, the type label and the four sort buttons.
     * Each sort button chooses its code from its Flag entry and resets to page 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.evaluation:
                // Evaluation alternates between code 5 with the down arrow and code 4 with the up
                // arrow. Example: first click sends 5 and sets Flag[2] false, the second sends 4
                // and sets it true.
                if (Flag[2]) {
                    getproductModel.setSort(5);
                    getproductModel.setcPage(1);
                    choosepicture(evaluation, down, 2);
                    clear(price);
                    clear(sales);
                    clear(sentiment);
                    Flag[2] = false;
                    // The request is sent with page 1 and the new sort, and rows from the previous
                    // sort are removed right after it in this same handler, with all four adapters
                    // refreshed.
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                } else {
                    getproductModel.setSort(4);
                    getproductModel.setcPage(1);
                    choosepicture(evaluation, up, 2);
                    clear(price);
                    clear(sales);
                    clear(sentiment);
                    Flag[2] = true;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                }

                break;
            case R.id.search_goto_back:

                // Back only closes this activity; no state is saved.
                finish();
                break;
            case R.id.search_attribute:
                // Opens the goods/store popup anchored to the type label.
                titlePopup.show(view);
                break;
            case R.id.sales:
                // Sales alternates between code 1 (down) and 0 (up). Because choosepicture sets
                // every other entry to true, a sales click after any other sort sends 1.
                if (Flag[0]) {
                    getproductModel.setSort(1);
                    getproductModel.setcPage(1);
                    choosepicture(sales, down, 0);
                    clear(price);
                    clear(evaluation);
                    clear(sentiment);
                    Flag[0] = false;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                } else {
                    getproductModel.setSort(0);
                    getproductModel.setcPage(1);
                    choosepicture(sales, up, 0);
                    clear(price);
                    clear(evaluation);
                    clear(sentiment);
                    Flag[0] = true;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                }
                break;
            case R.id.price:
                // Price alternates between code 3 (down) and 2 (up); its first click sends 3,
                // since Flag[1] starts true.
                if (Flag[1]) {
                    getproductModel.setSort(3);
                    getproductModel.setcPage(1);
                    choosepicture(price, down, 1);
                    clear(sales);
                    clear(evaluation);
                    clear(sentiment);
                    Flag[1] = false;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                } else {

                    getproductModel.setSort(2);
                    getproductModel.setcPage(1);
                    choosepicture(price, up, 1);
                    clear(sales);
                    clear(evaluation);
                    clear(sentiment);
                    Flag[1] = true;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                }

                break;
            case R.id.sentiment:
                // Sentiment alternates between code 7 (down) and 6 (up), following the same
                // pattern as the other sort buttons.
                if (Flag[3]) {
                    getproductModel.setSort(7);
                    getproductModel.setcPage(1);
                    choosepicture(sentiment, down, 3);
                    clear(price);
                    clear(evaluation);
                    clear(sales);
                    Flag[3] = false;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                } else {
                    getproductModel.setSort(6);
                    getproductModel.setcPage(1);
                    choosepicture(sentiment, up, 3);
                    clear(price);
                    clear(evaluation);
                    clear(sales);
                    Flag[3] = true;
                    loadItems(flag);
                    goodslist.clear();
                    storelist.clear();
                    goodsadapter.notifyDataSetChanged();
                    storeadapter.notifyDataSetChanged();
                    goodsgridadapter.notifyDataSetChanged();
                    storegridadapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 清除小按钮选中状态时的颜色与图标
     */
    private void clear(Button button) {
        // Returns a sort button to its unselected look: grey text and no arrow icon.
        button.setTextColor(Color.parseColor("#4c4c4c"));
        button.setCompoundDrawables(null, null, null, null);

    }

    /**
     * 四个 button图片的上下切换
     */
    private void choosepicture(Button button, Drawable drawable, int i) {
        button.setTextColor(Color.parseColor("#d70b46"));
        // Bounds must be set because setCompoundDrawables draws a drawable only within its bounds,
        // unlike the intrinsic-bounds variant.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, drawable, null);
        // Sets the other three buttons back to true, so a button picked after another always
        // starts with its odd code and the down arrow. Example: i = 1 sets Flag[0], Flag[2] and
        // Flag[3] to true and leaves Flag[1] for the caller.
        for (int j = 0; j < 4; j++) {
            if (i != j) {
                Flag[j] = true;
            }
        }
    }

    /**
     * 搜索没有结果时 com_shop_search_none.xml文件中的显示情况
     */
    private void mysetvisibility(int i) {
        // 0 hides the no-result panel; any other value shows it with a message quoting the current
        // search text.
        if (i == 0) {
            none.setVisibility(View.GONE);
        } else {
            none.setVisibility(View.VISIBLE);
            no_good_name.setText("");
            // The message is built from the search box text at the time the empty first page
            // arrives, not from the value the query was sent with.
            no_good_name.setText("抱歉,没有找到“" + pName.getText().toString()
                    + "”相关商品");
        }
    }

}
