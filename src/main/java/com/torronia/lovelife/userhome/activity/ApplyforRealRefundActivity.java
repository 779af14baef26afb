/*
 * Screen for choosing a refund reason. Seven reason TextViews form a single-choice list inside a
 * collapsible container, and the refund_type header both toggles that container and shows the
 * chosen reason. Selection is purely visual: choosepicture paints a view red with a hook icon,
 * clear resets it to grey with no icon, and clearall resets all seven before each pick. The Intent
 * extra type decides at start whether refund_goods (type 0) or refund_money (any other value) is
 * marked. The submit button shows a confirmation toast.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.ry.common.utils.ActionSheetDialog;

@ContentView(R.layout.activity_applyfor_realrefund)
public class ApplyforRealRefundActivity extends MainTabBaseActivity {
    private TextView refund_reason1, refund_reason2, refund_reason3,
            refund_reason4, refund_reason5, refund_reason6, refund_reason7,
            refund_type, refund_money, refund_goods;// 退款原因
    private TopBar topBar;
    private LinearLayout layout;
    /**
     * Read with Bundle.getInt, which returns 0 when the key is absent, so a missing extra marks
     * refund_goods.
     */
    private int type;
    private int lastHeight = 0;
    /**
     * Tracks the container state: true means the next expandText call shows it, false means the
     * next call hides it.
     */
    private Boolean flag = true;

    @Override
    protected void setupViews() {

        super.setupViews();
        String[] reasons = {"退运费", "收到商品破损", "商品错发/漏发", "商品需要维修 ", "收到商品质量有问题",
                "未收到货 ", "我不想要了"};
        type = getIntent().getExtras().getInt("type");
        refund_reason1 = (TextView) findViewById(R.id.refund_reason1);
        refund_reason2 = (TextView) findViewById(R.id.refund_reason2);
        refund_reason3 = (TextView) findViewById(R.id.refund_reason3);
        refund_reason4 = (TextView) findViewById(R.id.refund_reason4);
        refund_reason5 = (TextView) findViewById(R.id.refund_reason5);
        refund_reason6 = (TextView) findViewById(R.id.refund_reason6);
        refund_reason7 = (TextView) findViewById(R.id.refund_reason7);
        layout = (LinearLayout) findViewById(R.id.applyfor_refund_expandable_container);
        refund_type = (TextView) findViewById(R.id.refund_type);
        refund_money = (TextView) findViewById(R.id.refund_money);
        refund_goods = (TextView) findViewById(R.id.refund_goods);
        // Only one of the two views is marked. clearall never touches refund_goods or
        // refund_money, so that mark stays for the life of the screen.
        if (type == 0) {
            choosepicture(refund_goods);
        } else {
            choosepicture(refund_money);
        }
        topBar = (TopBar) findViewById(R.id.applyfor_realrefund_detail_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                ApplyforRealRefundActivity.this.finish();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_type:
                expandText();
                break;
            case R.id.refund_reason1:
                // Each reason case clears the header, resets all seven reasons, marks the tapped
                // one and copies its trimmed text into the header. For example, tapping reason3
                // leaves only reason3 red and shows its text without surrounding spaces in
                // refund_type.
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason1);
                refund_type.setText(refund_reason1.getText().toString().trim());
                break;
            case R.id.refund_reason2:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason2);
                refund_type.setText(refund_reason2.getText().toString().trim());
                break;
            case R.id.refund_reason3:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason3);
                refund_type.setText(refund_reason3.getText().toString().trim());
                break;
            case R.id.refund_reason4:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason4);
                refund_type.setText(refund_reason4.getText().toString().trim());
                break;
            case R.id.refund_reason5:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason5);
                refund_type.setText(refund_reason5.getText().toString().trim());
                break;
            case R.id.refund_reason6:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason6);
                refund_type.setText(refund_reason6.getText().toString().trim());
                break;
            case R.id.refund_reason7:
                refund_type.setText("");
                clearall();
                choosepicture(refund_reason7);
                refund_type.setText(refund_reason7.getText().toString().trim());
                break;
            case R.id.take_photo:
                ActionSheetDialog sheetdialog = new ActionSheetDialog(ApplyforRealRefundActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                })
                        .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                });
                sheetdialog.show();
                break;
            case R.id.applyfor:
                Toast.makeText(ApplyforRealRefundActivity.this, "提交成功等待商家处理", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void expandText() {
        // Expanding also clears every reason highlight, so a previously picked reason loses its
        // mark while the header keeps its text. Collapsing leaves highlights as they are.
        if (flag) {
            layout.setVisibility(View.VISIBLE);
            clearall();
            Drawable forward = getResources().getDrawable(R.drawable.refund_down);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have no size and would not appear.
            forward.setBounds(0, 0, forward.getMinimumWidth(), forward.getMinimumHeight());
            refund_type.setCompoundDrawables(null, null, forward, null);
            // Flips the flag, the same as !flag. The down icon therefore pairs with the open
            // container and the up icon with the closed one.
            flag = flag ? false : true;
        } else {
            layout.setVisibility(View.GONE);
            Drawable forward = getResources().getDrawable(R.drawable.refund_up);
            forward.setBounds(0, 0, forward.getMinimumWidth(), forward.getMinimumHeight());
            refund_type.setCompoundDrawables(null, null, forward, null);
            flag = flag ? false : true;
        }
    }

    private void choosepicture(TextView view) {
        // Marks the chosen view with red text and a hook icon at its right end; the same bounds
        // rule as in expandText applies.
        view.setTextColor(Color.parseColor("#d70b46"));
        Drawable forward = getResources().getDrawable(R.drawable.choose_hook);
        forward.setBounds(0, 0, forward.getMinimumWidth(), forward.getMinimumHeight());
        view.setCompoundDrawables(null, null, forward, null);
    }

    private void clearall() {
        clear(refund_reason1);
        clear(refund_reason2);
        clear(refund_reason3);
        clear(refund_reason4);
        clear(refund_reason5);
        clear(refund_reason6);
        clear(refund_reason7);
    }

    private void clear(TextView view) {
        // Resets a view to grey text and removes any right-hand icon, undoing choosepicture.
        view.setTextColor(Color.parseColor("#999999"));
        view.setCompoundDrawables(null, null, null, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
