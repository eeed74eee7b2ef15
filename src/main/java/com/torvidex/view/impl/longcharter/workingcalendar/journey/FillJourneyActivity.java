/*
 * Collects a driver's departure, intermediate stop or journey-finish record and posts it to the
 * server, with the mode taken from the "type" intent extra. onCreate registers a receiver for
 * location broadcasts. initView then reads the day from the intent, prefills the form from the
 * stored work-day response or from the passed stop, and builds the time display. Each location
 * broadcast is reverse-geocoded into the address field. On submit, submitData picks a MessageType,
 * and the prepareURL and parseResponseData overrides switch on that same type: the first builds
 * the request body from the form, the second closes the page or shows an error. The date string,
 * hour, minute, history time, stop id and update flag are fields shared between these steps.
 */
package com.torvidex.view.impl.longcharter.workingcalendar.journey;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.AddDriverWorkingInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.BlockOrderDriverWorkDayStopInfo;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;
import com.torvidex.model.entity.GetJourneyInfo;
import com.torvidex.model.entity.ScheduleEndMdl;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.service.BaiduLocateService;
import com.torvidex.model.util.MyStringBuffer;
import com.torvidex.model.util.TimePickerDialog;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.Template.TemplateActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;

/**
 * 填写行程页面
 */
