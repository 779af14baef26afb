/*
 * Loads the user's saved addresses from the server and shows them in a list, or shows an
 * empty-state image and text when the list comes back empty. Each row has edit, delete and
 * make-default actions. Delete asks for confirmation, then calls the server and removes the item
 * from mapList. Make-default calls the server and then marks only the tapped item as default. Edit
 * and the top bar's right button open other pages through UIHelper. The adapter and all row
 * handlers work on the same mapList instance, so their changes appear on the next redraw.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.TopBar.topBarOnclickListener;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.AddressModel;
import com.torronia.lovelife.userhome.model.AddressModel.AddressItems;
import com.torronia.lovelife.userhome.model.AddressModel.AddressManagerModel;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The layout is bound through this annotation, so setupViews can find views by id without
 * inflating anything itself.
 */
@ContentView(R.layout.activity_manager_address)
public class ManagerAddressActivity extends BaseActivity {

	/**
	 * Empty-state text and image (next line); both are made visible only when the address list is
	 * empty, after the load or after the last delete.
	 */
	private TextView tv_addr;
	private ImageView iv_addr;
	private ListView listView;
	/**
	 * 变化的数据
	 */
	private List<AddressItems> mapList = null;
	List<AddressItems> addresslist;
	private Context context;

	/**
	 * Read from shared preferences under the key "token" and sent with every address request from
	 * this screen.
	 */
	private String token;

