/*
 * Deprecated base for the order detail screen. onCreate sets the title and back action and adds a
 * title action: a camera icon when the IS_SHOW_DETAIL extra is true, a map entry otherwise. It
 * then records the isPush extra and loads the detail HTML, finds the state buttons, and calls
 * dealButtonOperate last so subclasses see every field assigned. loadWebViewData gets the data and
 * HTML from subclass hooks and URL-decodes it. visiblePlacardsButton reads the first
 * "MY_ORDER_DETAIL" entry from MapData, stores its pickup coordinates and decides whether the
 * placards button is shown.
 */
package com.torvidex.view.abs.login.main.myorder.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.view.Template.TemplateActivity;

import java.net.URLDecoder;
import java.util.LinkedList;

@Deprecated
public abstract class MyOrderDetailAbstractActivity extends TemplateActivity {
	/**
	 * These buttons stay null until onCreate assigns them, so subclasses must not use them
	 * earlier.
	 */
	protected Button btnGetOrder;
	protected Button btnStart;
	protected Button btnArrive;
	protected Button btnMeetGuest;
	protected Button btnFinish;
	protected Button btnOrderGo;
	protected Button btnStop;
	protected Button btnPay;
	protected TextView orderRightNow;

	private WebView webView;
	/**
	 * Pickup coordinates from the last visiblePlacardsButton call that found an entry; 0.0 until
	 * then.
	 */
	private double puLat;
	private double puLng;
	protected Button buttonPlacards;

	/**
	 * Taken from the "isPush" extra; false when the extra is absent.
	 */
	protected boolean isDriverGrab = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detail);
		TextView textviewTitle = (TextView) findViewById(R.id.textview_title);
		textviewTitle.setVisibility(View.VISIBLE);
		textviewTitle.setText(R.string.my_order_detail_title);
		setButtonTitleBack(-1, dealButtonBackAction(this));
		boolean isShowDetail = getIntent().getBooleanExtra(
				"IS_SHOW_DETAIL", false);
		if (isShowDetail) {
			setButtonTitleAddSrc(R.drawable.pad_camare, getCarmeraAction());
		} else
			setButtonTitleAddInfo(R.string.map_title, getMapAction());
		
		isDriverGrab = getIntent().getBooleanExtra("isPush", false);
		
		webView = (WebView) findViewById(R.id.webView_content);
		// Runs before the state buttons are looked up, so getOrderDetailInfo and
		// getOrderDetailContent must not touch them.
		loadWebViewData();
		buttonPlacards = (Button) findViewById(R.id.button_placards);
		dealPlacardsButton(buttonPlacards);
		Button buttontel = (Button) findViewById(R.id.button_tel);
		dealButtonTel(buttontel);
		btnGetOrder = (Button) findViewById(R.id.order_detail_get_command);
		btnStart = (Button) findViewById(R.id.btn_order_detail_start);
		btnArrive = (Button) findViewById(R.id.btn_order_detail_arrive);
		btnMeetGuest = (Button) findViewById(R.id.btn_order_detail_meet_guest);
		btnFinish = (Button) findViewById(R.id.btn_order_detail_finish);
		btnOrderGo = (Button) findViewById(R.id.btn_order_detail_go);
		btnStop = (Button) findViewById(R.id.btn_order_detail_stop);
		btnPay = (Button) findViewById(R.id.btn_pay);
		orderRightNow = (TextView) findViewById(R.id.order_detail_state);
		dealButtonOperate();
	}

	protected abstract IAction dealButtonBackAction(Activity context);

	protected abstract IAction getMapAction();

	protected abstract IAction getCarmeraAction();

	protected abstract void dealPlacardsButton(Button buttonPlacards);

	protected abstract void dealButtonTel(Button buttonTel);

	protected abstract void dealButtonOperate();

	/**
	 * Public and final so it can be called again to reload the page, but subclasses cannot change
	 * it.
	 */
	public final void loadWebViewData() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		OrderDetailsForHtml info = getOrderDetailInfo();
		// A null info leaves the WebView's current content unchanged.
		if (info != null) {
			String htmlData = getOrderDetailContent(info);
			// The content is URL-decoded ('+' becomes a space) before it is loaded as HTML.
			htmlData = URLDecoder.decode(htmlData);
			webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8",
					null);
		}
	}

	protected abstract OrderDetailsForHtml getOrderDetailInfo();

	protected abstract String getOrderDetailContent(OrderDetailsForHtml info);

	protected abstract IAction getStopAction();

	protected final void visiblePlacardsButton(boolean isVisible) {
		// If the list is null or empty, nothing happens: the coordinates and the button's
		// visibility stay as they were.
		LinkedList<ISignRequestData> datas = MapData.getInfo("MY_ORDER_DETAIL");
		if (datas != null && !datas.isEmpty()) {
			OrderDetailsForHtml bean = ((OrderDetailsForHtml) datas.get(0));
			if (bean != null) {
				puLat = bean.getPuLat();
				puLng = bean.getPuLng();
			}
			// The button shows only when isVisible is true and the journey report says
			// meet-and-greet. For example, isVisible true with no journey report hides it.
			if (isVisible
					&& bean != null
					&& bean.getJourneyReport() != null
					&& bean.getJourneyReport().isMeetAndGreet())
				buttonPlacards.setVisibility(View.VISIBLE);
			else
				buttonPlacards.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes and is consumed; other keys go to the super class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Only delegates; there is nothing of its own to release.
		super.onDestroy();
	}
}
