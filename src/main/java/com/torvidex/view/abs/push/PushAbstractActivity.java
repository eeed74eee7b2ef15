/*
 * Shows a full-screen page with no title bar, holding a title, a message and a close button. The
 * subclass supplies the text, the button's action and a visual effect. setEffect runs last, after
 * the other two hooks have filled and wired the views.
 */
package com.torvidex.view.abs.push;

import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.view.Template.TemplateActivity;

@Deprecated
public abstract class PushAbstractActivity extends TemplateActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(1);// 无标题栏
		// 设置全屏
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.push_info);
		TextView title = (TextView) findViewById(R.id.textView_title);
		TextView message = (TextView) findViewById(R.id.textView_message);
		Button close = (Button) findViewById(R.id.btn_close);

		showMessage(title, message);
		dealButton(close);
		setEffect();
	}

	/**
	 * 设置特效 
	 */
	protected abstract void setEffect();

	/**
	 * 显示信息。
	 * @param title 标题
	 * @param message 信息
	 */ 
	protected abstract void showMessage(TextView title, TextView message);

	/**
	 * 处理按钮
	 * @param close
	 */
	protected abstract void dealButton(Button close);

}
