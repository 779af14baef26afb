/*
 * Countdown that locks a TextView while it runs, then turns it back into a clickable red resend
 * label when done. The caller must call start().
 */
package com.ry.common.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
	private TextView timeView;

	public TimeCount(long millisInFuture, long countDownInterval,TextView timeView) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.timeView = timeView;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		timeView.setText("重新发送");
		timeView.setTextColor(Color.RED);
		timeView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		timeView.setClickable(false);
		// Shows whole seconds by integer division, so 59500 ms shows 59.
		timeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
		timeView.setTextColor(Color.parseColor("#999999"));
	}
}
