/*
 * Shows a prompt that cannot be dismissed, asking the user to turn on GPS, with one button that
 * opens the system location settings. The screen registers itself with ActivityCollector on
 * creation and removes itself by name when the button is tapped. Touches outside it and the back
 * key do not close it.
 */
package com.torvidex.view.impl.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.util.ActivityCollector;

/**
 * 提示开启GPS
 */
public class GpsAlertActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 添加到ActivityCollector中
		ActivityCollector.addActivity(this);
		
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		setFinishOnTouchOutside(false);

		initView();
	}

	private void initView()
	{
		((TextView) findViewById(R.id.alert_text_tv)).setText("开启GPS");

		// 隐藏第二按钮
		findViewById(R.id.choice_two_btn).setVisibility(View.GONE);
		// 按钮处理
		findViewById(R.id.choice_one_btn).setOnClickListener(new View.OnClickListener()
		{

			// 跳转GPS设置界面
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
				
				// 从ActivityCollector中移除
				ActivityCollector.removeActivity("view.impl.login.GpsAlertActivity");
			}
		});
	}

	// 屏蔽返回键
	@Override
	public void onBackPressed()
	{
	}
}
