/*
 * Lets a driver record one stage of a working day, chosen by the "type" intent extra: starting
 * work, an intermediate stop, or going off duty. Each stage records a time, a place and a mileage,
 * and going off duty also records expense amounts. On create it registers a receiver for location
 * broadcasts, builds the form, may start the location service, and requests the stored work
 * record, whose reply fills the form through dealResponse and setValue. Location broadcasts become
 * an address through reverse geocoding. Submitting picks a message type, prepareURL builds the
 * matching request, and a successful reply finishes the activity while a failed one shows an
 * alert.
 */
package com.torvidex.view.impl.longcharter.workingcalendar;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.DriverWorkdayShowMdl;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.entity.UpdateDriverOnSceneInfo;
import com.torvidex.model.entity.UpdateDriverUnloadDateInfo;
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

public class FillInInformationActivity extends TemplateActivity{
	
	/**
	 * Action the broadcast receiver listens for; intents carrying it are read for "latitude",
	 * "longitude" and "type" extras.
	 */
	public static final String FILL_IN_INFORMATION = "com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity";
	
	private String mOrderNo;
	
	/**
	 * Rebuilt by every initCalendar call, so showTimeDialog relies on initView having run first.
	 */
	private TimePickerDialog dialog;
	
	/**
	 * Taken from the "type" extra and compared with "startWork", "pitStop" and "offDuty". It
	 * selects the title, the visible section, the request sent and which stored fields are filled
	 * in.
	 */
	private String type;
	
	private EditText locationAddress;
	
	private Button submitBtn;
	
	private EditText timeTv;
	
	private EditText mileageTv;
	
	TextView parkFee;
	
	TextView tollChargeTv;
	
	TextView provincialSubsidiesTv;
	
	TextView boardingFeeTv;
	
	TextView otherExpensesTv;
	
	EditText fuelChargeEt;
	
	EditText overtimePayEt;
	
	EditText specialEutiesEt;
	
	EditText lunchFee;
	
	EditText travellingCharges;
	
	EditText cleanFee;
	
	/**
	 * Timestamp sent with start-work and off-duty requests. initView and initCalendar write it as
	 * "yyyy-MM-dd HH:mm:ss", and the time picker replaces it with its own string.
	 */
	private String date;
	
	private String historyTime; // 从接口取到的上次 离港与到港 时间
	
	/**
	 * -1 means no stored time is known. setValue fills both fields from the record, and
	 * initCalendar then shows them instead of the clock's time.
	 */
	private int mMinute = -1; 
	private int mHour = -1;
	
	/**
	 * Read once in initView. Used as the id when fetching the record and inside the off-duty
	 * request.
	 */
	private int mWorkDayId;
	