public class FillJourneyActivity extends TemplateActivity {
	/**
	 * 接收定位广播的action
	 */
	public static final String FILL_IN_INFORMATION = "com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity";
	/**
	 * 选择的日期
	 */
	private String date;
	/**
	 * 日历的弹出框
	 */
	private TimePickerDialog dialog;
	/**
	 * 高速通行费
	 */
	private EditText tollChargeEt;
	/**
	 * 停车费
	 */
	private EditText parkFeeEt;
	/**
	 * 路段
	 */
	private EditText sectionEt;
	/**
	 * 出省补贴
	 */
	private EditText provincialSubsidiesEt;
	/**
	 * 住宿费
	 */
	private EditText boardingFeeEt;
	/**
	 * 其他费用
	 */
	private EditText otherExpensesEt;
	/**
	 * 货运相关费用备注
	 */
	private EditText freightAndChargesEt;
	/**
	 * 提交按钮
	 */
	private Button submitBtn;
	/**
	 * 获取数据的类型
	 */
	private String type;
	/**
	 * 时间控件
	 */
	private EditText timeTv;
	/**
	 * 公里数控件
	 */
	private EditText mileageTv;
	/**
	 * 用于存入停靠点id
	 */
	private int stopId;
	/**
	 * 定位的地址
	 */
	private EditText locationAddress;
	/**
	 * Hour and minute of a saved record, parsed by the init methods. They stay -1 when no saved
	 * time exists, and initCalendar then falls back to the time fields of the computed date.
	 */
	private int mMinute = -1;
	private int mHour = -1;
	/**
	 * Work-day id read once in initView and sent with stop and finish requests; prepareDepartURL
	 * reads it from YHYYUtils again instead of using this field.
	 */
	private int mWorkDayId;
	/**
	 * 历史时间
	 */
	private String historyTime;
	/**
	 * Server record for the current work day, set by getHistoryData. When it stays null, the init
	 * methods leave the form empty.
	 */
	private GetJourneyInfo getJourneyInfo;
	/**
	 * 用于存储历史的停运时间
	 */
	private String stopTime;
	/**
	 * Set by initPitStop when an existing stop arrives in the "info" extra. It switches submit to
	 * the update message and keeps initView from starting automatic location.
	 */
	private boolean isUpdateStopRed;
	/**
	 * Value of the "jumpType" extra. "workRecord" disables submit in depart and finish mode, and
	 * in stop mode when a saved record exists.
	 */
	private String mJumpType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_information);
		setButtonImageBack(R.drawable.back, null);
		// Registered before initView so that a broadcast from the location service started there
		// can be received; onDestroy unregisters it.
		registeBroader();
		// Read before initView because the mode-specific init methods check it to decide whether
		// to disable submit.
		mJumpType = getIntent().getStringExtra("jumpType");
		initView();
	}

	/**
	 * Listens only for the FILL_IN_INFORMATION action, whose intent carries latitude, longitude
	 * and a type string.
	 */
	private void registeBroader() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FILL_IN_INFORMATION);
		registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 接收定位结果并解析地址
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing coordinates default to -1. The type string is passed on so getLocAddress can
			// leave an already filled address alone when the lookup was "auto".
			getLocAddress(intent.getDoubleExtra("latitude", -1), intent.getDoubleExtra("longitude", -1),
					intent.getStringExtra("type"));
		}
	};

	/**
	 * 初始化一些参数
	 */
	private void initView() {
		// Produces the submitted date string with seconds. Because choiceDay starts as the current
		// moment, its time part is the current clock time.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		tollChargeEt = (EditText) findViewById(R.id.toll_charge_et);
		parkFeeEt = (EditText) findViewById(R.id.park_fee_et);
		sectionEt = (EditText) findViewById(R.id.section_et);
		provincialSubsidiesEt = (EditText) findViewById(R.id.provincial_subsidies_et);
		boardingFeeEt = (EditText) findViewById(R.id.boarding_fee_et);
		otherExpensesEt = (EditText) findViewById(R.id.other_expenses_et);
		freightAndChargesEt = (EditText) findViewById(R.id.freight_and_charges_et);
		freightAndChargesEt.setOnTouchListener(touchListener);
		findViewById(R.id.location_image).setOnClickListener(clickListener);
		timeTv = (EditText) findViewById(R.id.time_tv);
		timeTv.setOnClickListener(clickListener);
		mileageTv = (EditText) findViewById(R.id.mileage_tv);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(clickListener);
		locationAddress = (EditText) findViewById(R.id.location_et);
		mWorkDayId = YHYYUtils.getWorkDayId(this);

		Intent intent = getIntent();
		// Only year, month and day are replaced below, so the current time of day is kept.
		Date choiceDay = new Date();
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		int day = intent.getIntExtra("day", 0);
		Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
		// The number of days in the current month, compared with the days in the target month,
		// decides the order of the Date setters below.
		int dayCount = calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		// Example: today is 31 January and the target is 15 February. Setting the month first
		// would give 31 February, which rolls to 3 March, so the day is set to 15 first and the
		// month after it. When the target month is at least as long, the current day always fits,
		// so the month can go first.
		if (dayCount > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// 目标月天数较少时先设日期再设月份，避免日期溢出到下个月
			choiceDay.setYear(year - 1900);
			choiceDay.setDate(day);
			choiceDay.setMonth(month - 1);
		} else {
			choiceDay.setYear(year - 1900);
			choiceDay.setMonth(month - 1);
			choiceDay.setDate(day);
		}
		// This value is replaced by initCalendar when a saved time exists, and by the time picker
		// when the user picks one.
		date = sf.format(choiceDay);
		type = intent.getStringExtra("type");
		if (type != null) {
			// Runs before the mode-specific init, because those methods read getJourneyInfo to
			// prefill the form.
			getHistoryData();
			if (type.equals("depart")) {// 点击出发进入
				initJourneyStart();
			} else if (type.equals("pitStop")) {// 中途停靠
				initPitStop();
			} else if (type.equals("finish")) {// 结束行程
				initFinishJourney();
			}
		}
		// Automatic location runs unless an existing stop is being edited. With type "auto", the
		// geocoded address fills the field only while it is empty.
		if (!isUpdateStopRed) {
			Intent serviceIntent = new Intent(FillJourneyActivity.this, BaiduLocateService.class);
			serviceIntent.putExtra("type", "auto");
			startService(serviceIntent);
		}
		// Runs last because it uses historyTime, mHour and mMinute, which the init methods above
		// set.
		initCalendar();
	}

	/**
	 * 货运相关费用备注输入框可滚动时，阻止父控件拦截触摸事件
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.freight_and_charges_et) {
				// The parent is stopped from intercepting only while the remark box has content it
				// can scroll. That hold is released again on ACTION_UP.
				if (canVerticalScroll(freightAndChargesEt)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
			// Returning false lets the EditText still handle the event itself, so typing and
			// scrolling keep working.
			return false;
		}
	};

	/**
	 * 判断EditText是否可以垂直滚动
	 */
	private boolean canVerticalScroll(EditText editText) {
		// 滚动的距离
		int scrollY = editText.getScrollY();
		// 控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		// 控件实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		// How far the text can scroll: the content height minus the visible height. For example,
		// 300 px of text in a 200 px inner area gives 100.
		int scrollDifference = scrollRange - scrollExtent;
		// True when the content overflows and the view is either already scrolled or not yet at
		// the bottom. With a difference of 100 and scrollY 0, 0 < 99 gives true; shorter text
		// gives a negative difference, and scrollY 0 then gives false.
		return scrollDifference != 0 && (scrollY > 0 || scrollY < scrollDifference - 1);
	}

	/**
	 * 获取历史数据
	 */
	private void getHistoryData() {
		// Takes the first entry of the list MapData returns for this key. getJourneyInfo stays
		// null unless that entry reports success and carries data.
		LinkedList<ISignRequestData> datas = MapData.getInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID");
		if (datas != null && !datas.isEmpty()) {
			BaseResponseInfo baseResponseInfo = (BaseResponseInfo) datas.get(0);
			if (baseResponseInfo != null && baseResponseInfo.getIsSuccess()) {
				if (baseResponseInfo.getData() != null) {
					getJourneyInfo = (GetJourneyInfo) baseResponseInfo.getData();
				}
			}
		}
	}

	/**
	 * 出发进入
	 */
	private void initJourneyStart() {
		setViewTitle(R.string.depart);
		submitBtn.setText(R.string.depart);
		// Coming from the work record page, the form is still filled but submitting is blocked.
		if (mJumpType != null && "workRecord".equals(mJumpType))
		{
			//如果是工作记录进来的 就给限制住
			submitBtn.setEnabled(false);
			submitBtn.setBackgroundResource(R.drawable.btn_unclick_bg);
		}
		try {
			// Copies start time, mileage and location from the saved record. If parsing the time
			// throws, the catch below skips the remaining fields.
			if (getJourneyInfo != null) {
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getStrStartDate())) {
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
					mMinute = sf.parse(getJourneyInfo.getStrStartDate()).getMinutes();
					mHour = sf.parse(getJourneyInfo.getStrStartDate()).getHours();
					// historyTime lets initCalendar display and submit the saved time instead of
					// the chosen day.
					historyTime = getJourneyInfo.getStrStartDate();
				}
				if (getJourneyInfo.getStartMileage() != null) {
					mileageTv.setText(String.valueOf(getJourneyInfo.getStartMileage()));
				}
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getStartLocation())) {
					locationAddress.setText(getJourneyInfo.getStartLocation());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束行程进入
	 */
	private void initFinishJourney() {
		setViewTitle(R.string.finish_journey);
		submitBtn.setText(R.string.finish_journey);
		if (mJumpType != null && "workRecord".equals(mJumpType))
		{
			//如果是工作记录进来的 就给限制住
			submitBtn.setEnabled(false);
			submitBtn.setBackgroundResource(R.drawable.btn_unclick_bg);
		}
		// In finish mode the toll and parking fields only show the record's amounts and cannot be
		// edited.
		tollChargeEt.setEnabled(false);
		parkFeeEt.setEnabled(false);
		// Shows the fee rows and the finish-only fields, which depart mode leaves hidden.
		findViewById(R.id.pit_stop_title).setVisibility(View.VISIBLE);
		findViewById(R.id.pit_stop_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.journey_finish_layout).setVisibility(View.VISIBLE);
		try {
			if (getJourneyInfo != null) {
				// Unload time, mileage, location, fees and remarks of the saved record are copied
				// into the form. Each field is set only when the record has a value for it.
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getUnloadDate())) {
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
					mMinute = sf.parse(getJourneyInfo.getUnloadDate()).getMinutes();
					mHour = sf.parse(getJourneyInfo.getUnloadDate()).getHours();
					historyTime = getJourneyInfo.getUnloadDate();
				}
				if (getJourneyInfo.getUnloadMileage() != null) {
					mileageTv.setText(String.valueOf(getJourneyInfo.getUnloadMileage()));
				}
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getUnloadLocation())) {
					locationAddress.setText(getJourneyInfo.getUnloadLocation());
				}
				if (getJourneyInfo.getTollAmount() != null) {
					tollChargeEt.setText(String.valueOf(getJourneyInfo.getTollAmount()));
				}
				if (getJourneyInfo.getStopAmount() != null) {
					parkFeeEt.setText(String.valueOf(getJourneyInfo.getStopAmount()));
				}
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getRemark())) {
					sectionEt.setText(getJourneyInfo.getRemark());
				}
				if (getJourneyInfo.getOutTownServiceAmount() != null) {
					provincialSubsidiesEt.setText(String.valueOf(getJourneyInfo.getOutTownServiceAmount()));
				}
				if (getJourneyInfo.getLodgingAmount() != null) {
					boardingFeeEt.setText(String.valueOf(getJourneyInfo.getLodgingAmount()));
				}
				if (getJourneyInfo.getOtherAmount() != null) {
					otherExpensesEt.setText(String.valueOf(getJourneyInfo.getOtherAmount()));
				}
				if (!MyStringBuffer.isEmpty(getJourneyInfo.getOtherAmountRemark())) {
					freightAndChargesEt.setText(getJourneyInfo.getOtherAmountRemark());  //货运相关费用
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化中途停靠
	 */
	private void initPitStop() {
		if (getJourneyInfo != null) {
			// A status flag of 2, or arrival from the work record page, disables submit. Without a
			// saved record the button stays enabled.
			if (getJourneyInfo.getStatusFlag() == 2 || (mJumpType != null && "workRecord".equals(mJumpType))) {
				submitBtn.setBackgroundResource(R.drawable.btn_unclick_bg);
				submitBtn.setEnabled(false);
			}
		}

		setViewTitle(R.string.intermediate_port);
		submitBtn.setText(R.string.submit);
		findViewById(R.id.pit_stop_layout).setVisibility(View.VISIBLE);

		if (getIntent().getSerializableExtra("info") != null) {
			// info不为空时是更新已有的停靠点
			isUpdateStopRed = true;
			initPitStopInfo((GetDriverWorkingStopByWorkInfo) getIntent().getSerializableExtra("info"));
		}
	}

	/**
	 * 初始化修改的停运数据
	 */
	private void initPitStopInfo(GetDriverWorkingStopByWorkInfo info) {
		try {
			if (!MyStringBuffer.isEmpty(info.getStrStopDate())) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
				mMinute = sf.parse(info.getStrStopDate()).getMinutes();
				mHour = sf.parse(info.getStrStopDate()).getHours();
				historyTime = info.getStrStopDate();
			}
			locationAddress.setText(info.getStopLocation());
			// Kept so prepareUpdatePitStopURL can name the stop being changed.
			stopId = info.getStopId();
			mileageTv.setText(String.valueOf(info.getStopMileage()));
			((TextView) findViewById(R.id.toll_charge_et)).setText(String.valueOf(info.getTollAmount()));
			((TextView) findViewById(R.id.park_fee_et)).setText(String.valueOf(info.getStopAmount()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交事件
	 */
	private void submitData() {
		MessageParameter mp = new MessageParameter();
		// The MessageType chosen here is the value that prepareURL and parseResponseData later
		// switch on.
		if (type != null && type.equals("depart")) {
			mp.msgType = MessageType.ADD_DRIVER_WORKING_RECORD;
		} else if (type != null && type.equals("pitStop")) {
			// Editing a stop passed in through "info" sends the update message; otherwise a new
			// stop is added.
			if (isUpdateStopRed) {
				mp.msgType = MessageType.UPDATE_DRIVER_WORK_DAY_STOP;
			} else {
				mp.msgType = MessageType.ADD_DRIVER_WORK_DAY_STOP;
			}
		} else if (type != null && type.equals("finish")) {
			EditText otherExpensesEt = (EditText) findViewById(R.id.other_expenses_et);
			EditText freightAndChargesEt = (EditText) findViewById(R.id.freight_and_charges_et);
			if (!MyStringBuffer.isEmpty(otherExpensesEt.getText().toString())) {
				try {
					// A nonzero other-expenses amount requires a freight remark. For example, 50
					// with an empty remark shows the alert and returns without sending, while 0 or
					// an empty amount skips the check. Text that is not a number is caught, and
					// the request still goes ahead.
					if (Double.parseDouble(otherExpensesEt.getText().toString()) != 0
							&& MyStringBuffer.isEmpty(freightAndChargesEt.getText().toString())) {
						showAlertDialog(R.string.alert, getString(R.string.freight_charges_empty));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mp.msgType = MessageType.FINISH_JOURNEY;
		}
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		// Each case reads the MapData entry named after its message and passes it to dealResponse
		// with a code. Only 143, the departure case, gets extra handling there.
		switch (mp.msgType) {
		case MessageType.ADD_DRIVER_WORKING_RECORD: {// 行程开始
			LinkedList<ISignRequestData> datas = MapData.getInfo("ADD_DRIVER_WORKING_RECORD");
			dealResponse(datas, 143);
			break;
		}

		case MessageType.ADD_DRIVER_WORK_DAY_STOP: {// 中途停靠
			LinkedList<ISignRequestData> datas = MapData.getInfo("ADD_DRIVER_WORK_DAY_STOP");
			dealResponse(datas, 145);
			break;
		}

		case MessageType.FINISH_JOURNEY: {// 行程结束
			LinkedList<ISignRequestData> datas = MapData.getInfo("FINISH_JOURNEY");
			dealResponse(datas, 166);
			break;
		}
		case MessageType.UPDATE_DRIVER_WORK_DAY_STOP: {// 更新中途停靠
			LinkedList<ISignRequestData> datas = MapData.getInfo("UPDATE_DRIVER_WORK_DAY_STOP");
			dealResponse(datas, 157);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 处理回调信息
	 */
	private void dealResponse(LinkedList<ISignRequestData> datas, int msg) {
		// Only the first entry of the list is read, cast to BaseResponseInfo.
		BaseResponseInfo baseResponseInfo = (BaseResponseInfo) datas.get(0);
		if (baseResponseInfo.getIsSuccess()) {
			Intent intent = new Intent();
			// After a successful departure, the message text is stored as the schedule code. The
			// stop and finish builders read it back through YHYYUtils.getScheduleCode.
			if (143 == msg) {// 点击出发的时候获取排班的返回码
				if (baseResponseInfo.getMsg() != null) {
					YHYYUtils.saveScheduleCode(this, baseResponseInfo.getMsg());
				}
			}
			// Any successful response closes the page.
			finish();
		} else {
			// A failure shows the server message when it has non-blank text, and a generic retry
			// message otherwise.
			if (baseResponseInfo.getMsg() != null && !baseResponseInfo.getMsg().trim().equals("")) {
				showAlertDialog(R.string.alert, baseResponseInfo.getMsg());
			} else {
				showAlertDialog(R.string.error, getString(R.string.error_try_again));
			}
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		// Stays null for message types not listed, and whenever a builder below returns null after
		// catching an exception.
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.ADD_DRIVER_WORKING_RECORD:// 出发事件
			URL = prepareDepartURL();
			break;
		case MessageType.ADD_DRIVER_WORK_DAY_STOP:// 停运
			URL = preparePitStopURL();
			break;
		case MessageType.UPDATE_DRIVER_WORK_DAY_STOP:
			URL = prepareUpdatePitStopURL();
			break;
		case MessageType.FINISH_JOURNEY:// 行程结束
			URL = prepareFinishJourneyURL();
			break;
		default:
			break;
		}
		return URL;
	}

	private URLInfo prepareFinishJourneyURL() {
		URLInfo URL = null;
		ScheduleEndMdl scheduleEndMdl = new ScheduleEndMdl();
		try {
			// 卸货时间
			scheduleEndMdl.setStrUnloadDate(date);
			// 排班Code
			scheduleEndMdl.setScheduleCode(YHYYUtils.getScheduleCode(this));
			// 卸货地点
			scheduleEndMdl.setUnloadLocation(locationAddress.getText().toString());
			// 卸货时的里程
			if (mileageTv != null && !mileageTv.getText().toString().equals("")) {
				// Numeric fields are parsed only when non-empty. Text that is not a number throws,
				// the catch below runs, and null is returned.
				scheduleEndMdl.setUnloadMileage(Double.parseDouble(mileageTv.getText().toString()));
			}
			// 排班Id
			scheduleEndMdl.setWorkdayId(mWorkDayId);
			// 出省补贴
			if (provincialSubsidiesEt != null && !provincialSubsidiesEt.getText().toString().equals("")) {
				scheduleEndMdl.setOutTownServiceAmount(Double.parseDouble(provincialSubsidiesEt.getText().toString()));
			}
			// 住宿费(元)
			if (boardingFeeEt != null && !boardingFeeEt.getText().toString().equals("")) {
				scheduleEndMdl.setLodgingAmount(Double.parseDouble(boardingFeeEt.getText().toString()));
			}
			// 其他费用(元)
			if (otherExpensesEt != null && !otherExpensesEt.getText().toString().equals("")) {
				scheduleEndMdl.setOtherAmount(Double.parseDouble(otherExpensesEt.getText().toString()));
			}
			// 货运相关费用备注
			if (!MyStringBuffer.isEmpty(freightAndChargesEt.getText().toString())) {
				scheduleEndMdl.setOtherAmountRemark(freightAndChargesEt.getText().toString());
			}
			// 备注
			if (!MyStringBuffer.isEmpty(sectionEt.getText().toString())) {
				scheduleEndMdl.setRemark(sectionEt.getText().toString());
			}
			// The user id comes from the UserInfo stored through DaoUtils.
			URL = OldURLFactory.getInstance().finishJourney(scheduleEndMdl,
					DaoUtils.getUserInfoDaoInstance(this).queryUserInfo().getUserID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * 出发事件
	 */
	private URLInfo prepareDepartURL() {
		URLInfo URL = null;
		UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
		String userID = info.getUserID();
		AddDriverWorkingInfo addDriverWorkingInfo = new AddDriverWorkingInfo();
		try {
			addDriverWorkingInfo.setStartLocation(locationAddress.getText().toString());
			if (mileageTv != null && !mileageTv.getText().toString().equals("")) {
				addDriverWorkingInfo.setStartMileage(Double.parseDouble(mileageTv.getText().toString()));
			}
			addDriverWorkingInfo.setStrStartDate(date);
			// The schedule code is sent only when its stored text is not the literal string
			// "null".
			if (!"null".equals(YHYYUtils.getScheduleCode(this))) {
				addDriverWorkingInfo.setScheduleCode(YHYYUtils.getScheduleCode(this));
			}
			addDriverWorkingInfo.setWorkdayId(YHYYUtils.getWorkDayId(this));
			URL = OldURLFactory.getInstance().addDriverWorkingRecord(userID, addDriverWorkingInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * 停运事件
	 */
	private URLInfo preparePitStopURL() {
		URLInfo URL = null;
		try {
			BlockOrderDriverWorkDayStopInfo driverWorkDayStopInfo = new BlockOrderDriverWorkDayStopInfo();
			driverWorkDayStopInfo.setStrStopDate(date);
			driverWorkDayStopInfo.setStopLocation(locationAddress.getText().toString());// 停运时的地址
			if (mileageTv != null && !mileageTv.getText().toString().equals("")) {
				driverWorkDayStopInfo.setStopMileage(Double.parseDouble(mileageTv.getText().toString()));// 停运时的里程数
			}
			driverWorkDayStopInfo.setWorkDayId(mWorkDayId);
			// Looked up by id again; these are the same views as tollChargeEt and parkFeeEt.
			TextView tollCharge = (TextView) findViewById(R.id.toll_charge_et);
			TextView parkFee = (TextView) findViewById(R.id.park_fee_et);
			if (parkFee != null && !parkFee.getText().toString().equals("")) {
				driverWorkDayStopInfo.setStopAmount(Double.parseDouble(parkFee.getText().toString()));
			}
			if (tollCharge != null && !tollCharge.getText().toString().equals("")) {
				driverWorkDayStopInfo.setTollAmount(Double.parseDouble(tollCharge.getText().toString()));
			}
			// Sent as stored, without the "null" check used for departure.
			driverWorkDayStopInfo.setScheduleCode(YHYYUtils.getScheduleCode(this));
			URL = OldURLFactory.getInstance().blockOrderDriverWorkDayStopInfo(driverWorkDayStopInfo,
					DaoUtils.getUserInfoDaoInstance(this).queryUserInfo().getUserID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * 更新停靠
	 */
	private URLInfo prepareUpdatePitStopURL() {
		URLInfo URL = null;
		// Builds the same fields as a new stop, plus the stopId kept by initPitStopInfo. The
		// number parsing here sits outside the try, which catches only the factory's
		// JSONException.
		GetDriverWorkingStopByWorkInfo driverWorkDayStopInfo = new GetDriverWorkingStopByWorkInfo();
		driverWorkDayStopInfo.setStrStopDate(date);
		driverWorkDayStopInfo.setStopLocation(locationAddress.getText().toString());// 停运时的地址
		if (mileageTv != null && !mileageTv.getText().toString().equals("")) {
			driverWorkDayStopInfo.setStopMileage(Double.parseDouble(mileageTv.getText().toString()));// 停运时的里程数
		}
		driverWorkDayStopInfo.setStopId(stopId);
		driverWorkDayStopInfo.setWorkDayId(mWorkDayId);
		TextView tollCharge = (TextView) findViewById(R.id.toll_charge_et);
		TextView parkFee = (TextView) findViewById(R.id.park_fee_et);
		if (parkFee != null && !parkFee.getText().toString().equals("")) {
			driverWorkDayStopInfo.setStopAmount(Double.parseDouble(parkFee.getText().toString()));
		}
		if (tollCharge != null && !tollCharge.getText().toString().equals("")) {
			driverWorkDayStopInfo.setTollAmount(Double.parseDouble(tollCharge.getText().toString()));
		}
		try {
			URL = OldURLFactory.getInstance().updateDriverWorkDayStopInfo(driverWorkDayStopInfo,
					DaoUtils.getUserInfoDaoInstance(this).queryUserInfo().getUserID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * 显示时间对话框
	 */
	private void showTimeDialog() {

		// A new listener is set every time the dialog is opened.
		dialog.setOnDateTimeChangedListener(new TimePickerDialog.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged2(String data) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Calendar mDate = Calendar.getInstance();
				try {
					Date time = dateFormat.parse(data);
					// The picked string, in yyyy-MM-dd HH:mm form, becomes the submitted date.
					date = data.toString();
					mDate.setTime(time);
					int minute = mDate.get(Calendar.MINUTE);
					// Builds the weekday name, then month and day as 02月15日 and the time as 09:05.
					// Only the text before the first space, the weekday, gets the enlarged orange
					// font.
					String timeString = String.format("%tA %tm月%te日    %tH:%02d", mDate, mDate, mDate, mDate, minute);
					StringBuffer buffer = new StringBuffer();
					buffer.append("<font color='#ff6600'><big>").append(timeString.substring(0, timeString.indexOf(" ")))
							.append("</big></font>").append(timeString.substring(timeString.indexOf(" ")));
					timeTv.setText(Html.fromHtml(buffer.toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 初始化时间控件
	 */
	private void initCalendar() {
		dialog = new TimePickerDialog(this, 0, true);
		Intent intent = getIntent();
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		int day = intent.getIntExtra("day", 0);
		Calendar mDate = Calendar.getInstance();
		mDate.add(Calendar.HOUR_OF_DAY, 0);
		int minute = mDate.get(Calendar.MINUTE);
		Date date = new Date();
		// A saved time takes precedence and also resets the submitted date to it. Otherwise the
		// chosen day is rebuilt with the same day-or-month-first ordering as in initView.
		if (historyTime != null && !"".equals(historyTime)) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = sf.parse(historyTime);
				this.date = sf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
			int dayCount = calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month - 1, day);
			if (dayCount > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				// 目标月天数较少时先设日期再设月份，避免日期溢出到下个月
				date.setYear(year - 1900);
				date.setDate(day);
				date.setMonth(month - 1);
			} else {
				date.setYear(year - 1900);
				date.setMonth(month - 1);
				date.setDate(day);
			}
		}
		// The picker opens on the same date that is displayed.
		dialog.initDate(date);
		mDate.setTime(date);
		// mMinute and mHour from a saved record override the calendar's values. Without a record
		// they stay -1, and the date's own time is shown.
		if (mMinute == -1) {
			minute = mDate.get(Calendar.MINUTE);
		} else {
			minute = mMinute;
		}
		String timeString;
		if (mHour == -1) {
			timeString = String.format("%tA %tm月%te日    %tH:%02d", mDate, mDate, mDate, mDate, minute);
		} else {
			// %d does not pad the hour, so hour 9 shows as 9:05, while the %tH branch gives 09:05.
			timeString = String.format("%tA %tm月%te日    %d:%02d", mDate, mDate, mDate, mHour, minute);
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='#ff6600'><big>").append(timeString.substring(0, timeString.indexOf(" ")))
				.append("</big></font>").append(timeString.substring(timeString.indexOf(" ")));
		timeTv.setText(Html.fromHtml(buffer.toString()));
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.location_image:// 定位事件
				Intent serviceIntent = new Intent(FillJourneyActivity.this, BaiduLocateService.class);
				// With "manual", the geocoded address replaces any address already in the field.
				serviceIntent.putExtra("type", "manual");
				startService(serviceIntent);
				break;
			case R.id.submit_btn:// 提交
				submitData();
				break;
			case R.id.time_tv:
				showTimeDialog();
				break;
			default:
				break;
			}
		}
	};

	private void getLocAddress(double latitude, double longitude, final String type) {
		// A new GeoCoder is created for each lookup and destroyed once its reverse result arrives.
		final GeoCoder coder = GeoCoder.newInstance();
		ReverseGeoCodeOption reverseCode = new ReverseGeoCodeOption();
		ReverseGeoCodeOption result = reverseCode.location(new LatLng(latitude, longitude));
		Toast.makeText(FillJourneyActivity.this, "正在获取位置信息", Toast.LENGTH_SHORT).show();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				Log.i("===", "onGetReverseGeoCodeResult:" + result.getAddress());
				// A blank address counts as a failure. A valid one is written unless the lookup
				// was automatic and the field already has text.
				if (result.getAddress() != null && !"".equals(result.getAddress().trim())) {
					// 自动定位时不覆盖已有地址
					if (!MyStringBuffer.isEmpty(locationAddress.getText().toString()) && type != null
							&& "auto".equals(type)) {
					} else {
						locationAddress.setText(result.getAddress());
					}
				} else {
					Toast.makeText(FillJourneyActivity.this, "位置获取失败", Toast.LENGTH_SHORT).show();
				}
				coder.destroy();
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				Log.i("===", "onGetGeoCodeResult:" + result.getAddress());
			}
		});
		// The field is filled only inside the listener above, when the reverse result comes back.
		coder.reverseGeoCode(result);
	}

	/**
	 * 显示提示信息的对话框
	 */
	private void showAlertDialog(int ali, String toString) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown only while the activity is not finishing; on API levels above 17 it
		// must also not be destroyed.
		if (this != null && !this.isFinishing()) {
			if (android.os.Build.VERSION.SDK_INT > 17) {
				if (!this.isDestroyed()) {
					alertDialog.show();
				} else {
					return;
				}
			} else {
				alertDialog.show();
			}
			// The custom layout is set after show(), once the dialog window exists. The cancel
			// button is hidden, so the confirm button, which dismisses the dialog, is the only
			// action.
			alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
			alertDialog.getWindow().findViewById(R.id.alert_confirm_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setVisibility(View.GONE);
			((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv)).setText(ali);
			((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv)).setText(toString);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the single registration made in onCreate.
		unregisterReceiver(broadcastReceiver);
	}
}
