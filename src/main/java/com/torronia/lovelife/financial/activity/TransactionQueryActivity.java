/*
 * Runs a transaction query screen with two modes picked by mCardNum: at zero it shows only an
 * add-card prompt, otherwise a filter bar (card, time, type) above a list of transaction rows.
 * Each filter button opens its own PopupWindow under the bar through showPopWindow, which tracks
 * the open popup in mPopupWindow and mCategoryChooseNum; tapping the same button again closes it,
 * and tapping another swaps it. Closing a popup always goes through dismissPopupAndNull, which
 * also resets every arrow and label. The add-card screen is started for a result, and a
 * non-cancelled return switches the screen into list mode.
 */
package com.torronia.lovelife.financial.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torronia.lovelife.R;
import com.torronia.lovelife.financial.adapter.TransactionQueryCardAdapter;
import com.torronia.lovelife.financial.adapter.TransactionQueryResultAdapter;
import com.torronia.lovelife.financial.model.TransactionQueryCardItem;
import com.torronia.lovelife.financial.model.TransactionQueryResultItem;
import com.torronia.lovelife.userhome.activity.UserHomeBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TransactionQueryActivity extends UserHomeBaseActivity implements OnClickListener{

	/**
	 * Key read from the private "transaction_query" preferences each time the card popup is built;
	 * a missing key yields 0.
	 */
	private static final String CARD_SELECT = "cardSelect";
	
	/**
	 * Popup ids passed to showPopWindow and kept in mCategoryChooseNum; values 3 and 4 below are a
	 * separate set that tells the date listener which button to fill.
	 */
	private static final int TRANSACTION_QUERY_CARD = 0;
	private static final int TRANSACTION_QUERY_TIME = 1;
	private static final int TRANSACTION_QUERY_TYPE = 2;
	private static final int DATE_START = 3;
	private static final int DATE_END = 4;

	/**
	 * These four buttons live inside the time popup and are assigned only when that popup is
	 * built, so the onClick branches and date listener that use them rely on it having been shown.
	 */
	private Button oneMonth;
	private Button threeMonth;
	private Button startDate;
	private Button endDate;
	
	/**
	 * The popup currently open, or null once dismissPopupAndNull has run; each showPopWindow call
	 * that builds content replaces it.
	 */
	private PopupWindow mPopupWindow;
	private View mTransactionChoose;
	private ImageView mTransactionQueryCardArrow;
	private ImageView mTransactionQueryTimeArrow;
	private ImageView mTransactionQueryTypeArrow;
	private Button mTransactionQueryCardBtn;
	private Button mTransactionQueryTimeBtn;
	private Button mTransactionQueryTypeBtn;

	private int mCardSelectNum = 0;
	/**
	 * Id of the popup most recently opened, set only after a popup is actually shown;
	 * showPopWindow compares it with the tapped button to decide between toggling closed and
	 * swapping.
	 */
	private int mCategoryChooseNum = 0;
	private int mDateChooseNum = 0;
	/**
	 * Zero means no card, which hides the filter bar and list; onActivityResult makes it non-zero
	 * once a card is added.
	 */
	private int mCardNum = 0;
	
	/**
	 * Request code shared by both ways of opening the add-card screen, matched in
	 * onActivityResult.
	 */
	private static final int RESULT_CODE_CARD_ADD = 1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_transaction_query);
		initTopBar(findViewById(R.id.userhome_topbar),
				R.id.userhome_topbar_left, mOnClickListener, 0,
				R.id.userhome_topbar_middle, mOnClickListener, 0,
				R.id.userhome_topbar_right, mOnClickListener, 8);
		// mCardNum is still 0 here on first creation, so this hides the right button until a card
		// is added.
		initTopBar();
		
		mTransactionChoose = findViewById(R.id.finance_transaction_query_choose);
		mTransactionQueryCardArrow = (ImageView) findViewById(R.id.finance_transaction_query_card_arrow);
		mTransactionQueryTimeArrow = (ImageView) findViewById(R.id.finance_transaction_query_time_arrow);
		mTransactionQueryTypeArrow = (ImageView) findViewById(R.id.finance_transaction_query_type_arrow);

		mTransactionQueryCardBtn = (Button) findViewById(R.id.finance_transaction_query_card_btn);
		mTransactionQueryTimeBtn = (Button) findViewById(R.id.finance_transaction_query_time_btn);
		mTransactionQueryTypeBtn = (Button) findViewById(R.id.finance_transaction_query_type_btn);
		
		// Chooses which views are visible before the list is filled; the list is built even while
		// hidden, so it is ready once mCardNum changes.
		refreshContent();
		
		initDetailList();
	}
	
	@SuppressLint("NewApi")
	private void initTopBar() {
		getMiddleText().setText(R.string.financial_transaction_query);
		if (mCardNum == 0) {
			getRightBtn().setVisibility(View.GONE);
		} else {
			getRightBtn().setText(getString(R.string.financial_transaction_query_card_add));
			// Removing the background and padding makes the right button show only its add-card
			// text.
			getRightBtn().setBackground(null);
			getRightBtn().setTextSize(13);
			getRightBtn().setVisibility(View.VISIBLE);
			getRightBtn().setPadding(0, 0, 0, 0);
		}
	}
	
	private void initDetailList() {

		ListView cardList = (ListView) findViewById(R.id.finance_transaction_query_result_list);

		// Four rows are built in code each time; the adapter receives this list and nothing else
		// adds to it.
		ArrayList<TransactionQueryResultItem> list = new ArrayList<TransactionQueryResultItem>();
		TransactionQueryResultItem item = new TransactionQueryResultItem();
		item.setDealAmount("-30.00");
		item.setRestAmount("余额：2000.00");
		item.setDealMethod("支付通交易");
		item.setDealTime("2015-08-27");
		item.setIncome(false);
		list.add(item);
		
		TransactionQueryResultItem item1 = new TransactionQueryResultItem();
		item1.setDealAmount("-240.00");
		item1.setRestAmount("余额：2000.00");
		item1.setDealMethod("ATM机取款");
		item1.setDealTime("2015-08-20");
		item1.setIncome(false);
		list.add(item1);

		TransactionQueryResultItem item2 = new TransactionQueryResultItem();
		item2.setDealAmount("+200.00");
		item2.setRestAmount("余额：2000.00");
		item2.setDealMethod("支付宝转入");
		item2.setDealTime("2015-07-27");
		item2.setIncome(true);
		list.add(item2);

		TransactionQueryResultItem item3 = new TransactionQueryResultItem();
		item3.setDealAmount("+150.00");
		item3.setRestAmount("余额：2000.00");
		item3.setDealMethod("支付宝转入");
		item3.setDealTime("2015-07-20");
		item3.setIncome(true);
		list.add(item3);
		
		TransactionQueryResultAdapter adapter = new TransactionQueryResultAdapter(this, list);
		cardList.setAdapter(adapter);
		cardList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a row only closes any open filter popup, so a popup left open can be
				// shut from the list.
				dismissPopupAndNull();
			}
		});
	}
	
	private void refreshContent() {
		// Both branches set all three views, so repeated calls after mCardNum changes always leave
		// exactly one mode visible.
		if (mCardNum == 0) {
			findViewById(R.id.finance_transaction_query_choose).setVisibility(View.GONE);
			findViewById(R.id.finance_transaction_query_result_list).setVisibility(View.GONE);
			findViewById(R.id.finance_transaction_card_add).setVisibility(View.VISIBLE);;
		} else {
			findViewById(R.id.finance_transaction_query_choose).setVisibility(View.VISIBLE);
			findViewById(R.id.finance_transaction_query_result_list).setVisibility(View.VISIBLE);
			findViewById(R.id.finance_transaction_card_add).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles taps from the filter bar, from views inside the popups and from the add-card
		// prompt, dispatching by view id.
		if (v.getId() == R.id.finance_transaction_query_card) {
            showPopWindow(mTransactionChoose, TRANSACTION_QUERY_CARD);
		} else if (v.getId() == R.id.finance_transaction_query_time) { 
            showPopWindow(mTransactionChoose, TRANSACTION_QUERY_TIME);	
		} else if (v.getId() == R.id.finance_transaction_query_type) {
			showPopWindow(mTransactionChoose, TRANSACTION_QUERY_TYPE);
		} else if (v.getId() == R.id.finance_transaction_query_time_one) {
			// The two month buttons act as a pair: pressing one gives it the pressed background
			// and white text and returns the other to grey.
			oneMonth.setBackgroundResource(R.drawable.transaction_query_date_press_bg);
			oneMonth.setTextColor(getResources().getColor(R.color.transaction_query_white));
			threeMonth.setBackgroundResource(R.drawable.transaction_query_date_bg);
			threeMonth.setTextColor(getResources().getColor(R.color.text_bg_grey));
		} else if (v.getId() == R.id.finance_transaction_query_time_three) {
			oneMonth.setBackgroundResource(R.drawable.transaction_query_date_bg);
			oneMonth.setTextColor(getResources().getColor(R.color.text_bg_grey));
			threeMonth.setBackgroundResource(R.drawable.transaction_query_date_press_bg);
			threeMonth.setTextColor(getResources().getColor(R.color.transaction_query_white));
		} else if (v.getId() == R.id.finance_transaction_query_time_date_start) {
			// Recorded before the dialog opens so Datelistener knows whether to write into the
			// start or end button; the dialog starts on today's date.
			mDateChooseNum = DATE_START;
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dpd = new DatePickerDialog(this,Datelistener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
			dpd.show();
		} else if (v.getId() == R.id.finance_transaction_query_time_date_end) {
			mDateChooseNum = DATE_END;
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dpd = new DatePickerDialog(this,Datelistener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
			dpd.show();
		} else if (v.getId() == R.id.finance_transaction_query_time_confirm) {
			// The confirm and type choices only close the popup and reset the bar; no filter is
			// applied to the list.
			dismissPopupAndNull();
		} else if (v.getId() == R.id.financial_transaction_query_type_all) {
			dismissPopupAndNull();
		} else if (v.getId() == R.id.financial_transaction_query_type_income) {
			dismissPopupAndNull();
		} else if (v.getId() == R.id.financial_transaction_query_type_pay) {
			dismissPopupAndNull();
		} else if (v.getId() == R.id.finance_transaction_card_add) {
			Intent intent = new Intent();
			intent.setClass(this, TransactionQueryCardAddActivity.class);
			// Same request code as the top-bar right button, so either path lands in the same
			// onActivityResult branch.
			startActivityForResult(intent, RESULT_CODE_CARD_ADD);
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.userhome_topbar_left) {
				// Left top-bar button closes the screen; taps on the middle title and any other id
				// do nothing.
				finish();
			} else if (v.getId() == R.id.userhome_topbar_middle) {

			} else if (v.getId() == R.id.userhome_topbar_right) {
				Intent intent = new Intent();
				intent.setClass(TransactionQueryActivity.this, TransactionQueryCardAddActivity.class);
				startActivityForResult(intent, RESULT_CODE_CARD_ADD);
			} else {

			}
		}
	};
	
	/**
	 * Show the card choice popup below the given view.
	 * 
	 * @param view
	 */
	private void showPopWindow(View view) {
		// Shortcut that always opens the card popup.
		showPopWindow(view, TRANSACTION_QUERY_CARD);
	}

	/**
	 * Get current clicked different button and make it at pressed state, and dismiss pressed state automatically if click other button.
	 * 获取当前不同点击按钮，使之响应颜色变化，如果点击其他按钮响应重置为未点击状态
	 * 
	 * @param view
	 * @param whichBtn
	 */
	@SuppressWarnings("deprecation")
	private void showPopWindow(View view, int whichBtn) {
		// Same button tapped while its popup is showing: this acts as a toggle and just closes it.
		if (mPopupWindow != null && mPopupWindow.isShowing() && mCategoryChooseNum == whichBtn) {
			dismissPopupAndNull();
		} else {
			// A different popup is open, so it is closed and the bar reset before the new one is
			// built; without the reset the old button would keep its up arrow and red label.
			if (mPopupWindow != null && mPopupWindow.isShowing() && mCategoryChooseNum != whichBtn) {
				mPopupWindow.dismiss();
				defaultAllChoice();
			}
			View contentView = null; 
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (whichBtn) {
			case TRANSACTION_QUERY_CARD:
				SharedPreferences preference = getSharedPreferences(
						"transaction_query", Context.MODE_PRIVATE);
				// Loaded on every opening; the check marks below come from the fixed list, not
				// from this value.
				mCardSelectNum = preference.getInt(CARD_SELECT, 0);
				contentView = layoutInflater
						.inflate( R.layout.finance_transaction_query_popup_card, null);
				mTransactionQueryCardArrow.setBackgroundResource(R.drawable.transaction_query_arrow_up);
				mTransactionQueryCardBtn.setTextColor(getResources().getColor(R.color.transaction_query_red));
				
				ListView cardList = (ListView) contentView
						.findViewById(R.id.finance_transaction_query_card_list);

				// First row covers all cards with an empty number; the second starts checked.
				ArrayList<TransactionQueryCardItem> list = new ArrayList<TransactionQueryCardItem>();
				TransactionQueryCardItem item = new TransactionQueryCardItem();
				item.setCardName("全部银行卡");
				item.setCardNum("");
				item.setChecked(false);
				list.add(item);
				TransactionQueryCardItem item1 = new TransactionQueryCardItem();
				item1.setCardName("Sample Bank");
				item1.setCardNum("6214********3657");
				item1.setChecked(true);
				list.add(item1);
				TransactionQueryCardItem item2 = new TransactionQueryCardItem();
				item2.setCardName("Sample Bank");
				item2.setCardNum("6214********3366");
				item2.setChecked(false);
				list.add(item2);
				TransactionQueryCardItem item3 = new TransactionQueryCardItem();
				item3.setCardName("Sample Bank");
				item3.setCardNum("6214********1547");
				item3.setChecked(false);
				list.add(item3);
				
				TransactionQueryCardAdapter adapter = new TransactionQueryCardAdapter(this,list);
				cardList.setAdapter(adapter);
				// Picking a card only closes the popup.
				cardList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dismissPopupAndNull();
					}

				});
				break;

			case TRANSACTION_QUERY_TIME:
				contentView = layoutInflater
						.inflate(R.layout.finance_transaction_query_popup_time,  null);
				mTransactionQueryTimeArrow.setBackgroundResource(R.drawable.transaction_query_arrow_up);
				mTransactionQueryTimeBtn.setTextColor(getResources().getColor(R.color.transaction_query_red));
				
				// Fresh buttons are taken from each new inflation, so these fields always point at
				// the latest time popup.
				oneMonth = (Button) contentView.findViewById(R.id.finance_transaction_query_time_one);
				threeMonth = (Button) contentView.findViewById(R.id.finance_transaction_query_time_three);
				startDate = (Button) contentView.findViewById(R.id.finance_transaction_query_time_date_start);
				endDate = (Button) contentView.findViewById(R.id.finance_transaction_query_time_date_end);
				break;
			case TRANSACTION_QUERY_TYPE:
				contentView = layoutInflater
						.inflate( R.layout.finance_transaction_query_popup_type, null);
				mTransactionQueryTypeArrow.setBackgroundResource(R.drawable.transaction_query_arrow_up);
				mTransactionQueryTypeBtn.setTextColor(getResources().getColor(R.color.transaction_query_red));
				break;
			default:
				break;
			}

			// An unknown whichBtn leaves contentView null, so no popup is created and
			// mCategoryChooseNum keeps its old value.
			if (contentView != null) {
				// Filling the parent below the anchor covers the list, so taps on the rest of the
				// screen land on the popup rather than the list.
				mPopupWindow = new PopupWindow(contentView,
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.showAsDropDown(view);

				// this step is important, make the back button can be used.
				// 这一步对于返回按键响应尤为重要。
				contentView.setFocusable(true);
				contentView.setFocusableInTouchMode(true);
				contentView.setOnKeyListener(new OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							dismissPopupAndNull();
						}
						// Returning false leaves the back event unconsumed after the popup is
						// closed.
						return false;
					}
				});

				// Recorded only after the popup is shown, so the toggle check in the next call
				// matches what is on screen.
				mCategoryChooseNum = whichBtn;
			}
		}
	}

	private void dismissPopupAndNull(){
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// Nulling the field lets showPopWindow and onBackPressed treat the screen as having no
		// popup.
		mPopupWindow = null;
		defaultAllChoice();
	}

	/**
	 * Set all choice to be unpressed state.  
	 * 设置所有选项为默认点击状态.
	 * 
	 * @see #showPopWindow(View, int)
	 */
	private void defaultAllChoice(){
		// Resets all three arrows and labels, whichever popup was open, so callers need not know
		// which one it was.
		mTransactionQueryCardArrow.setBackgroundResource(R.drawable.transaction_query_arrow_down);
		mTransactionQueryTimeArrow.setBackgroundResource(R.drawable.transaction_query_arrow_down);
		mTransactionQueryTypeArrow.setBackgroundResource(R.drawable.transaction_query_arrow_down);
		
		mTransactionQueryCardBtn.setTextColor(getResources().getColor(R.color.text_bg_grey));
		mTransactionQueryTimeBtn.setTextColor(getResources().getColor(R.color.text_bg_grey));
		mTransactionQueryTypeBtn.setTextColor(getResources().getColor(R.color.text_bg_grey));
	}
	
	
	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only a second press with nothing open leaves the
		// screen.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			dismissPopupAndNull();
		} else {
			super.onBackPressed();
		}
	}
	
	private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	Calendar calendar = Calendar.getInstance();
        	// monthOfYear is zero-based, matching Calendar, so 0 formats as "01" under the MM
        	// pattern.
        	calendar.set(year, monthOfYear, dayOfMonth);
        	// Any other value of mDateChooseNum, such as the initial 0, writes nothing.
        	if (mDateChooseNum == DATE_START) {
        		startDate.setText(sdf.format(calendar.getTime()));
        	} else if (mDateChooseNum == DATE_END) {
        		endDate.setText(sdf.format(calendar.getTime()));
        	}
        }};
        
        @Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    		// 0 is Activity.RESULT_CANCELED, which the card-add screen returns when it finishes
    		// without setting a result.
    		if (resultCode == 0) {
    			//do nothing, 用户取消返回
    		} else if (requestCode == RESULT_CODE_CARD_ADD) {
    			// Any non-zero value puts the screen into list mode; the later calls then show the
    			// filter bar and list and reveal the right button.
    			mCardNum = 777;
    			refreshContent();
    			initTopBar();
    		}
    		super.onActivityResult(requestCode, resultCode, data);
    	}

}
