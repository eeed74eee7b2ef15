/*
 * Shows the driver's completed orders by month in an embedded WebView page. initData builds the
 * page address from the H5_URL base plus CompletedOrder.aspx, passing the driver number in the
 * query parameter after encrypting it with DesUtils and URL-encoding it. MyWebViewClient keeps
 * every link inside this WebView and ties a progress dialog to page loads: onPageStarted shows it
 * and onPageFinished dismisses it. The back key first walks the WebView history and leaves the
 * screen only when there is none.
 */
package com.torvidex.view.impl.login.main.myorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.DesUtils;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyMonthOrderActivity extends Activity implements View.OnClickListener {
	private MyLogger myLogger = MyLogger.getLogger(MyMonthOrderActivity.class.getSimpleName());
	
	private WebView webView;
	/**
	 * The single progress dialog in use; showProgress replaces it and onPageFinished dismisses it.
	 */
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_month_order);
		initView();
		initData();
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {
		// 为回退按钮设置监听器
		findViewById(R.id.button_back).setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.textview_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("按月查询订单");
		
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		// Script and DOM storage are enabled for the page, and password saving is turned off.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
		webView.setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		PasswordValidatingResponse response = TorviDexApp.getTorviDexApp().getValidatingResponse();
		String driverId = response.getDriverNo();
		// For driver number D01 the plaintext is "driverId=D01", which is encrypted and then
		// URL-encoded as UTF-8 before being appended as query.
		String param = "driverId=" + driverId;
		
		String key = "CHANGEME";
		String encodeParam = DesUtils.encode(key, param);
		String url = "";
		try {
			url = new UrlUtil(this).getUrl("H5_URL") + "CompletedOrder.aspx?query="
					+ URLEncoder.encode(encodeParam, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, nothing is loaded and the page stays blank.
			return;
		}
		webView.loadUrl(url);
	}
	
	private void showProgress() {
		// A dialog still showing from an earlier page start is closed first, so only one is open
		// and referenced at a time.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = new ProgressDialog(MyMonthOrderActivity.this);
        mDialog.setMessage("请稍后");
        mDialog.setCanceledOnTouchOutside(false);	//不能拖消失
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
        	//设置按键监听，当等待时按返回键dismiss掉对话框
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK&&dialog!=null){/*判断返回键*/
					mDialog.dismiss();
				}
				// Returning true consumes every key while the dialog shows; only back closes it.
				return true;
			}
        });
        mDialog.show();
	}
	
	final class MyWebViewClient extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			myLogger.d(url);
			// Every navigation followed from the page is loaded in this WebView instead of being
			// handed to an external browser.
			view.loadUrl(url);//说明如果请求的是一个网址的话，那么就用本WebView来打开这个网址；
			return true;
		}
		
		/**
		 * 网页加载完成后调用
		 * @param view
		 * @param url
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
		
		/**
		 * 网页开始加载时调用
		 * @param view
		 * @param url
		 * @param favicon
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgress();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back goes to the previous page while history exists; other keys, and back on the first
		// page, get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
				&& (webView.canGoBack())) {
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * 页面按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back: // 后退按钮
			finish();
			break;
		default:
			break;
		}
	}

}
