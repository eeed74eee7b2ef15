/*
 * Shows a 30-second countdown under a two-character label, rewriting the remaining seconds once a
 * second. Each constructor runs initView, so the countdown starts as soon as the button is
 * created. initVer greys the button, disables clicks and restarts the countdown from 30 s. When
 * the countdown ends the button shows 0s, switches text colour and background, and stays
 * unclickable.
 */
package com.torvidex.view.impl.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.torvidex.R;

/**
 * 	@Description  司机端 --倒计时
 */
public class DriverGrapButton extends Button implements View.OnClickListener {

	private SpannableString text;
	private boolean clickCount = true;//是否启动计时
	private IClickButton clickButton = null;
	private String overString = "抢单";

	//30秒倒计时，每秒刷新一次
	private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {//显示剩余秒数
			// The division truncates, so 29,600 ms remaining shows as 29s.
			text = new SpannableString("抢单\n(" + millisUntilFinished / 1000
					+ "s)");
			// The span covers only characters 0–2, so the label is drawn at 40 dip and the seconds
			// line keeps the default size.
			text.setSpan(new AbsoluteSizeSpan(40, true), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(text);
		}

		@SuppressLint("ResourceAsColor")//结束时改变字体颜色和背景，并设为不可点击
		@Override
		public void onFinish() {
			text = new SpannableString("抢单\n(0s)");
			text.setSpan(new AbsoluteSizeSpan(40, true), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(text);

			setTextColor(Color.parseColor("#0066cc"));
			setBackgroundResource(R.drawable.driver_time_no);
			setClickable(false);
		}
	};

	public DriverGrapButton(Context context) {
		super(context);
		setOnClickListener(this);
		initView();
	}

	public DriverGrapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		initView();
	}

	public DriverGrapButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
		initView();
	}
	/**
	 * 重新开始计时，计时期间按钮不可点击
	 */
	public void initVer(){
		clickCount = false;
		//在计时时颜色改为灰色
		setBackgroundColor(Color.parseColor("#cccccc"));
		// Cancelling first makes the restart begin from the full 30 s.
		countDownTimer.cancel();
		countDownTimer.start();
		this.setClickable(false);
	}
	private void initView() {
		text = new SpannableString("抢单\n(30s)");
		text.setSpan(new AbsoluteSizeSpan(40, true), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前两个字放大显示
		setText(text);
		countDownTimer.start();
	}

	/**
	 * 发送监听结果
	 */
	public  interface IClickButton{
		public void SendVer();
	}

	/**
	 * 设置发送监听
	 * @param button 
	 */
	public void setSendVerListener(IClickButton button){
		this.clickButton = button;
	}
	@Override
	public void onClick(View v) {	
	}
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}
}
