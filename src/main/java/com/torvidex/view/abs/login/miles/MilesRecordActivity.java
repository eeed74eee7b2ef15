/*
 * Collects a current odometer reading and a reason for using the vehicle, checks the reading
 * against the mileage held in the app's validating response, and submits both as a MILES_RECORD
 * POST. A click validates the two fields and stores the parsed number in intMiles before
 * processThread runs. prepareURL then re-reads the raw field text and combines it with the driver
 * and plate numbers to build the request. On success, parseResponseData uses intMiles to persist
 * the new last mileage.
 */
package com.torvidex.view.abs.login.miles;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

public class MilesRecordActivity extends TemplateActivity {

	private EditText editTextMiles;
	private EditText editTextReason;
	/**
	 * Written by the click handler just before the request is sent and read in parseResponseData,
	 * so it carries the submitted value across the asynchronous round trip.
	 */
	private int intMiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miles_record);
		setViewTitle(R.string.MILE_RECORD);
		editTextMiles = (EditText) this.findViewById(R.id.editTextMiles);
		editTextReason = (EditText) this.findViewById(R.id.editTextReason);
		TextView textViewCurrentMiles = (TextView) this
				.findViewById(R.id.textViewCurrentMiles);
		// Shows the mileage from the validating response, which is the same figure the click
		// handler compares the new reading against.
		textViewCurrentMiles.setText("上次记录公里数: "
				+ TorviDexApp.getTorviDexApp().getValidatingResponse()
						.getMileage() + " 公里");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		Button buttonSubmitMiles = (Button) this
				.findViewById(R.id.buttonSubmitMiles);
		buttonSubmitMiles
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String miles = editTextMiles.getText().toString()
								.trim();
						String reason = editTextReason.getText().toString()
								.trim();
						// The check runs on trimmed text, so input made only of spaces counts as
						// empty.
						if (miles.equals("")) {
							DialogUtils.showToast(MilesRecordActivity.this,
									"请输入当前公里数");
							return;
						}

						if (reason.equals("")) {
							DialogUtils
									.showToast(MilesRecordActivity.this, "请输入用车原因");
							return;
						}

						int lastMileage = TorviDexApp.getTorviDexApp().getValidatingResponse().getMileage();
						intMiles = 0;
						try {
							// parseInt accepts an optional sign but no decimals or grouping, so
							// "12.5" or "1,200" land in the catch; values beyond the int range
							// fail here as well.
							intMiles = Integer.parseInt(miles);
						} catch (Exception e) {
							DialogUtils.showToast(MilesRecordActivity.this, "公里数必须为数字");
							return;
						}
						// Equal readings are rejected too: with a last mileage of 1200, an input
						// of 1200 stops here and 1201 goes on to the submit.
						if (lastMileage >= intMiles) {
							printMessage("用车公里数不能小于上次公里数,上次公里数为："+lastMileage);
							return;
						}

						MessageParameter mp = new MessageParameter();
						mp.msgType = MessageType.MILES_RECORD;
						mp.httpType = OldURLFactory.HTTP_POST;
						processThread(mp);
					}
				});
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch (mp.msgType) {
		case MessageType.MILES_RECORD:
			String msg;
			// On success, both the app data source and the stored UserInfo row receive intMiles
			// before the activity finishes.
			if (mp.isSuccess) {
				msg = "提交成功";
				// 提交成功，保存最后一次公里数
				TorviDexApp.getTorviDexApp().getDataSource()
						.saveLastMile(intMiles);
				//保存最后一次的公里数量
				UserInfo u = TorviDexApp.getUserInfo();
				u.setLastMileage(intMiles);
				DaoUtils.getUserInfoDaoInstance(this).update(u);
				//提交成功，页面关闭
				finish();
			} else {
				msg = "提交失败";
			}
			// The toast is shown after finish() has been called, still using this activity as its
			// context.
			DialogUtils.showToast(MilesRecordActivity.this, msg);
			break;

		default:
			break;
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.MILES_RECORD:
			PasswordValidatingResponse response = TorviDexApp.getTorviDexApp()
					.getValidatingResponse();
			// The request is built from the field text rather than from intMiles, so it sends the
			// trimmed string as typed, for example "01201" rather than 1201.
			String miles = editTextMiles.getText().toString().trim();
			String reason = editTextReason.getText().toString().trim();
			URL = OldURLFactory.getInstance().prepareURLForMilesRecord(
					response.getDriverNo(), response.getPlateNo(), miles,
					reason);
			break;

		default:
			break;
		}
		return URL;
	}
}
