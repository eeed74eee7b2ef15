/*
 * Driver's monthly work calendar screen. mDate holds the month being shown. onResume and the month
 * buttons request that month's day records through processThread, and the overridden prepareURL
 * and parseResponseData build the request and handle the reply, both switching on msgType. A
 * successful reply replaces workInfoList, which MonthDateView draws and which is looked up by
 * selected day minus one. Tapping a day other than today opens WorkMainActivity straight away. The
 * isUpdateLastMonth callback first checks whether a monthly fee upload is missing, and opens
 * WorkMainActivity directly or after a dialog depending on the reply.
 */
package com.torvidex.view.impl.longcharter.workingcalendar;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.entity.WorkCalendarInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.MyStringBuffer;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.calendar.MonthDateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class WorkCalendarActivity extends TemplateActivity {
	private MonthDateView monthDateView;
	private Button lastMonthBtn;
	private Button nextMonthBtn;
	/**
	 * Month key sent with the calendar request: "yyyy-MM" from onCreate, then whatever string
	 * onLeftClick or onRightClick returns.
	 */
	private String mDate = "";
	/**
	 * The same instance is given to MonthDateView in initView. getWorkCalendar replaces it and
	 * passes the new list to MonthDateView. Element 0 belongs to day 1.
	 */
	List<WorkCalendarInfo> workInfoList = new LinkedList<WorkCalendarInfo>();
	/**
	 * Day number from isUpdateLastMonth; it is appended to mDate in the fee-check URL.
	 */
	private String today;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_calendar);
		setButtonImageBack(R.drawable.back, null);
		setViewTitle(R.string.long_charter_mangager);
		// Formats the current month; prepareURL falls back to MonthDateView only if this is empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		mDate = sdf.format(new Date());

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate, so the calendar shows
		// changes made on screens it opened.
		requestMonthStatus();
	}

	private void initView() {
		lastMonthBtn = (Button) findViewById(R.id.last_month_btn);
		nextMonthBtn = (Button) findViewById(R.id.next_month_btn);
		monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
		// Gives the view the empty starting list until the first reply arrives.
		monthDateView.setDaysHasThingList(workInfoList);
		monthDateView.setTextView(getTitleView());
		monthDateView.setCallBack(new ICallBack());
		monthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void isUpdateBefore(boolean isToday) {
				// isTodayClickable is false after a reply with no days; in that state tapping
				// today only shows the incomplete-record alert.
				if (!monthDateView.isTodayClickable) {
					if (isToday) {
						showAlertDialog(
								getResources().getString(
										R.string.work_record_is_incomplete),
								getResources().getString(
										R.string.please_fill_before), "alert");
						return;
					}
				}

				// Today, when clickable, does nothing here; its navigation runs through
				// isUpdateLastMonth and the fee check.
				if (!isToday) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					WorkCalendarInfo workCalendarInfo = null;
					// Looks up selected day minus one. If the lookup throws, workCalendarInfo
					// stays null and WorkMainActivity still opens with an empty bundle.
					try {
						workCalendarInfo = workInfoList.get(monthDateView
								.getmSelDay() - 1);
					} catch (Exception e) {
					}

					if (workCalendarInfo != null) {
						// getmSelMonth is 0-based, so one is added; index 2 is sent as month 3.
						bundle.putInt("month", monthDateView.getmSelMonth() + 1);
						bundle.putInt("day", monthDateView.getmSelDay());
						bundle.putInt("year", monthDateView.getmSelYear());
						bundle.putInt("workStatus",
								workCalendarInfo.getWorkStatus());
						bundle.putString("orderNo",
								workCalendarInfo.getOrderNo());
						bundle.putString("jumpType", "workCalendar");

						YHYYUtils.saveWorkDayId(WorkCalendarActivity.this,
								workCalendarInfo.getWorkdayId());
					}

					intent.putExtras(bundle);
					intent.setClass(WorkCalendarActivity.this,
							WorkMainActivity.class);
					startActivity(intent);
				}
			}

			// Stores the day and starts the fee check; navigation continues in
			// checkDriverUploadFeeMonthExist.
			@Override
			public void isUpdateLastMonth(int date) {
				today = String.valueOf(date);
				requestMonthlyFee();
			}
		});
		setOnlistener();
	}

	/**
	 * 获取日历数据
	 * 
	 * @Description
	 * @param
	 * @return void
	 */
	private void requestMonthStatus() {
		// Only the message type is set here; prepareURL builds the URL from mDate.
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_DRIVER_WORKING_CALENDAR;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
	}

	/**
	 * 查询驾驶员是否需要上传月度费用记录
	 * 
	 * @Description
	 * @param
	 * @return void
	 */
	private void requestMonthlyFee() {
		// Relies on today being set just before; prepareURL appends it to mDate.
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
	}

	@Override
	protected void parseResponseData(MessageParameter mp)
			throws JSONException {
		// Each type matches the request that produced it, so every reply goes to its own handler.
		switch (mp.msgType) {
		case MessageType.GET_DRIVER_WORKING_CALENDAR:
			getWorkCalendar();
			break;
		case MessageType.CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST:
			checkDriverUploadFeeMonthExist();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void checkDriverUploadFeeMonthExist() {
		// The reply is read from MapData under the key named after the message type; only the
		// first element is used.
		LinkedList<ISignRequestData> infos = MapData.getInfo("CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST");

		if (infos != null && !infos.isEmpty()) {
			BaseResponseInfo<String> feeMonthlyInfo = (BaseResponseInfo<String>) infos
					.get(0);
			if (feeMonthlyInfo != null && feeMonthlyInfo.getIsSuccess()) {
				// A successful reply with no message means nothing is missing, so the screen
				// navigates at once. A message means a fee is missing, and the "jump" dialog still
				// navigates once it is confirmed.
				if (feeMonthlyInfo.getMsg() == null
						|| "".equals(feeMonthlyInfo.getMsg())) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Same bundle as the direct tap path; it needs the selected day to be inside
					// workInfoList.
					WorkCalendarInfo workCalendarInfo = workInfoList
							.get(monthDateView.getmSelDay() - 1);
					bundle.putInt("workStatus",
							workCalendarInfo.getWorkStatus());
					bundle.putInt("month", monthDateView.getmSelMonth() + 1);
					bundle.putInt("day", monthDateView.getmSelDay());
					bundle.putInt("year", monthDateView.getmSelYear());
					bundle.putString("orderNo", workCalendarInfo.getOrderNo());
					bundle.putString("jumpType", "workCalendar");

					YHYYUtils.saveWorkDayId(WorkCalendarActivity.this,
							workCalendarInfo.getWorkdayId());

					intent.putExtras(bundle);
					intent.setClass(WorkCalendarActivity.this,
							WorkMainActivity.class);
					startActivity(intent);
				} else {
					showAlertDialog(
							getResources().getString(R.string.miss_monthly_fee),
							feeMonthlyInfo.getMsg(), "jump");
				}
			} else if (feeMonthlyInfo != null
					&& feeMonthlyInfo.getMsg() != null
					&& !"".equals(feeMonthlyInfo.getMsg())) {
				// Failed reply: the server message is shown when there is one, and a generic retry
				// text otherwise.
				showAlertDialog("错误", feeMonthlyInfo.getMsg(), "alert");
			} else {
				showAlertDialog("错误", getResources().getString(
						R.string.error_try_again), "alert");
			}

		} else {
			showAlertDialog("错误",
					getResources().getString(R.string.error_try_again), "alert");
		}
	}

	/**
	 * 获取日历数据成功，处理数据
	 * 
	 * @Description
	 * @param
	 * @return void
	 */
	@SuppressWarnings({ "rawtypes", "unchecked", "deprecation", "static-access" })
	private void getWorkCalendar() {
		LinkedList<ISignRequestData> infos = MapData
				.getInfo("GET_DRIVER_WORKING_CALENDAR");

		if (infos != null && !infos.isEmpty()) {
			BaseResponseInfo<List<WorkCalendarInfo>> workCalendarInfo = (BaseResponseInfo<List<WorkCalendarInfo>>) infos
					.get(0);
			if (workCalendarInfo != null && workCalendarInfo.getIsSuccess()) {
				// workInfoList ends up as the reply's data; the branches below handle a null or
				// empty result.
				workInfoList = new LinkedList<WorkCalendarInfo>();
				workInfoList = workCalendarInfo.getData();
				if (workInfoList != null && workInfoList.size() > 0) {
					// At least one day record makes today clickable and redraws the calendar with
					// the new list.
					monthDateView.isTodayClickable = true;
					monthDateView.setDaysHasThingList(workInfoList);
					monthDateView.invalidate();
				} else {
					monthDateView.isTodayClickable = false;
					ToastUtil.makeText(R.string.data_error);
				}
			} else if (workCalendarInfo != null
					&& !workCalendarInfo.getIsSuccess()
					&& !MyStringBuffer.isEmpty(workCalendarInfo.getMsg())) {
				// Errors here use "again", so confirming the dialog requests the calendar again.
				showAlertDialog(getString(R.string.error),
						workCalendarInfo.getMsg(), "again");
			} else {
				showAlertDialog(getString(R.string.error),
						getString(R.string.error_try_again), "again");
			}
		} else {
			showAlertDialog(getString(R.string.error),
					getString(R.string.error_try_again), "again");
		}
	}

	private void setOnlistener() {
		// 上一个月月日历
		lastMonthBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				monthDateView.once = 0;
				// The returned string becomes the new month key; null or empty leaves mDate
				// unchanged and sends no request.
				String date = monthDateView.onLeftClick();
				if (date != null && !date.equals("")) {
					mDate = date;
					requestMonthStatus();
				}

			}
		});

		// 下一个月月日历
		nextMonthBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				monthDateView.once = 0;
				String date = monthDateView.onRightClick();
				if (date != null && !date.equals("")) {
					mDate = date;
					requestMonthStatus();
				}

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showAlertDialog(String title, String text, final String type) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Nothing is shown, and no listeners are set, when DialogUtils refuses.
		if (DialogUtils.isDialogCanShow(alertDialog, this)) {
			alertDialog.show();
			// The custom layout is set after show(), because AlertDialog installs its own content
			// when first shown and would replace a layout set earlier.
			alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
			alertDialog.getWindow().findViewById(R.id.alert_confirm_btn)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (type.equals("jump")) {
								alertDialog.dismiss();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								WorkCalendarInfo workCalendarInfo = workInfoList
										.get(monthDateView.getmSelDay() - 1);
								bundle.putInt("workStatus",
										workCalendarInfo.getWorkStatus());
								bundle.putInt("month",
										monthDateView.getmSelMonth() + 1);
								bundle.putInt("day", monthDateView.getmSelDay());
								bundle.putInt("year",
										monthDateView.getmSelYear());
								bundle.putString("orderNo",
										workCalendarInfo.getOrderNo());
								bundle.putString("jumpType", "workCalendar");

								YHYYUtils.saveWorkDayId(
										WorkCalendarActivity.this,
										workCalendarInfo.getWorkdayId());

								intent.putExtras(bundle);
								intent.setClass(WorkCalendarActivity.this,
										WorkMainActivity.class);
								startActivity(intent);
							} else if (type.equals("again")) {
								alertDialog.dismiss();
								requestMonthStatus();
							} else {
								alertDialog.dismiss();
							}
						}
					});
			if (type.equals("again")) {
				((TextView) alertDialog.getWindow().findViewById(
						R.id.alert_confirm_btn)).setText(R.string.try_again);
				alertDialog.getWindow().findViewById(R.id.alert_cancel_btn)
						.setVisibility(View.GONE);
			} else if (type.equals("jump")) {
				((TextView) alertDialog.getWindow().findViewById(
						R.id.alert_confirm_btn)).setText(R.string.ok);
				alertDialog.getWindow().findViewById(R.id.alert_cancel_btn)
						.setVisibility(View.GONE);
			}
			((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv))
					.setText(title);
			((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv))
					.setText(text);
		}
	}

	/**
	 * 准备url的地方
	 * 
	 * @param mp
	 *            消息参数
	 * @return URLInfo 请求的URL信息
	 */
	@Override
	protected URLInfo prepareURL(MessageParameter mp)
			throws JSONException {
		URLInfo URL = null;
		// Reads the stored user on every request; the user ID is part of both URLs.
		UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
		String userID = info.getUserID();

		switch (mp.msgType) {
		case MessageType.GET_DRIVER_WORKING_CALENDAR:
			// Fallback month key with no zero padding, so month index 2 gives the suffix "-3".
			if ("".equals(mDate)) {
				mDate = String.valueOf(monthDateView.getmSelYear()) + "-"
						+ String.valueOf(monthDateView.getmSelMonth() + 1);
			}
			URL = OldURLFactory.getInstance().getDriverWorkingCalendar(userID,
					mDate);
			break;
		case MessageType.CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST:
			// Day appended with no padding: mDate followed by "-" and the value of today, for
			// example "-5".
			URL = OldURLFactory.getInstance().checkDriverUploadFeeMonthExist(
					userID, mDate + "-" + today);
			break;
		default:
			break;
		}

		return URL;
	}

	/**
	 * MonthDateView reports "unClickable" when a month button should look disabled; any other
	 * string restores the normal background. Only the background changes here.
	 */
	class ICallBack implements MonthDateView.IcallBack {

		@Override
		public void setLastBackground(String msg) {
			if (msg.equals("unClickable")) {
				lastMonthBtn.setBackgroundResource(R.drawable.btn_unclick_bg);
			} else {
				lastMonthBtn.setBackgroundResource(R.drawable.btn_bg);
			}

		}

		@Override
		public void setNextBackground(String msg) {
			if (msg.equals("unClickable")) {
				nextMonthBtn.setBackgroundResource(R.drawable.btn_unclick_bg);
			} else {
				nextMonthBtn.setBackgroundResource(R.drawable.btn_bg);
			}

		}
	}
}
