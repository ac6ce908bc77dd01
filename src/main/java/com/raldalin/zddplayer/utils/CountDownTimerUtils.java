/*
 * Counts down on a TextView that acts as a resend button. The view is unclickable from
 * construction until onFinish, which sets the label "获取验证码" and makes it clickable again.
 */
package com.raldalin.zddplayer.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** 
* @ClassName: CountDownTimerUtils 
* @Description: 倒计时工具类
*
*/
public class CountDownTimerUtils extends CountDownTimer{

	private TextView mTextView;
	private Context mContext;
	public CountDownTimerUtils(Context mContext,TextView mTextView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = mTextView;
		this.mContext = mContext;
		this.mTextView.setClickable(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows "59秒后重新发送".
		mTextView.setText(millisUntilFinished / 1000 + "秒后重新发送");
		ForegroundColorSpan span=new ForegroundColorSpan(Color.RED);  
		//需要显示的字符串  
		SpannableString spannableString= new SpannableString(mTextView.getText().toString()); 
		//设置指定位置textview的样式  
		spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		mTextView.setText(spannableString);
	}

	@Override
	public void onFinish() {
		mTextView.setText("获取验证码");
		this.mTextView.setClickable(true);
	}

}
