/*
 * Shows the add-card screen launched for a result by TransactionQueryActivity. Its confirm button
 * sets result code 1 and closes, which the caller treats as a card having been added. The top
 * bar's left and right buttons close it without setting a result, which the caller sees as
 * cancelled. The copied filter constants and fields are never read here.
 */
package com.torronia.lovelife.financial.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.UserHomeBaseActivity;

public class TransactionQueryCardAddActivity extends UserHomeBaseActivity implements OnClickListener{

	private static final String CARD_SELECT = "cardSelect";
	
	private static final int TRANSACTION_QUERY_CARD = 0;
	private static final int TRANSACTION_QUERY_TIME = 1;
	private static final int TRANSACTION_QUERY_TYPE = 2;
	private static final int DATE_START = 3;
	private static final int DATE_END = 4;

	private Button oneMonth;
	private Button threeMonth;
	private Button startDate;
	private Button endDate;
	
	private PopupWindow mPopupWindow;
	private View mTransactionChoose;
	private ImageView mTransactionQueryCardArrow;
	private ImageView mTransactionQueryTimeArrow;
	private ImageView mTransactionQueryTypeArrow;
	private Button mTransactionQueryCardBtn;
	private Button mTransactionQueryTimeBtn;
	private Button mTransactionQueryTypeBtn;

	private int mCardSelectNum = 0;
	private int mCategoryChooseNum = 0;
	private int mDateChooseNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_transaction_query_card_add);
		initTopBar(findViewById(R.id.userhome_topbar),
				R.id.userhome_topbar_left, mOnClickListener, 0,
				R.id.userhome_topbar_middle, mOnClickListener, 0,
				R.id.userhome_topbar_right, mOnClickListener, 8);
		// Sets the title after the base top bar is set up, using the add-card string instead of
		// the query one.
		getMiddleText().setText(R.string.financial_transaction_query_card_add);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finance_transaction_query_card_add_confirm) {
			// A non-zero result passes the cancel check in
			// TransactionQueryActivity.onActivityResult, which then switches that screen into list
			// mode.
			setResult(1);
			finish();
		} 
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.userhome_topbar_left) {
				// Finishing without setResult returns result code 0, which the query screen
				// ignores; the right button below behaves the same.
				finish();
			} else if (v.getId() == R.id.userhome_topbar_middle) {

			} else if (v.getId() == R.id.userhome_topbar_right) {
				finish();
			} else {

			}
		}
	};
}
