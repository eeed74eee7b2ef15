/*
 * Shows one working day's journey. It requests the driver's stops for the stored work-day id and
 * schedule code, fills the list adapter, and sets the depart, pit-stop and finish buttons from the
 * returned status flag. The request goes out through processThread. prepareURL builds its URL, and
 * parseResponseData hands the reply to updateStopList, which reads the first entry cached in
 * MapData. Each button opens FillJourneyActivity with a type plus the year, month and day this
 * screen was launched with. The list is reloaded on every resume, so changes made there show on
 * return.
 */
package com.torvidex.view.impl.longcharter.workingcalendar.journey;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;
import com.torvidex.model.entity.GetJourneyInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.Template.TemplateActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 说明：行程的主要功能
 * 
 */
public class JourneyMainActivity extends TemplateActivity{

	private Button departBtn, pitStopBtn, offDutyBtn;
	private ListView pickupStopoversList;
	private DriverWorkDayStopAdapter adapter;

	/**
	 * Read fresh in upLoadStopList and reused by prepareURL for the same request, so
	 * upLoadStopList must set it before processThread runs.
	 */
	private String mScheduleCode = "";
	/**
	 * Status flag from the last successful reply: 1 goes to depart(), 2 to done() and 3 to
	 * previewData(). It stays -1 until a reply arrives, which keeps the button state from
	 * initView.
	 */
	private int mWorkStatus = -1;
	/**
	 * Intent extra that may be null. The value "workRecord" forces preview mode, and the extra is
	 * also given to the adapter and forwarded to FillJourneyActivity.
	 */
	private String mJumpType;
	private GetJourneyInfo getJourneyInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_main_activity);
		setViewTitle(R.string.journey_text);
		setButtonImageBack(R.drawable.back, null);
		mJumpType = getIntent().getStringExtra("jumpType");
		initView();

		upLoadStopList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// offDutyBtn is set by initView in onCreate, so after that this reloads the stops each
		// time the screen comes back to the front. On first launch the onCreate request is
		// followed by this one.
		if (offDutyBtn != null) {
			upLoadStopList();
		}
	}
	
	/**
	 * 根据工作状态设置出发、中途停留、完成按钮
	 */
	private void setWorkStatus() {
		//从工作记录进入时为预览模式
		if(mJumpType != null && "workRecord".equals(mJumpType)){
			// Replaces whatever flag the server sent, so a day opened from the work record always
			// uses the preview button set.
			mWorkStatus = 3;
		}
		// Any other value, including -1 when no reply has been applied, leaves the buttons
		// unchanged.
		switch (mWorkStatus) {
		case 1:
			depart();
			break;
		case 2:
			done();
			break;
		case 3:
			previewData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化view控件
	 */
	private void initView() {
		departBtn = (Button) findViewById(R.id.depart_btn);
		departBtn.setOnClickListener(clickListener);
		pickupStopoversList = (ListView) findViewById(R.id.pickup_stopovers_list);
		pitStopBtn = (Button) findViewById(R.id.pit_stop_btn);
		pitStopBtn.setOnClickListener(clickListener);
		offDutyBtn = (Button) findViewById(R.id.off_duty_btn);
		offDutyBtn.setOnClickListener(clickListener);
		pickupStopoversList = (ListView) findViewById(R.id.pickup_stopovers_list);
		// The adapter keeps jumpType, and updateStopList later gives it the list and the launch
		// date.
		adapter = new DriverWorkDayStopAdapter(JourneyMainActivity.this, mJumpType);
		pickupStopoversList.setAdapter(adapter);
		// Placed after setOnClickListener because setting a listener makes a view clickable again.
		// In the other order these two buttons would start enabled. Depart stays clickable until a
		// status arrives.
		pitStopBtn.setClickable(false);
		offDutyBtn.setClickable(false);
	}

	/**
	 * 出发、中途停留、完成按钮点击时的监听事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Built fresh per click. The three cases differ only in the "type" string: "depart",
			// "pitStop" or "finish".
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			switch (v.getId()) {
			case R.id.depart_btn:
				intent.setClass(JourneyMainActivity.this, FillJourneyActivity.class);
				bundle.putString("type", "depart");
				// Date extras missing from this screen's intent are forwarded as 0.
				bundle.putInt("year", getIntent().getIntExtra("year", 0));
				bundle.putInt("month", getIntent().getIntExtra("month", 0));
				bundle.putInt("day", getIntent().getIntExtra("day", 0));
				bundle.putString("jumpType", mJumpType);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.pit_stop_btn:
				intent.setClass(JourneyMainActivity.this, FillJourneyActivity.class);
				bundle.putString("type", "pitStop");
				bundle.putInt("year", getIntent().getIntExtra("year", 0));
				bundle.putInt("month", getIntent().getIntExtra("month", 0));
				bundle.putInt("day", getIntent().getIntExtra("day", 0));
				bundle.putString("jumpType", mJumpType);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.off_duty_btn:
				intent.setClass(JourneyMainActivity.this, FillJourneyActivity.class);
				bundle.putString("type", "finish");
				bundle.putInt("year", getIntent().getIntExtra("year", 0));
				bundle.putInt("month", getIntent().getIntExtra("month", 0));
				bundle.putInt("day", getIntent().getIntExtra("day", 0));
				bundle.putString("jumpType", mJumpType);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 弹出提示框
	 */
	private void showAlertDialog(int title, String text, String type) {
		// The custom layout is set on the window only after show(), once the dialog has built its
		// own content, so it is not replaced. Both buttons only dismiss.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
		alertDialog.getWindow().findViewById(R.id.alert_confirm_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		alertDialog.getWindow().findViewById(R.id.alert_cancel_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		TextView alertTitleTv = (TextView) alertDialog.getWindow()
				.findViewById(R.id.alert_title_tv);
		alertTitleTv.setText(title);
		TextView alertTextTv = (TextView) alertDialog.getWindow()
				.findViewById(R.id.alert_text_tv);
		alertTextTv.setText(text);
	}

	/**
	 * 请求停靠点列表
	 */
	private void upLoadStopList() {
		mScheduleCode = YHYYUtils.getScheduleCode(this);
		// With no work day (-1) or a schedule code that is the text "null", the cached reply is
		// cleared and no request is sent. The list and buttons then keep whatever they last
		// showed.
		if (((YHYYUtils.getWorkDayId(this) == -1) || "null".equals(mScheduleCode))) {
			MapData.setInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID", null);
			return;
		}
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID;
		mp.httpType = OldURLFactory.HTTP_GET;
		super.processThread(mp);
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch(mp.msgType){
			case MessageType.GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID:
				updateStopList();
				break;
		}
	}

	/**
	 * 对http返回的信息加以处理
	 */
	private void updateStopList() {
		// This key string, including its leading space, must match the one cleared in
		// upLoadStopList and prepareURL, or stale or missing data is read.
		LinkedList<ISignRequestData> datas = MapData.getInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID");
		if(datas==null||datas.isEmpty()){
			return;
		}
		// Only the first cached entry is used, and it is cast to BaseResponseInfo. On success its
		// data is cast to GetJourneyInfo.
		BaseResponseInfo baseResponseInfo = (BaseResponseInfo) (datas.get(0));
		if (baseResponseInfo != null && baseResponseInfo.getIsSuccess()) {
			if(baseResponseInfo.getData() != null){
				getJourneyInfo = (GetJourneyInfo) baseResponseInfo
						.getData();
				// The buttons are updated from the status before the stop list is replaced.
				mWorkStatus = getJourneyInfo.getStatusFlag();
				setWorkStatus();
				List<GetDriverWorkingStopByWorkInfo> list = getJourneyInfo.getStopList();
				adapter.setList(list);
				Intent intent = getIntent();
				// Missing date extras reach the adapter as 0.
				adapter.setDate(intent.getIntExtra("year", 0), intent.getIntExtra("month", 0), intent.getIntExtra("day", 0));

				adapter.notifyDataSetChanged();
			}
		} else if (baseResponseInfo != null && baseResponseInfo.getMsg() != null) {
			// A failed reply shows the server's message if it has one. Otherwise it shows the
			// generic try-again text.
			showAlertDialog(R.string.error, baseResponseInfo.getMsg(), "");
		} else {
			showAlertDialog(R.string.error, getResources().getString(R.string.error_try_again), "");
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch(mp.msgType){
			case MessageType.GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID:
				// Clears the previous reply before the new request, so updateStopList cannot reuse
				// old stops.
				MapData.setInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID", null);
				URL = OldURLFactory.getInstance().getDriverWorkingStopByWorkDayId(YHYYUtils.getWorkDayId(this), mScheduleCode);
				break;
		}
		// Stays null for any message type other than the stop-list request.
		return URL;
	}
	
	/**
	 * 所有按钮可点击
	 */
	private void isAdmin() {
		departBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
		departBtn.setClickable(true);
		pitStopBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
		pitStopBtn.setClickable(true);
		offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
		offDutyBtn.setClickable(true);
	}

	/**
	 * 已出发，只有出发按钮不可点击
	 */
	private void depart() {
		departBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
		departBtn.setClickable(false);
		pitStopBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
		pitStopBtn.setClickable(true);
		offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
		offDutyBtn.setClickable(true);
	}

	/**
	 * 完成后所有的按钮都不可点击
	 */
	private void done() {
		departBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
		departBtn.setClickable(false);
		pitStopBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
		pitStopBtn.setClickable(false);
		offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
		offDutyBtn.setClickable(false);
	}
	
	/**
	 * 预览模式，中途停留按钮不可点击
	 */
	private void previewData() {
		// In preview, depart and finish keep working with the blue background.
		departBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_bg));
		departBtn.setClickable(true);
		pitStopBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
		pitStopBtn.setClickable(false);
		offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_bg));
		offDutyBtn.setClickable(true);
	}
}
