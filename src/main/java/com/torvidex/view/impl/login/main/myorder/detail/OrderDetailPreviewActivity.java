/*
 * Shows an order's detail as decoded HTML in a WebView and offers scan-code payment. Before
 * loading, initData fills in pickup and destination coordinates on the cached journey report. For
 * each coordinate it uses the stored car detail first, then the saved driver location, then the
 * location service's current value. A MY_ORDER_DETAIL_TYPE request follows, and its response
 * renders the HTML and scrolls to the bottom. The pay button picks a scan type, opens the scanner,
 * and posts a SCAN_CODE_PAY request built from the order's conf, that scan type and the encoded
 * scanned code.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.CarDetailInfo;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.JourneyReport;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.entity.ScanCodePaymentData;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.service.BaiduLocaionService;
import com.torvidex.model.util.DesUtils;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.Template.TemplateActivity;
import com.zxing.view.MipcaActivityCapture;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 行程详电子单据界面
 * 
 */
public class OrderDetailPreviewActivity extends TemplateActivity {

	/**
	 * 行程详细数据
	 */
	private OrderDetailsForHtml orderDetailsForHtml = null;
	/**
	 * 行程详细数据以及所需上传的地理数据位置
	 */
	private JourneyReport journeyReport = null;

	private WebView webView;
	private String authCode;
	private int scanType;
	/**
	 * Request code for the scanner; onActivityResult matches on it to read the scanned code.
	 */
	private final static int SCANNIN_GREQUEST_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_preview);
		webView = (WebView) findViewById(R.id.wv_order_dtail);
		this.setViewTitle(this.getResources().getString(R.string.order_detail));
		initData();
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayDialog();
			}
		});
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.MY_ORDER_DETAIL_TYPE;
		processThread(mp);
	}

	private void showPayDialog() {
		String[] item = new String[] { getResources().getString(R.string.ali_pay),
				getResources().getString(R.string.wei_xin) };
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getResources().getString(R.string.scan_code_pay));
		alertDialog.setItems(item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 sets scanType to 45 and item 1 to 46; the scanner opens either way, and
				// scanType is later sent in the payment request.
				switch (which) {
				case 0:
					scanType = 45;
					break;
				case 1:
					scanType = 46;
					break;
				default:
					break;
				}
				Intent intent = new Intent();
				intent.setClass(OrderDetailPreviewActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
		});
		if (DialogUtils.isDialogCanShow(alertDialog.create(), this))
			alertDialog.create().show();
	}

	/**
	 * A value of -1 from the car detail record marks a coordinate as unknown. Each of the four
	 * coordinates is resolved on its own, so sources can differ between them; the car detail
	 * record is assumed to exist for the report's conf.
	 */
	private void initData() {
		LinkedList<ISignRequestData> info = MapData.getInfo("MY_ORDER_DETAIL");
		if ((info != null) && (info.size() > 0)) {
			orderDetailsForHtml = (OrderDetailsForHtml) info.get(0);
			journeyReport = orderDetailsForHtml.getJourneyReport();
		}
		if (journeyReport != null) {
			CarDetailInfo carDetailInfo = DaoUtils.getCarDetailDao(this).getCarDetailInfo(
					journeyReport.getConf());
			if (carDetailInfo.getPuLat() != -1) {
				journeyReport.setPuLat(carDetailInfo.getPuLat());
			} else {
				// Driver location lists hold latitude at index 0 and longitude at index 1; a null
				// list falls back to the location service.
				List<Double> list = YHYYUtils.getDriverArriveLocation(this);
				if (list != null)
					journeyReport.setPuLat(list.get(0));
				else
					journeyReport.setPuLat(BaiduLocaionService.latitude);
			}
			if (carDetailInfo.getPuLng() != -1) {
				journeyReport.setPuLng(carDetailInfo.getPuLng());
			} else {
				List<Double> list = YHYYUtils.getDriverArriveLocation(this);
				if (list != null)
					journeyReport.setPuLng(list.get(1));
				else
					journeyReport.setPuLng(BaiduLocaionService.longitude);
			}
			if (carDetailInfo.getDestLat() != -1) {
				journeyReport.setDestLat(carDetailInfo.getDestLat());
			} else {
				List<Double> list = YHYYUtils.getDriverFinishLocation(this);
				if (list != null)
					journeyReport.setDestLat(list.get(0));
				else
					journeyReport.setDestLat(BaiduLocaionService.latitude);
			}
			if (carDetailInfo.getDestLng() != -1) {
				journeyReport.setDestLng(carDetailInfo.getDestLng());
			} else {
				List<Double> list = YHYYUtils.getDriverFinishLocation(this);
				if (list != null)
					journeyReport.setDestLng(list.get(1));
				else
					journeyReport.setDestLng(BaiduLocaionService.longitude);
			}
		}
		// The completed report is set back on the first cached entry, so later readers of
		// MY_ORDER_DETAIL see the filled coordinates.
		if ((info != null) && (info.size() > 0)) {
			OrderDetailsForHtml orderDetails = (OrderDetailsForHtml) info.get(0);
			orderDetails.setJourneyReport(journeyReport);
		}

	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch (mp.msgType) {
		case MessageType.MY_ORDER_DETAIL_TYPE:
			init(webView);
			break;
		case MessageType.SCAN_CODE_PAY:
			LinkedList<ISignRequestData> response = MapData.getInfo(" SCAN_CODE_PAYMENT");
			// A non-empty server message takes priority over the success flag. Without a message,
			// a true success flag shows pay_success, and any other case, including an empty
			// response, shows pay_error.
			if (response != null && !response.isEmpty()) {
				BaseResponseInfo data = (BaseResponseInfo) response.get(0);
				if (data != null && (data.getMsg() != null && !"".equals(data.getMsg()))) {
					DialogUtils.showDialog(this, getResources().getString(R.string.alert), data.getMsg());
				} else if (data != null && data.getIsSuccess()) {
					DialogUtils.showDialog(this, getResources().getString(R.string.alert),
							getResources().getString(R.string.pay_success));
				} else {
					DialogUtils.showDialog(this, getResources().getString(R.string.alert),
							getResources().getString(R.string.pay_error));
				}
			} else {
				DialogUtils.showDialog(this, getResources().getString(R.string.alert),
						getResources().getString(R.string.pay_error));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.MY_ORDER_DETAIL_TYPE:
			URL = OldURLFactory.getInstance().prepareURLMyOrderDetail(getConf());
			break;
		case MessageType.SCAN_CODE_PAY:
			URL = OldURLFactory.getInstance().scanCodePay(getScanCodePayParam(authCode));
			break;
		default:
			break;
		}
		return URL;
	}

	/**
	 * 扫码支付的参数
	 */
	protected ScanCodePaymentData getScanCodePayParam(String authCode) {
		ScanCodePaymentData param = new ScanCodePaymentData();
		param.setOrderNo(getConf());
		param.setSanType(scanType);
		// The scanned code goes through DesUtils.encode before it is set on the request
		// parameters.
		String desAuthCode = DesUtils.encode("YOUR_KEY", authCode);
		param.setAuthCode(desAuthCode);
		return param;
	}

	/**
	 * Order number source: the cached journey report's conf if non-empty, otherwise the logged-in
	 * user's conf from the database.
	 */
	private String getConf() {
		JourneyReport journeyReport = null;
		String conf;
		LinkedList<ISignRequestData> datas = MapData.getInfo("MY_ORDER_DETAIL");
		if (datas != null && !datas.isEmpty()) {
			OrderDetailsForHtml detailInfo = (OrderDetailsForHtml) datas.get(0);
			if (detailInfo != null) {
				journeyReport = detailInfo.getJourneyReport();
			}
		}
		if (journeyReport == null || (journeyReport.getConf() == null || "".equals(journeyReport.getConf()))) {
			UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			conf = userInfo.getConf();
		} else {
			conf = journeyReport.getConf();
		}
		return conf;
	}

	private void init(final WebView webView) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		LinkedList<ISignRequestData> info = MapData.getInfo("MY_ORDER_DETAIL");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The 300 ms delay gives layout time to report a content height before scrolling.
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						int overflow = webView.getContentHeight() - webView.getHeight();
						int contentHeight = webView.getContentHeight();
						int viewHeight = webView.getHeight();
						Log.d("----------------", "test=" + overflow + "----test1=" + contentHeight + "-----test2=" + viewHeight);
						// getContentHeight is in CSS pixels, so multiplying by density converts it
						// to screen pixels. Example: content 1000, density 2, view height 1200
						// scrolls to 800, the bottom of the page.
						webView.scrollTo(0, (int) (webView.getContentHeight() * TorviDexApp.density) - webView.getHeight());
					}
				}, 300);
			}
		});
		if ((info != null) && (info.size() > 0)) {
			OrderDetailsForHtml orderDetailsForHtml = (OrderDetailsForHtml) info.get(0);
			String html = orderDetailsForHtml.getHtmlDetails();
			if (html != null) {
				try {
					// The stored HTML is URL-encoded; a decode failure is caught and logged, and
					// the page stays blank.
					html = URLDecoder.decode(html, "utf-8");
					webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void scanCodePay() {
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.SCAN_CODE_PAY;
		// Unlike the detail request, payment goes out as HTTP POST.
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 扫描二维码回传
		case SCANNIN_GREQUEST_CODE:
			// A cancelled scan leaves authCode unchanged and sends nothing; on RESULT_OK the
			// scanner's result extra becomes the authorization code.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 保存扫描到的内容
				authCode = bundle.getString("result");
				scanCodePay();
			}
			break;
		default:
			break;
		}

	}
}
