/*
 * Shows a dialog-sized screen with a title, one input box, a kilometre unit label and submit and
 * cancel buttons. The int extra under ON_OFF_WORK picks the mode. That mode and the widgets go to
 * the subclass, which wires the input and submit button in dealContent and the cancel button in
 * dealBackButton.
 */
package com.torvidex.view.abs.login.onoroffwork;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.view.Template.TemplateActivity;

public abstract class OnOffWorkAbstractActivity extends TemplateActivity
{
	/**
	 * Intent extra key for the mode int; a missing extra reads as 0.
	 */
	public static final String ON_OFF_WORK = "ON_OFF_WORK";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.expected_time);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Window window = getWindow();
		if (null != window)
		{
			// Sizes the window to 90% of the display width, so a 1080-pixel-wide display gives a
			// 972-pixel window; the cast drops any fraction. The widgets are wired only when a
			// window exists.
			window.setLayout((int) (dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
			init();
		}
	}

	private void init()
	{
		// 初始化按钮
		TextView textViewTitle = (TextView) findViewById(R.id.textView_title);
		EditText editTextContent = (EditText) findViewById(R.id.et_content);
		Button buttonSummit = (Button) findViewById(R.id.button_summit);
		Button buttonCancel = (Button) findViewById(R.id.button_cancel);
		int type = getIntent().getIntExtra(ON_OFF_WORK, 0);
		dealContent(editTextContent, buttonSummit, textViewTitle, type);
		TextView textViewUnit = (TextView) findViewById(R.id.textView_unit);
		textViewUnit.setText("(公里)");

		dealBackButton(buttonCancel);
	}

	/**
	 * 处理输入框与确定按钮。
	 * @param editTextContent
	 * @param buttonSummit
	 * @param textViewTitle
	 * @param type
	 */
	protected abstract void dealContent(EditText editTextContent, Button buttonSummit, TextView textViewTitle, int type);

	/**
	 * 取消按钮
	 * @param buttonCancel
	 */
	protected abstract void dealBackButton(Button buttonCancel);
}
