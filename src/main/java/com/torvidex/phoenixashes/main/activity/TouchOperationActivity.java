/*
 * Shows a passenger name in a large text view and lets the user edit it and change its size. The
 * name comes from the launching intent. TouchOperationAlertDialogActivity opens at once on create,
 * and again from the title bar's right button, with the current text. A non-blank result replaces
 * the text. The two buttons move one sp-based text size by 6 per tap, clamped to 10..700.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class TouchOperationActivity extends BaseActivity implements View.OnTouchListener {
	public static final String PASSENGER_NAME_TAG = "PASSENGER_NAME_TAG";
	private TextView myTextView;
	private float scale = 6;
	private float textSize;

    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch_operation);
		ButterKnife.bind(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
		myTextView = (TextView) findViewById(R.id.myTextView);

		Button button1 = (Button) findViewById(R.id.btn_bigger);
		Button button2 = (Button) findViewById(R.id.btn_smaller);

		init(layout,button1,button2);
	}

	private void init(RelativeLayout layout,Button button1,Button button2){
		// getTextSize returns pixels, so dividing by scaledDensity turns it into sp, the unit that
		// setTextSize(float) in zoomOut and zoomIn expects. For example, 42 px at scaledDensity
		// 3.0 gives 14 sp.
		textSize =  myTextView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
		titleBar.setRightBtnClickListener(new EhiTitleBar.TitleBarRightBtnOnClickListener() {
			@Override
			public void onTitleBarRightBtnClick(View v) {
				startTouchOperationAlertDialogActivity();
			}
		});
		dealLayout(layout);
		myTextView.setText(getPassengerName());
		// The edit screen opens as soon as the activity is created, prefilled with the passenger
		// name just set.
		startTouchOperationAlertDialogActivity();
		dealBiggerButton(button1);
		dealSmallerButton(button2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only the intent is checked, not resultCode, because the edit screen reports both submit
		// and back with code 0. The back path sends no EDIT_CONTENT, so content is null and the
		// text stays unchanged.
		if (data != null){
			if (requestCode == 0){
				String content = data.getStringExtra(TouchOperationAlertDialogActivity.EDIT_CONTENT);
				if (content != null
						&& content.trim().length() != 0){
					myTextView.setText(content);
				}
			}
		}
	}

	private void startTouchOperationAlertDialogActivity(){
		// The current text goes to the edit screen, which shows it only if it is not blank.
		String content = myTextView.getText().toString();
		Intent intent = new Intent();
		intent.setClass(this, TouchOperationAlertDialogActivity.class);
		intent.putExtra(TouchOperationAlertDialogActivity.EDIT_CONTENT, content);
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int count = event.getPointerCount();
		if (count == 2) {
		}
		return true;
	}

	private void dealLayout(RelativeLayout layout){
		layout.setOnTouchListener(this);
	}

	private void dealBiggerButton(Button button1){
		// Both buttons get a fixed 22 sp label, apart from the zoomed text.
		button1.setTextSize(22);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomOut();
			}
		});
	}

	private void dealSmallerButton(Button button2){
		button2.setTextSize(22);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomIn();
			}
		});
	}

	/**
	 * Returns an empty string when the launching intent has no passenger name extra.
	 */
	private String getPassengerName(){
		Intent intent = getIntent();
		if (intent.hasExtra(PASSENGER_NAME_TAG)){
			return intent.getStringExtra(PASSENGER_NAME_TAG);
		}
		return "";
	}

	/**
	 * Both limits are in sp, like textSize.
	 */
	private static final float MAX_TEXT_SIZE = 700;
	private static final float MIN_TEXT_SIZE = 10;

	/**
	 * Grows the text by scale. For example, 14 becomes 20, and 698 becomes 704, which is clamped
	 * to 700.
	 */
	public void zoomOut() {
		textSize += scale;
		if(textSize > MAX_TEXT_SIZE) {
			textSize = MAX_TEXT_SIZE;
		}
		myTextView.setTextSize(textSize);
	}

	/**
	 * Shrinks the text by scale. For example, 20 becomes 14, and 12 becomes 6, which is clamped to
	 * 10.
	 */
	public void zoomIn() {
		textSize -= scale;
		if(textSize < MIN_TEXT_SIZE) {
			textSize = MIN_TEXT_SIZE;
		}
		myTextView.setTextSize(textSize);
	}

}
