/*
 * A full-screen popup that can show over the lock screen for pushed orders. msgType "7" is a new
 * offer the driver may grab or decline, and "8" is the grab result. An offer is spoken aloud when
 * YHYYUtils.getSocketVoice is true, and a 30-second timer closes it unless the driver acts.
 * Declining, or confirming a grab, sets grapStatus, cancels the timer and starts a single location
 * fix. onReceiveLocation then sends the B2C_GRAP request: prepareURL builds it from the offer, the
 * user id, the fix and grapStatus, and parseResponseData handles the reply. A wake lock held from
 * onResume to onPause keeps the screen on.
 */
package com.torvidex.view.impl.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.dao.UserInfoDao;
import com.torvidex.model.entity.B2CGrap;
import com.torvidex.model.entity.B2CGrapResult;
import com.torvidex.model.entity.DriverGrabRes;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.TtsUtils;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.view.Template.TemplateActivity;

import java.util.List;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class B2CPushMessageDialog extends TemplateActivity implements
		android.view.View.OnClickListener, BDLocationListener {

	private TextView distance, address, downAddress, time;
	private Button noReceiveButton, recriveButton, closeButton, detailButton;
	/**
	 * Set only for msgType "7". prepareURL reads it for B2C_GRAP, which is only sent from the
	 * offer screen.
	 */
	private DriverGrabRes grabRes;
	/**
	 * Set only for msgType "8". It is read when the detail request is built and when its reply
	 * arrives.
	 */
	private B2CGrapResult b2cResult;
	private TtsUtils ttsUtils;
	/**
	 * Decides the whole setup in onCreate and what the no button does in onClick. Any value other
	 * than "7" or "8" closes the screen at once.
	 */
	private String msgType;
	/**
	 * Sent with request 139. It is set to 4 when the driver declines an offer and to 8 only
	 * after the grab is confirmed.
	 */
	private int grapStatus = 4;
	private PowerManager.WakeLock mWakelock; // define a wakelock object to keep
												// screen on

	private LocationClient mLocationClient;
	/**
	 * Updated only by a GPS, network or offline fix. Otherwise they keep 0.0 or the previous fix,
	 * and are still sent with the request.
	 */
	private double lat, lng;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		// Dialog屏幕宽高设置
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The content is sized to 90% of the width and height stored on the application object.
		layoutParams.width = (int) (TorviDexApp.getTorviDexApp().Width * 0.9);
		layoutParams.height = (int) (TorviDexApp.getTorviDexApp().Height * 0.9);

		// Only configures the client. Locating starts in activate.
		initLocation();

		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_b2c_grap_layout, null);
		setContentView(view, layoutParams);
		initView();

		ttsUtils = TtsUtils.getInstance(this);

		Intent intent = getIntent();
		msgType = intent.getStringExtra("msgType");
		if ("7".equals(msgType)) {// 新抢单信息
			grabRes = (DriverGrabRes) intent.getSerializableExtra("grabRes");
			if (grabRes == null) {
				finish();

			} else {
				// Auto-close after 30000 ms. The runnable posts message 0 to timeHandler, and
				// activate cancels it.
				timeHandler.postDelayed(runnable, 30000);
				showGrapInfo();
			}
		} else if ("8".equals(msgType)) {// 抢单结果信息
			b2cResult = (B2CGrapResult) intent.getSerializableExtra("b2cResult");
			if (b2cResult == null) {
				finish();
			} else {
				// The result view never offers a grab button.
				recriveButton.setVisibility(View.GONE);
				// isSuccess is compared as the strings "1" and "0". Any other value, including
				// null, closes the screen.
				if ("1".equals(b2cResult.getIsSuccess())) {
					// On success the no button is restyled as a close button. For msgType "8",
					// onClick finishes on it.
					noReceiveButton.setBackgroundResource(R.drawable.close_btn);
					detailButton.setVisibility(View.VISIBLE);
					showB2CResult("抢单成功");
				} else if ("0".equals(b2cResult.getIsSuccess())) {
					detailButton.setVisibility(View.GONE);
					noReceiveButton.setVisibility(View.GONE);
					closeButton.setVisibility(View.VISIBLE);
					showB2CResult("抢单失败");
				} else {
					finish();
				}
			}
		} else {
			finish();
		}
	}

	/**
	 * 显示信息
	 */
	private void showGrapInfo() {
		// For example, distance 3.2, time T and pickup P give the text
		// "抢单。距离：3.2公里，上车时间:T，上车地点：P". The drop-off is appended only when it is shown.
		String mess = "抢单。距离：" + grabRes.getDistance() + "公里，上车时间:"
				+ grabRes.getReqDateTime() + "，上车地点："
				+ grabRes.getPuAddress();
		// The drop-off is shown and spoken only when the flag is "Y" in any case. Otherwise its
		// view is hidden.
		if (grabRes.getIsShowDropoffAddress() != null
				&& grabRes.getIsShowDropoffAddress().equalsIgnoreCase("Y")) {
			downAddress.setText("下车地点：" + grabRes.getDropoffAddress());
			mess = mess + "下车地点：" + grabRes.getDropoffAddress();
		} else {
			downAddress.setVisibility(View.GONE);
		}
		if (!mess.equalsIgnoreCase("")
				&& YHYYUtils.getSocketVoice(getApplicationContext())) {
			ttsUtils.TTS(mess);
		}

		distance.setText("距离" + grabRes.getDistance() + "公里");
		address.setText("上车地址：" + grabRes.getPuAddress());
		time.setText(grabRes.getReqDateTime());
	}

	private void showB2CResult(String result) {
		String mess = result + "\n距离：" + b2cResult.getDistance()
				+ "公里，上车时间:" + b2cResult.getDateTime() + "，上车地点："
				+ b2cResult.getPickupAddress();
		// Unlike the offer view, the result always shows the drop-off address.
		downAddress.setText("下车地点：" + b2cResult.getDestAddress());
		mess = mess + "下车地点：" + b2cResult.getDestAddress();
		distance.setText(result + "\n距离" + b2cResult.getDistance() + "公里");
		address.setText("上车地址：" + b2cResult.getPickupAddress());
		time.setText(b2cResult.getDateTime());
		
		if (!mess.equalsIgnoreCase("")
				&& YHYYUtils.getSocketVoice(getApplicationContext())) {
			ttsUtils.TTS(mess);
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		distance = (TextView) this.findViewById(R.id.distance);
		address = (TextView) this.findViewById(R.id.address);
		downAddress = (TextView) this.findViewById(R.id.address_down);
		time = (TextView) this.findViewById(R.id.time);
		noReceiveButton = (Button) this.findViewById(R.id.noButton);
		recriveButton = (DriverGrapButton) this.findViewById(R.id.okButton);
		closeButton = (Button) this.findViewById(R.id.closeButton);
		detailButton = (Button) this.findViewById(R.id.detailButton);
		// All four buttons go through this activity's onClick, which switches on the view id.
		noReceiveButton.setOnClickListener(this);
		recriveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {

		mLocationClient = new LocationClient(TorviDexApp.getTorviDexApp()
				.getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption mLocationOption = new LocationClientOption();
		mLocationOption.setCoorType("bd09ll");
		mLocationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
		mLocationOption.setScanSpan(0);
		mLocationOption.setIsNeedAddress(false);
		mLocationOption.setOpenGps(true);
		mLocationOption.setLocationNotify(false);
		mLocationOption.setIsNeedLocationDescribe(false);// 可选，默认false,设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		mLocationOption.setIsNeedLocationPoiList(false);// 可选，默认false,设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		mLocationOption.setIgnoreKillProcess(false);
		mLocationOption.SetIgnoreCacheException(false);

		mLocationOption.setEnableSimulateGps(false);
		mLocationClient.setLocOption(mLocationOption);
	}
	
	private void activate() {
		// The progress dialog is dismissed in onReceiveLocation or onDestroy.
		pd = showCancelableProgressDialog("请稍等");
		// Cancels the auto-close so the screen stays up while locating and waiting for the reply.
		timeHandler.removeCallbacks(runnable);
		mLocationClient.start();
	}

	private void deactivate() {
		mLocationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stops first, so each activate produces one request.
		deactivate();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		
		if (location != null) {
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {
				lat = location.getLatitude();
				lng = location.getLongitude();
			}
		}
		// The request is sent even when the fix is null or of another type, with the lat and lng
		// already held.
		grabPreprocess();

	}

	@Override
	public void onConnectHotSpotMessage(String hotSpotMessage, int connectType) {

	}

	/*
	 * keep screen on
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A new lock is made on each resume and released in onPause, so acquire and release stay
		// paired.
		mWakelock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
		mWakelock.acquire();
	}

	/*
	 * release screen
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mWakelock.release();
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Goes through the handler, so the finish happens on the main thread.
			timeHandler.sendEmptyMessage(0);
		}
	};

	// 创建Handler接收线程发过来的消息
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Skips finishing if the screen is already closing.
				if (!isFinishing()) {
					finish();
				}
			}
		}

	};

	/**
	 * 弹出确认抢单对话框
	 */
	private void openConfirmGrapDialog() {
		DialogUtils.showDialog(B2CPushMessageDialog.this, "确认抢单？", null, null,
				new IAction() {
					@Override
					public void execute() {
						// Set before activate because prepareURL reads grapStatus when the request
						// is built.
						grapStatus =  8;
						activate();
					}
				}, "", null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noButton:
			// On an offer, "no" declines: status 4 is sent after a location fix. On a result
			// screen it just closes.
			if ("7".equals(msgType)) {
				grapStatus = 4;
				activate();
			} else {
				finish();
			}
			break;
		case R.id.okButton:
			openConfirmGrapDialog();
			break;
		case R.id.closeButton:
			finish();
			break;
		case R.id.detailButton:
			getOrderDetailInfo();
			break;
		}
	}

	/**
	 * 提交抢单请求
	 */
	private void grabPreprocess(){
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.B2C_GRAP;
		mp.httpType = OldURLFactory.HTTP_POST;
		super.processThread(mp);
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch(mp.msgType){
			case MessageType.B2C_GRAP:
				List<ISignRequestData> datas = MapData.getInfo("B2C_GRAP");
				if (datas != null && datas.size() > 0) {
					B2CGrap result = (B2CGrap) datas.get(0);
					if (result != null) {
						String msg = result.getMsg();
						// A successful decline (4) closes the screen. A successful grab shows the
						// waiting text and leaves only the close button. A failure with an empty
						// message shows nothing.
						if (result.isIsSuccess() && grapStatus == 4) {
							finish();
						} else if (result.isIsSuccess()) {// 成功，进入等待抢单结果
							distance.setText("确认中,系统将在1分钟内确认您是否抢单成功.");
							recriveButton.setVisibility(View.GONE);
							closeButton.setVisibility(View.VISIBLE);
							noReceiveButton.setVisibility(View.GONE);
						} else if (msg != null && !"".equals(msg)) {
							Toast.makeText(getApplicationContext(), msg,
									Toast.LENGTH_LONG).show();
						}
					} else {
						// A null first entry and an empty cache both show the same failure toast.
						Toast.makeText(getApplicationContext(), "操作失败",
								Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "操作失败",
							Toast.LENGTH_LONG).show();
				}
				break;
			// The reply content is not read here. The order number is passed to updateConf, then
			// OrderDetailActivity opens with isPush set, and this screen closes.
			case MessageType.MY_ORDER_DETAIL_TYPE:
				Intent intent = new Intent();
				intent.setClass(B2CPushMessageDialog.this,
						OrderDetailActivity.class);
				intent.putExtra("isPush", true);
				DaoUtils.getUserInfoDaoInstance(B2CPushMessageDialog.this)
						.updateConf(b2cResult.getOrderNo());
				startActivity(intent);
				finish();
				break;
			// Any other message type closes the screen.
			default:
				finish();
				break;
		}
	}

	/**
	 * 获取订单详细
	 */
	private void getOrderDetailInfo() {
		MessageParameter mp = new MessageParameter();
		// Unlike the grab request, no httpType is set, so MessageParameter's default applies.
		mp.msgType = MessageType.MY_ORDER_DETAIL_TYPE;
		super.processThread(mp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters and stops locating, dismisses any progress dialog and releases the TTS
		// helper, so no callback reaches this activity after it is destroyed.
		mLocationClient.unRegisterLocationListener(this);
		deactivate();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		if (ttsUtils != null) {
			ttsUtils.destroy();
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch(mp.msgType){
			case MessageType.B2C_GRAP: {
				// Combines the offer fields with the user id, the last coordinates and grapStatus,
				// which is 4 for decline or 8 for grab.
				URL = OldURLFactory.getInstance().prepareURLB2CGrab(UserInfoDao.getUserID(), lat,
						lng, grabRes.getConfirmationNo(), grabRes.getCarNo(),
						grabRes.getRequestId(), grabRes.getResponseId(),
						grapStatus);
				break;
			}
			case MessageType.MY_ORDER_DETAIL_TYPE:
				URL = OldURLFactory.getInstance().prepareURLMyOrderDetail(b2cResult.getOrderNo());
				break;
		}
		return URL;
	}
}