	@Override
	protected void setupViews() {
		super.setupViews();
		// The token has to be read before getaddress is called, because the request is built with
		// it.
		token = ShareprefectUtils.getString("token");
		// The empty-state views are looked up before the request starts so its callback can toggle
		// them.
		iv_addr = (ImageView) findViewById(R.id.addr_view);
		tv_addr = (TextView) findViewById(R.id.tv_none);
		getaddress();

		TopBar topBar = (TopBar) findViewById(R.id.address_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new topBarOnclickListener() {

			@Override
			public void rightClick() {
				// An empty parameter map opens the add page with nothing prefilled.
				Map<String, Object> param = new HashMap<String, Object>();
				UIHelper.switchPage(ManagerAddressActivity.this, AppContants.APP_USER_HOME_ADDADDRESS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.myList);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * Sends the token to the address endpoint and parses the JSON reply with Gson into an
	 * AddressModel. A reply with success false toasts its errorMsg, and a network failure toasts a
	 * generic error.
	 */
	private void getaddress() {
		UserManager.getInstance(this).getAddress(token, AppContants.GETADDRESS, new NetWorkRequestHandle("", this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json数据:" + response.toString());
				Gson gson = new Gson();
				AddressModel commonModel = gson.fromJson(response.toString(), AddressModel.class);
				if (commonModel.getSuccess()) {
					if (commonModel.getData() != null) {
						AddressManagerModel addressManagerModel = commonModel.getData();
						// The list is kept in the field because the delete and make-default
						// handlers later edit this same list in place.
						mapList = addressManagerModel.getMapList();
						// With 3 items the adapter is set and the rows appear; with 0 items no
						// adapter is set and only the empty-state views are shown.
						if (mapList.size() != 0) {
							initGridView(mapList);
						} else {
							iv_addr.setVisibility(View.VISIBLE);
							tv_addr.setVisibility(View.VISIBLE);
						}
					}
				} else {
					ToastUtils.showShort(ManagerAddressActivity.this, commonModel.getErrorMsg());
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(ManagerAddressActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Sets a CommonAdapter over the given list with item_address rows; convert fills each row and
	 * attaches its three click handlers.
	 */
	private void initGridView(List<AddressItems> addresslist) {
		listView.setAdapter(new CommonAdapter<AddressItems>(ManagerAddressActivity.this, addresslist, R.layout.item_address) {

			@Override
			public void convert(final ViewHolder helper, final AddressItems item) {
				// A non-default row shows default_tx (tapping it makes the row default), hides
				// default_tx2, uses the "_2" backgrounds and icons, and marks the edit and delete
				// buttons not clickable. The default row gets the opposite.
				if (item.isDefault() == false) {
					helper.setVisibility(R.id.default_tx2, View.GONE);
					helper.setVisibility(R.id.default_tx, View.VISIBLE);
					helper.setbackground(R.id.address_edit_btn, getResources().getDrawable(R.drawable.address_button_bg_2));
					helper.setbackground(R.id.address_delete_btn, getResources().getDrawable(R.drawable.address_button_bg_2));
					helper.setTextColor(R.id.address_edit_btn, getResources().getColor(R.color.common_button_text_bg));
					helper.setTextColor(R.id.address_delete_btn, getResources().getColor(R.color.common_button_text_bg));
					Drawable edit = getResources().getDrawable(R.drawable.address_edit_icon_2);
					// Each icon's bounds are set to its minimum width and height before it is
					// passed to the row helper.
					edit.setBounds(0, 0, edit.getMinimumWidth(), edit.getMinimumHeight());
					helper.setCompoundDrawables(R.id.address_edit_btn, edit);
					Drawable delete = getResources().getDrawable(R.drawable.address_delete_icon_2);
					delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
					helper.setCompoundDrawables(R.id.address_delete_btn, delete);
					helper.setClickable(R.id.address_edit_btn, false);
					helper.setClickable(R.id.address_delete_btn, false);
				} else if (item.isDefault() == true) {
					helper.setVisibility(R.id.default_tx2, View.VISIBLE);
					helper.setVisibility(R.id.default_tx, View.GONE);
					helper.setbackground(R.id.address_edit_btn, getResources().getDrawable(R.drawable.address_button_bg));
					helper.setbackground(R.id.address_delete_btn, getResources().getDrawable(R.drawable.address_button_bg));
					helper.setTextColor(R.id.address_edit_btn, getResources().getColor(R.color.apply_form_text));
					helper.setTextColor(R.id.address_delete_btn, getResources().getColor(R.color.apply_form_text));
					Drawable edit = getResources().getDrawable(R.drawable.edit_address_icon);
					edit.setBounds(0, 0, edit.getMinimumWidth(), edit.getMinimumHeight());
					helper.setCompoundDrawables(R.id.address_edit_btn, edit);
					Drawable delete = getResources().getDrawable(R.drawable.delete_address_icon);
					delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
					helper.setCompoundDrawables(R.id.address_delete_btn, delete);
					helper.setClickable(R.id.address_edit_btn, true);
					helper.setClickable(R.id.address_delete_btn, true);
				}
				// Name, phone and address are filled the same way in both states.
				helper.setText(R.id.tx_name, item.getUserName());
				helper.setText(R.id.tx_phone, item.getMobile());
				helper.setText(R.id.tx_address, item.getHomeAddress());
				// Tapping delete only opens a confirmation dialog; the request is sent from the
				// positive button.
				helper.getView(R.id.address_delete_btn).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog(ManagerAddressActivity.this).builder().setMsg("确定删除？").setPositiveButton("确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteMessage();
							}

							private void deleteMessage() {
								// The token is read from preferences again when the delete is
								// confirmed, rather than reused from setup.
								token = ShareprefectUtils.getString("token");
								final String uuId = item.getAddressId();
								UserManager.getInstance(ManagerAddressActivity.this).delAddress(token, uuId, AppContants.DELADDRESS, new NetWorkRequestHandle("", false, ManagerAddressActivity.this) {
									@Override
									protected void onNetWorkRequestSuccess(JSONObject response) {
										LogUtils.d("json返回数据:" + response.toString());
										if (response.optBoolean("success")) {
											// The confirmed row's item is removed when the server
											// answers, and the list is then redrawn from the
											// adapter's data.
											mapList.remove(item);
											notifyDataSetChanged();
											// Example: deleting the only remaining address leaves
											// the size at 0, so the empty-state views are shown
											// again.
											if (mapList.size() == 0) {
												iv_addr.setVisibility(View.VISIBLE);
												tv_addr.setVisibility(View.VISIBLE);
											}

										} else {
											// When the server refuses, its errorMsg is shown and
											// the list is left unchanged.
											ToastUtils.showShort(ManagerAddressActivity.this, response.optString("errorMsg"));
										}
									}

									@Override
									protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
										LogUtils.d("HTTP failed" + errorMsg);
										ToastUtils.showShort(ManagerAddressActivity.this, getResources().getString(R.string.common_exception_error));
									}
								});
							}

						}).setNegativeButton("取消", new OnClickListener() {
							// Cancel has an empty handler, so no request is sent.
							@Override
							public void onClick(View v) {

							}
						}).show();

					}
				});
				helper.getView(R.id.address_edit_btn).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The item's four fields are passed to the revise page so it can prefill
						// its form and identify the address.
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("userName", item.getUserName());
						param.put("mobile", item.getMobile());
						param.put("homeAddress", item.getHomeAddress());
						param.put("addressId", item.getAddressId());
						UIHelper.switchPage(ManagerAddressActivity.this, AppContants.APP_USER_HOME_REVISEADDRESS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				});
				helper.getView(R.id.default_tx).setOnClickListener(new OnClickListener() {
					// The address id is captured once, when the row's listener is created.
					String userInfoId = item.getAddressId();

					@Override
					public void onClick(View v) {
						UserManager.getInstance(ManagerAddressActivity.this).setDefult(token, userInfoId, AppContants.SETDEFULT, new NetWorkRequestHandle("", false, ManagerAddressActivity.this) {
							@Override
							protected void onNetWorkRequestSuccess(JSONObject response) {
								LogUtils.d("json返回参数" + response.toString());
								if (response.optBoolean("success")) {
									// Items are compared by reference against the tapped item.
									// Example: with [A default, B, C], tapping C sets A and B to
									// false and C to true, so exactly one item stays default.
									for (int i = 0; i < mapList.size(); i++) {
										AddressItems addressItem = mapList.get(i);
										if (addressItem != item) {
											addressItem.setDefault(false);
										} else {
											addressItem.setDefault(true);
										}
									}
									// The redraw runs convert again, so every row is restyled from
									// its new flag.
									notifyDataSetChanged();
								} else {
									ToastUtils.showShort(ManagerAddressActivity.this, response.optString("errorMsg"));
								}
							}

							@Override
							protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
								// On network failure a generic error is shown and no default flags
								// are changed.
								ToastUtils.showShort(ManagerAddressActivity.this, getResources().getString(R.string.common_exception_error));
							}
						});
					}
				});

			}
		});
	}
}
