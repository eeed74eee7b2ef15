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

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.dao.UserInfoDao;
import com.torvidex.model.entity.DriverGrab;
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

/**
 * 抢单推送（MyJPushReceiver, MsgType 2, extra "orderMes" DriverGrabRes）。
 * Full-screen, dialog-sized screen that wakes the device, like B2CPushMessageDialog, on the same
 * layout. Grabbing or declining is sent as request 127 (POST grabOrder, DriverGrab with isAccept
 * 1 or 0). An untouched offer closes itself after 30 s.
 */
@SuppressWarnings("deprecation")
public class PushMessageDialog extends TemplateActivity implements View.OnClickListener {

	private static final int ACCEPT = 1;
	private static final int DECLINE = 0;

	private TextView distance, address, downAddress, time;
	private Button noReceiveButton, receiveButton, closeButton, detailButton;
	private DriverGrabRes grabRes;
	private TtsUtils ttsUtils;
	/**
	 * Sent with request 127: ACCEPT after the driver confirms the grab, DECLINE for "不接".
	 */
	private int isAccept = DECLINE;
	private PowerManager.WakeLock mWakelock;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Lets the screen appear over the lock screen and switch the display on.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		// 90% of the app's stored screen size, as B2CPushMessageDialog.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = (int) (TorviDexApp.getTorviDexApp().Width * 0.9);
		layoutParams.height = (int) (TorviDexApp.getTorviDexApp().Height * 0.9);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_b2c_grap_layout, null);
		setContentView(view, layoutParams);
		initView();

		ttsUtils = TtsUtils.getInstance(this);

		grabRes = (DriverGrabRes) getIntent().getSerializableExtra("orderMes");
		if (grabRes == null) {
			finish();
			return;
		}
		timeHandler.postDelayed(runnable, 30000);
		showGrabInfo();
	}

	private void initView() {
		distance = (TextView) findViewById(R.id.distance);
		address = (TextView) findViewById(R.id.address);
		downAddress = (TextView) findViewById(R.id.address_down);
		time = (TextView) findViewById(R.id.time);
		noReceiveButton = (Button) findViewById(R.id.noButton);
		receiveButton = (DriverGrapButton) findViewById(R.id.okButton);
		closeButton = (Button) findViewById(R.id.closeButton);
		detailButton = (Button) findViewById(R.id.detailButton);
		// The order's details can be opened only once it has been grabbed.
		detailButton.setVisibility(View.GONE);
		noReceiveButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}

	/**
	 * 显示并播报订单信息
	 */
	private void showGrabInfo() {
		String mess = "抢单。距离：" + grabRes.getDistance() + "公里，上车时间:" + grabRes.getReqDateTime() + "，上车地点："
				+ grabRes.getPuAddress();
		// The drop-off address is shown and spoken only when the flag is "Y", in any case.
		if (grabRes.getIsShowDropoffAddress() != null && grabRes.getIsShowDropoffAddress().equalsIgnoreCase("Y")) {
			downAddress.setText("下车地点：" + grabRes.getDropoffAddress());
			mess = mess + "下车地点：" + grabRes.getDropoffAddress();
		} else {
			downAddress.setVisibility(View.GONE);
		}
		if (YHYYUtils.getSocketVoice(getApplicationContext())) {
			ttsUtils.TTS(mess);
		}

		distance.setText("距离" + grabRes.getDistance() + "公里");
		address.setText("上车地址：" + grabRes.getPuAddress());
		time.setText(grabRes.getReqDateTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noButton:
			// Declining is reported to the server too; the screen closes on the answer.
			isAccept = DECLINE;
			sendGrab();
			break;
		case R.id.okButton:
			DialogUtils.showDialog(PushMessageDialog.this, "确认抢单？", null, null, new IAction() {
				@Override
				public void execute() {
					isAccept = ACCEPT;
					sendGrab();
				}
			}, "", null);
			break;
		case R.id.closeButton:
			finish();
			break;
		case R.id.detailButton:
			// The pushed path of the order screen loads the order stored as the user's conf and
			// confirms it.
			Intent intent = new Intent();
			intent.setClass(PushMessageDialog.this, OrderDetailActivity.class);
			DaoUtils.getUserInfoDaoInstance(this).updateConf(grabRes.getConfirmationNo());
			intent.putExtra("isPush", true);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交抢单/不接请求
	 */
	private void sendGrab() {
		// An answer is on its way, so the offer no longer closes by itself.
		timeHandler.removeCallbacks(runnable);
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.DRIVER_GRAP;
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.DRIVER_GRAP:
			// The result of an earlier grab must not be read as this one's.
			MapData.setInfo(MapData.GET_DRIVER_GRAB, null);
			DriverGrab grab = new DriverGrab();
			grab.setRequestId(parseId(grabRes.getRequestId()));
			grab.setResponseId(parseId(grabRes.getResponseId()));
			grab.setCarNo(grabRes.getCarNo());
			grab.setDriverNo(UserInfoDao.getUserID());
			grab.setConfNo(grabRes.getConfirmationNo());
			grab.setIsAccept(isAccept);
			URL = OldURLFactory.getInstance().prepareURLDriverGrab(grab);
			break;
		default:
			break;
		}
		return URL;
	}

	private int parseId(String id) {
		try {
			return Integer.parseInt(id.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		if (mp.msgType != MessageType.DRIVER_GRAP) {
			return;
		}
		if (isAccept == DECLINE) {
			finish();
			return;
		}
		// A "true" body, or the grabbed order's data, means the order is this driver's now.
		List<ISignRequestData> datas = MapData.getInfo(MapData.GET_DRIVER_GRAB);
		if (mp.isSuccess || (datas != null && !datas.isEmpty())) {
			distance.setText("抢单成功");
			receiveButton.setVisibility(View.GONE);
			noReceiveButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			detailButton.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(getApplicationContext(), "抢单失败", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			timeHandler.sendEmptyMessage(0);
		}
	};

	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && !isFinishing()) {
				finish();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause.
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWakelock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"PushMessageDialog");
		mWakelock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWakelock != null && mWakelock.isHeld()) {
			mWakelock.release();
		}
	}

	@Override
	protected void onDestroy() {
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (ttsUtils != null) {
			ttsUtils.destroy();
		}
	}
}