	/**
	 * True only for "pitStop" opened with an "info" extra. In that case no location is requested
	 * on open, and submitting sends an update-stop message instead of an add-stop message.
	 */
	private boolean isUpdateStopRed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_information);
		this.setButtonImageBack(R.drawable.back, null);
		// The receiver is registered before initView may start the location service.
		// upLoadJourneyList runs last because its reply fills views found in initView, and the
		// request uses mWorkDayId read there.
		this.registeBroader();
		this.initView();
		this.upLoadJourneyList();
	}
	
	private void registeBroader(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FILL_IN_INFORMATION);
		registerReceiver(broadcastReceiver, intentFilter);
	}

	private void initView() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
		Intent intent = getIntent();
		Date choiceDay = new Date();
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		int day = intent.getIntExtra("day", 0);
		// dayCount is the length of the current month and c holds the chosen month. The order of
		// setDate and setMonth avoids rollover from today's day of month. Example: today is Jan 31
		// and the choice is 2024-02-15. Setting the day first gives Jan 15, then Feb 15. Setting
		// the month first would give Feb 31, which rolls to Mar 2, and the result would end as Mar
		// 15. The reverse case: today is Feb 10 and the choice is Jan 31, so the month must be set
		// first.
		int dayCount=Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DATE);
		Calendar c=Calendar.getInstance();
		c.set(year, month - 1, day);
		if(dayCount>c.getActualMaximum(Calendar.DATE)){
			choiceDay.setYear(year-1900);
			choiceDay.setDate(day);
			choiceDay.setMonth(month-1);
		}else{
			choiceDay.setYear(year-1900);
			choiceDay.setMonth(month-1);
			choiceDay.setDate(day);
		}
		// Only the year, month and day are replaced, so date keeps the current time of day. It is
		// sent as is unless a stored time (initCalendar) or the time picker overwrites it.
		date = sf.format(choiceDay);
		findViewById(R.id.location_image).setOnClickListener(clickListener);
		timeTv = (EditText) findViewById(R.id.time_tv);
		timeTv.setOnClickListener(clickListener);
		mileageTv = (EditText) findViewById(R.id.mileage_tv);
		submitBtn = (Button)findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(clickListener);
		locationAddress = (EditText) findViewById(R.id.location_et);
		parkFee = (TextView) findViewById(R.id.park_fee_tv);
		tollChargeTv = (TextView) findViewById(R.id.toll_charge_tv);
		provincialSubsidiesTv = (TextView) findViewById(R.id.provincial_subsidies_tv);
		boardingFeeTv = (TextView) findViewById(R.id.boarding_fee_tv);
		otherExpensesTv = (TextView) findViewById(R.id.other_expenses_tv);
		fuelChargeEt = (EditText) findViewById(R.id.fuel_charge_et);
		overtimePayEt = (EditText) findViewById(R.id.overtime_pay_et);
		specialEutiesEt = (EditText) findViewById(R.id.special_duties_et);
		lunchFee = (EditText) findViewById(R.id.lunch_money_et);
		travellingCharges = (EditText) findViewById(R.id.travelling_charges_et);
		cleanFee = (EditText) findViewById(R.id.clean_fee_et);
		type = intent.getStringExtra("type");
		mOrderNo = intent.getStringExtra("orderNo");
		// Must be read before upLoadJourneyList, whose request URL uses it.
		mWorkDayId = YHYYUtils.getWorkDayId(FillInInformationActivity.this);
		if(type!=null){
			if(type.equals("startWork")){
				this.setViewTitle(R.string.start_work_text);
				submitBtn.setText(R.string.start_work_text);
			}else if(type.equals("pitStop")){
				this.setViewTitle(R.string.intermediate_port);
				submitBtn.setText(R.string.submit);
				findViewById(R.id.pit_stop_layout).setVisibility(View.VISIBLE);
				if(intent.getSerializableExtra("info")!=null){
					this.isUpdateStopRed = true;
				}
			}else if(type.equals("offDuty")){
				this.setViewTitle(R.string.off_duty);
				submitBtn.setText(R.string.off_duty);
				findViewById(R.id.off_duty_layout).setVisibility(View.VISIBLE);
			}
		}
		if(!isUpdateStopRed){
			Intent serviceIntent = new Intent(this, BaiduLocateService.class);
			serviceIntent.putExtra("type", "");
			this.startService(serviceIntent);
		}
		// Builds the picker and shows the chosen day at the current time. It is called again once
		// a stored time arrives.
		initCalendar();
	}
	
	/**
	 * The reply returns through parseResponseData as GET_WORK_RECORD and ends in setValue.
	 */
	private void upLoadJourneyList(){
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_WORK_RECORD;
		mp.httpType = OldURLFactory.HTTP_GET;
		this.processThread(mp);
	}
	

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing coordinates default to -1 and are still passed on to the geocoder.
			getLocAddress(intent.getDoubleExtra("latitude", -1),
					intent.getDoubleExtra("longitude", -1),intent.getStringExtra("type"));
		}

	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			// Starts the service again to get a fresh position; the address arrives later through
			// the receiver.
			case R.id.location_image:
				Intent serviceIntent = new Intent(
						FillInInformationActivity.this, BaiduLocateService.class);
				serviceIntent.putExtra("type", "");
				FillInInformationActivity.this.startService(serviceIntent);
				break;
			case R.id.time_tv:
				showTimeDialog();
				break;
			case R.id.submit_btn:
				submitData();
				break;
			default:
				break;
			}
		}
	};
	
	private void submitData(){
		MessageParameter mp = new MessageParameter();
		if(type!=null&&type.equals("startWork")){
			mp.msgType = MessageType.UPDATE_DRIVER_ON_SCENE_DATE;
		}else if(type!=null&&type.equals("pitStop")){
			if(isUpdateStopRed){
				mp.msgType = MessageType.UPDATE_DRIVER_WORK_DAY_STOP;
			}else{
				mp.msgType = MessageType.ADD_DRIVER_WORK_DAY_STOP;
			}
		}else if(type!=null&&type.equals("offDuty")){
			// Only the off-duty form is checked. Any field that is non-blank and not a number
			// stops the submit with the generic error, and nothing is sent.
			if(!isNumberOrEmpty(mileageTv)||!isNumberOrEmpty(fuelChargeEt)||!isNumberOrEmpty(overtimePayEt)
					||!isNumberOrEmpty(specialEutiesEt)||!isNumberOrEmpty(travellingCharges)
					||!isNumberOrEmpty(cleanFee)||!isNumberOrEmpty(lunchFee)){
				showAlertDialog(com.torvidex.R.string.error,
						this.getString(com.torvidex.R.string.error_try_again));
				return;
			}
			mp.msgType = MessageType.UPDATE_DRIVER_UNLOAD_DATE;
		}
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}

	/**
	 * Null views and empty text count as valid. Otherwise the text must parse as a double: "12.5"
	 * passes, while "12,5" and "abc" fail.
	 */
	private boolean isNumberOrEmpty(TextView tv) {
		if (tv == null || tv.getText().toString().equals("")) return true;
		try {
			Double.parseDouble(tv.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		LinkedList<ISignRequestData> datas = null;
		// Each handled reply is read from MapData under its message-type name and passed to
		// dealResponse with a code. The code is 165 for the record load, 144 for start of work and
		// 146 for going off duty.
		switch (mp.msgType) {
		case MessageType.UPDATE_DRIVER_ON_SCENE_DATE:
			datas = MapData.getInfo("UPDATE_DRIVER_ON_SCENE_DATE");
			dealResponse(datas,144);
			break;
		case MessageType.UPDATE_DRIVER_UNLOAD_DATE:
			datas = MapData.getInfo("UPDATE_DRIVER_UNLOAD_DATE");
			dealResponse(datas,146);
			break;
		case MessageType.GET_WORK_RECORD:
			datas = MapData.getInfo("GET_WORK_RECORD");
			dealResponse(datas,165);
			break;
		}
	}

	/**
	 * Reads the cached record reply and copies its non-null values into the form. The "startWork"
	 * and "offDuty" screens fill fields here; a "pitStop" screen is left unchanged.
	 */
	private void setValue(){
		LinkedList<ISignRequestData> datas = MapData.getInfo("GET_WORK_RECORD");
		if(datas!=null&&!datas.isEmpty()){
			BaseResponseInfo baseResponseInfo = (BaseResponseInfo) datas.get(0);
			if(baseResponseInfo!=null&&baseResponseInfo.getIsSuccess()) {
				DriverWorkdayShowMdl driverWorkdayShowMdl = (DriverWorkdayShowMdl) baseResponseInfo.getData();
				if (driverWorkdayShowMdl != null) {
					try {

						if (type != null && type.equals("startWork")) {
							if (!MyStringBuffer.isEmpty(driverWorkdayShowMdl.getOnSceneLocation()))
								locationAddress.setText(driverWorkdayShowMdl.getOnSceneLocation());
							if (driverWorkdayShowMdl.getOnSceneMileage() != null)
								mileageTv.setText(String.valueOf(driverWorkdayShowMdl.getOnSceneMileage()));
							// A stored time fills mMinute, mHour and historyTime, then
							// initCalendar redraws the label and picker from it.
							if (!MyStringBuffer.isEmpty(driverWorkdayShowMdl.getStrOnSceneDate())) {
								SimpleDateFormat sf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
								mMinute = sf.parse(driverWorkdayShowMdl.getStrOnSceneDate()).getMinutes();
								mHour = sf.parse(driverWorkdayShowMdl.getStrOnSceneDate()).getHours();
								historyTime = driverWorkdayShowMdl.getStrOnSceneDate();
								initCalendar();
							}
						} else if (type != null && type.equals("offDuty")) {
							if (driverWorkdayShowMdl.getStopAmount() != null)
								parkFee.setText(String.valueOf(driverWorkdayShowMdl.getStopAmount()));
							if (driverWorkdayShowMdl.getTollAmount() != null)
								tollChargeTv.setText(String.valueOf(driverWorkdayShowMdl.getTollAmount()));
							if (driverWorkdayShowMdl.getOutTownServiceAmount() != null)
								provincialSubsidiesTv.setText(String.valueOf(driverWorkdayShowMdl.getOutTownServiceAmount()));
							if (driverWorkdayShowMdl.getLodgingAmount() != null)
								boardingFeeTv.setText(String.valueOf(driverWorkdayShowMdl.getLodgingAmount()));
							if (driverWorkdayShowMdl.getOtherAmount() != null)
								otherExpensesTv.setText(String.valueOf(driverWorkdayShowMdl.getOtherAmount()));

							if (!MyStringBuffer.isEmpty(driverWorkdayShowMdl.getUnloadLocation()))
								locationAddress.setText(driverWorkdayShowMdl.getUnloadLocation());
							if (driverWorkdayShowMdl.getUnloadMileage() != null)
								mileageTv.setText(String.valueOf(driverWorkdayShowMdl.getUnloadMileage()));

							if (driverWorkdayShowMdl.getFuelAmount() != null)
								fuelChargeEt.setText(String.valueOf(driverWorkdayShowMdl.getFuelAmount()));
							if (driverWorkdayShowMdl.getOvertimeWorkAmount() != null)
								overtimePayEt.setText(String.valueOf(driverWorkdayShowMdl.getOvertimeWorkAmount()));
							if (driverWorkdayShowMdl.getOvertimeMealAmount() != null)
								specialEutiesEt.setText(String.valueOf(driverWorkdayShowMdl.getOvertimeMealAmount()));
							if (driverWorkdayShowMdl.getMealAmount() != null)
								lunchFee.setText(String.valueOf(driverWorkdayShowMdl.getMealAmount()));
							if (driverWorkdayShowMdl.getTravellingAmount() != null)
								travellingCharges.setText(String.valueOf(driverWorkdayShowMdl.getTravellingAmount()));
							if (driverWorkdayShowMdl.getClearCarAmount() != null)
								cleanFee.setText(String.valueOf(driverWorkdayShowMdl.getClearCarAmount()));
							if (!MyStringBuffer.isEmpty(driverWorkdayShowMdl.getStrUnloadDate())) {
								SimpleDateFormat sf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
								mMinute = sf.parse(driverWorkdayShowMdl.getStrUnloadDate()).getMinutes();
								mHour = sf.parse(driverWorkdayShowMdl.getStrUnloadDate()).getHours();
								historyTime = driverWorkdayShowMdl.getStrUnloadDate();
								initCalendar();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
    }

	/**
	 * type is the code from parseResponseData. On success, 165 fills the form and every other code
	 * finishes the activity. Failures on code 165 are silent; for the other codes they show the
	 * server message if it is non-blank, otherwise a generic error.
	 */
	private void dealResponse(LinkedList<ISignRequestData> datas,int type) {
		if (datas != null) {
			BaseResponseInfo baseResponseInfo = (BaseResponseInfo) datas.get(0);
			if (baseResponseInfo != null && baseResponseInfo.getIsSuccess()) {
				if (165==type) {
					setValue();
				} else {
					// For start of work the reply message carries the work-day id as integer text;
					// "1024" would be saved as 1024. Text that is not a number is only logged, and
					// the activity still finishes.
					if (144==type&&baseResponseInfo.getMsg()!=null) {
						try {
							int workDayId = Integer.parseInt(baseResponseInfo.getMsg());
							YHYYUtils.saveWorkDayId(FillInInformationActivity.this, workDayId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					FillInInformationActivity.this.finish();
				}
			} else if (165!=type
					&&baseResponseInfo!=null&&(baseResponseInfo.getMsg() != null)
					&&!baseResponseInfo.getMsg().trim().equals("")) {
				showAlertDialog(com.torvidex.R.string.alert,
						baseResponseInfo.getMsg());
			} else if (165!=type) {
				showAlertDialog(com.torvidex.R.string.error,
						this.getString(com.torvidex.R.string.error_try_again));
			}
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.UPDATE_DRIVER_ON_SCENE_DATE:
			URL = prepareStartWorkURL();
			break;
		case MessageType.UPDATE_DRIVER_UNLOAD_DATE:
			URL = prepareOffDutyURL();
			break;
		case MessageType.GET_WORK_RECORD:
			URL= OldURLFactory.getInstance().getWorkRecord(mWorkDayId);
			break;
		}
		return URL;
	}

	/**
	 * Fills an unload-info object from the form: date, location and work-day id, plus each amount
	 * field that is not blank.
	 */
	private URLInfo prepareOffDutyURL() {
		URLInfo URL = null;
		UpdateDriverUnloadDateInfo updateDriverOnSceneInfo = new UpdateDriverUnloadDateInfo();
		updateDriverOnSceneInfo.setStrUnloadDate(date);
		updateDriverOnSceneInfo.setUnloadLocation(locationAddress.getText()
				.toString());
		try {
			// Blank fields are left unset. submitData has already refused an unparsable number.
			if(mileageTv!=null&&!mileageTv.getText().toString().equals("")){
				updateDriverOnSceneInfo
						.setUnloadMileage(Double.parseDouble(mileageTv.getText()
								.toString()));
			}
			updateDriverOnSceneInfo.setWorkDayId(mWorkDayId);
			if(fuelChargeEt!=null&&!fuelChargeEt.getText().toString().equals(""))
				updateDriverOnSceneInfo.setFuelAmount(Double.parseDouble(fuelChargeEt.getText().toString()));
			if(overtimePayEt!=null&&!overtimePayEt.getText().toString().equals(""))
				updateDriverOnSceneInfo.setOvertimeWorkAmount(Double.parseDouble(overtimePayEt.getText().toString()));
			if(specialEutiesEt!=null&&!specialEutiesEt.getText().toString().equals(""))
				updateDriverOnSceneInfo.setOvertimeMealAmount(Double.parseDouble(
						specialEutiesEt.getText().toString()));
			if(travellingCharges!=null&&!travellingCharges.getText().toString().equals(""))
				updateDriverOnSceneInfo.setTravellingAmount(Double.parseDouble(
						travellingCharges.getText().toString()));
			if(cleanFee!=null&&!cleanFee.getText().toString().equals(""))
				updateDriverOnSceneInfo.setClearCarAmount(Double.parseDouble(
						cleanFee.getText().toString()));
			if(lunchFee!=null&&!lunchFee.getText().toString().equals(""))
				updateDriverOnSceneInfo.setMealAmount(Double.parseDouble(lunchFee.getText().toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The driver's user id comes from the locally stored user record.
			URL = OldURLFactory
					.getInstance()
					.updateDriverUnloadDate(
							DaoUtils.getUserInfoDaoInstance(
									FillInInformationActivity.this)
									.queryUserInfo().getUserID(),
							updateDriverOnSceneInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * Builds the start-work request from date, location, mileage if given, the driver's user id
	 * and the order number from the intent.
	 */
	private URLInfo prepareStartWorkURL() {
		URLInfo URL = null;
		UpdateDriverOnSceneInfo updateDriverOnSceneInfo = new UpdateDriverOnSceneInfo();
		updateDriverOnSceneInfo.setStrOnSceneDate(date);
		updateDriverOnSceneInfo.setOnSceneLocation(locationAddress.getText()
				.toString());
		if(mileageTv!=null&&!mileageTv.getText().toString().equals("")){
			updateDriverOnSceneInfo.setOnSceneMileage(Double.parseDouble(mileageTv
					.getText().toString()));
		}
		updateDriverOnSceneInfo.setDriverNo(DaoUtils.getUserInfoDaoInstance(
				FillInInformationActivity.this).queryUserInfo().getUserID());
		updateDriverOnSceneInfo.setOrderNo(mOrderNo);

		// The action date is always today's date, independent of the day chosen for date.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date curDate = new Date();
		String str = simpleDateFormat.format(curDate);
		updateDriverOnSceneInfo.setStrActionDate(str);
		try {
			URL = OldURLFactory.getInstance().updateDriverOnSceneInfo(
					updateDriverOnSceneInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return URL;
	}
	
	/**
	 * Sets the listener on the picker built by initCalendar before showing it.
	 */
	private void showTimeDialog() {
		
		// 鼠标点选后日期选择
		dialog
				.setOnDateTimeChangedListener(new TimePickerDialog.OnDateTimeChangedListener() {

					@Override
					public void onDateTimeChanged2(String data) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Calendar mDate = Calendar.getInstance();
						try {
							Date time = dateFormat.parse(data);
							// The date field takes the picker's string exactly as given; the
							// parsed copy is used only to build the label.
							date = data.toString();
							mDate.setTime(time);
							int minute = mDate.get(Calendar.MINUTE);
							// The label is weekday, month and day, then hour and minute, with the
							// minute padded to two digits (5 becomes "05").
							String timeString = String.format("%tA %tm月%te日    %tH:%02d",
									mDate, mDate, mDate,mDate, minute);
							StringBuffer buffer = new StringBuffer();
							// The text up to the first space, the weekday, is wrapped in an
							// orange, larger font, and the rest, starting with that space, follows
							// unchanged.
							buffer.append(
									"<font color='#ff6600'><big>")
									.append(timeString
											.substring(
													0,
													timeString
															.indexOf(" ")))
									.append(
									"</big></font>")
									.append(
											timeString.substring(timeString
													.indexOf(" ")));
							timeTv.setText(Html.fromHtml(buffer
									.toString()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});

		dialog.show();
	}

	/**
	 * Builds a new picker, chooses the date it opens on, and redraws the time label. A stored
	 * historyTime takes priority; otherwise the chosen day at the current time is used.
	 */
	private void initCalendar() {
		dialog = new TimePickerDialog(FillInInformationActivity.this, 0,
				true);
		Intent intent = getIntent();
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		int day = intent.getIntExtra("day", 0);

		Calendar mDate = Calendar.getInstance();

		mDate.add(Calendar.HOUR_OF_DAY, 0);
		int minute = mDate.get(Calendar.MINUTE);
		Date date = new Date();
		if(historyTime!=null&&!"".equals(historyTime)){
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = sf.parse(historyTime);
				// Reformatting the stored time into the date field means it is sent unchanged
				// unless the user picks another time.
				this.date = sf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
			int dayCount=calendarNow.getActualMaximum(Calendar.DATE);
			Calendar c=Calendar.getInstance();
			c.set(year, month - 1, day);
			// Same day-before-month ordering as in initView, for the same rollover reason.
			if(dayCount>c.getActualMaximum(Calendar.DATE)){
				date.setYear(year-1900);
				date.setDate(day);
				date.setMonth(month-1);
			}else{
				date.setYear(year-1900);
				date.setMonth(month-1);
				date.setDate(day);
			}
		}
		dialog.initDate(date);
		mDate.setTime(date);
		if(mMinute==-1){
			minute = mDate.get(Calendar.MINUTE);
		}else{
			minute = mMinute;
		}
		String timeString;
		// A stored hour is printed with %d, so it is not zero-padded: hour 9 shows "9:05", where
		// %tH would give "09:05".
		if(mHour==-1){
			timeString = String.format("%tA %tm月%te日    %tH:%02d",
					mDate, mDate, mDate,mDate, minute);
		}else {
			timeString = String.format("%tA %tm月%te日    %d:%02d",
					mDate, mDate, mDate, mHour, minute);
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				"<font color='#ff6600'><big>")
				.append((String) timeString
						.subSequence(0,
								timeString.indexOf(" ")))
				.append(
						"</big></font>")
				.append(
						timeString.substring(timeString
								.indexOf(" ")));
		timeTv.setText(Html.fromHtml(buffer.toString()));
	}
	
	/**
	 * Starts an asynchronous reverse geocode of the given coordinates with a fresh GeoCoder and
	 * shows a toast while it runs.
	 */
	private void getLocAddress(double latitude,double longitude,String tyep){

		final GeoCoder coder = GeoCoder.newInstance();
		ReverseGeoCodeOption reverseCode = new ReverseGeoCodeOption();
		
		ReverseGeoCodeOption result = reverseCode.location(new LatLng(latitude, longitude));
		Toast.makeText(FillInInformationActivity.this, "正在获取位置信息", Toast.LENGTH_SHORT).show();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {
				Log.i("===", "onGetReverseGeoCodeResult:"+reverseResult.getAddress());
				if(reverseResult.getAddress()!=null&&!"".equals(reverseResult.getAddress().trim())){
					// The address field is overwritten when it is empty, or when the activity's
					// type is null or not "auto".
					if(MyStringBuffer.isEmpty(locationAddress.getText().toString())||type==null||!"auto".equals(type)){
						locationAddress.setText(reverseResult.getAddress());
					}
				}else{
					Toast.makeText(FillInInformationActivity.this, "位置获取失败", Toast.LENGTH_SHORT).show();
				}
				// Each lookup creates its own GeoCoder, so it is released as soon as its reverse
				// result arrives.
				coder.destroy();
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// No forward geocode is requested here; this callback only logs.
				Log.i("===", "onGetGeoCodeResult:"+geoCodeResult.getAddress());
			}
		});
		coder.reverseGeoCode(result);
		
	}
    /**
     * Shows a one-button alert with a title resource and a message.
     */
    private void showAlertDialog(int id, String msg) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		
		// Nothing is shown if the activity is finishing or, on newer API levels, already
		// destroyed.
		if(this==null||isFinishing()||(android.os.Build.VERSION.SDK_INT > 17 && isDestroyed()))
			return;

		alertDialog.show();
		// The custom layout is set only after show(), because show() builds the dialog's own
		// content, which would otherwise replace it.
		alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);

		View btn_ok = alertDialog.getWindow().findViewById(
				R.id.alert_confirm_btn);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		// The cancel button is hidden, so the confirm button is the only way to dismiss.
		alertDialog.getWindow().findViewById(R.id.alert_cancel_btn)
				.setVisibility(View.GONE);
		((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv))
		.setText(id);
		((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv))
				.setText(msg);
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the registration in registeBroader, made in onCreate.
    	unregisterReceiver(broadcastReceiver);
    }
	
}
