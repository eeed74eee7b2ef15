/*
 * Builds a vertical form of ten rows for recording a refuelling, validates it, stores the result
 * as an OilRecord in MapData and submits an OIL_RECORD POST. fillListView creates one row per
 * label and configures each row by its position. isCondition and setOilLiter later find rows again
 * through layout.getChildAt using the same positions, so the order of labels and those indexes
 * must stay in step. Subclasses supply the gas type picker, the title-button action and the action
 * attached to the price and amount fields, which can call setOilLiter to refresh the computed
 * litres. On a successful submit, the mileage parsed during validation becomes the stored last
 * mileage.
 */
package com.torvidex.view.abs.login.oilrecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.dao.UserInfoDao;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.NumberBound;
import com.torvidex.model.entity.OilRecord;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.AutoClearEditText;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.login.historymsg.OilHistoryRecordsActivity;

import org.json.JSONException;

public abstract class OilRecordAbstractActivity extends TemplateActivity {
	private LinearLayout layout;
	private String carNo;
	/**
	 * Set only by isCondition and read in parseResponseData after a successful submit, so it must
	 * be filled before the request is sent.
	 */
	private NumberBound mileage;
	// ListView数据，界面描述文字信息
	private String labels[] = { "车牌号", "*用油类型", "加油升数(自动计算升数)", "*当日油价(元/升)",
			"*加油公里数(公里)", "现金加油金额(元)", "油卡加油金额(元)", "油卡余额(元)", "加油地点", "" };
	// 界面描述文字信息提示信息
	private String hintDesc[] = { "", "请选择用油类型", "", "请输入当日油价", "请输入加油公里数",
			"请输入现金加油金额", "请输入油卡加油金额", "请输入油卡余额", "请输入加油地点", "" };

	/**
	 * 创建Activity，初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面
		setContentView(R.layout.invoice_info);
		// 设置标题
		setViewTitle(R.string.oil_record_title);
		// 设置历史记录
		setButtonTitleAddInfo(R.string.oil_history_record_title,
				this.getButtonTitleAction());
		// 界面总布局
		layout = (LinearLayout) findViewById(R.id.layout);
		// 填充ListView
		fillListView(labels, layout);
	}

	/**
	 * 填充ListView
	 * 
	 * @param labels
	 * @param views
	 */
	private void fillListView(String[] labels, LinearLayout views) {
		// Each iteration builds a fresh row view and resets the visibility of its widgets to a
		// default, which the position switch below then overrides.
		for (int position = 0; position < labels.length; position++) {
			View convertView = getLoginLayoutObject();
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.textViewLabel.setVisibility(TextView.VISIBLE);
			holder.editTextInput.setVisibility(EditText.VISIBLE);
			holder.layoutOne.setVisibility(LinearLayout.VISIBLE);
			holder.textViewMak.setVisibility(TextView.VISIBLE);
			holder.buttonSumimt.setVisibility(Button.GONE);
			holder.layoutPlaceholder.setVisibility(LinearLayout.GONE);
			holder.textViewContent.setVisibility(TextView.GONE);

			// The last label is empty, so the submit row keeps whatever label text the layout
			// gives it; that label is hidden at position 9 anyway.
			if (labels[position].trim().length() != 0) {
				holder.textViewLabel.setText(labels[position]);
			}
			// 设置默认值
			setMarkDigit(holder.editTextInput, ".", 2, null);
			// 设置背景图片
			convertView
					.setBackgroundResource(R.drawable.rounded_corners_null_view);
			// Position 4 (mileage) gets a larger bound with zero decimal places, position 8
			// (location) keeps only the setMarkDigit default, and every other position gets 100000
			// with two decimals. These calls run even for rows whose EditText is hidden
			// afterwards.
			switch (position) {
			case 4: // 加油公里数
				setDataValue(holder.editTextInput, 1000000, ".", 0, null);
				break;
			case 8: // 加油地点
				break;
			default:
				setDataValue(holder.editTextInput, 100000, ".", 2, null);
				break;
			}
			switch (position) {
			case 0: // 车牌号
				// 隐藏EdiText
				holder.editTextInput.setVisibility(EditText.GONE);
				// 显示TextView
				holder.textViewContent.setVisibility(TextView.VISIBLE);
				// 显示车牌号
				PasswordValidatingResponse response = TorviDexApp
						.getTorviDexApp().getValidatingResponse();
				// Without a validating response the method returns before this row or any later
				// one is added, so the layout ends up empty.
				if (response == null) {
					return;
				}
				carNo = response.getPlateNo();
				holder.textViewContent.setText(carNo);
				convertView
						.setBackgroundResource(R.drawable.rounded_corners_up_view);
				break;
			case 1: // 加油类型
				// 隐藏EdiText
				holder.editTextInput.setVisibility(EditText.GONE);
				// 显示TextView
				holder.textViewContent.setVisibility(TextView.VISIBLE);
				convertView
						.setBackgroundResource(R.drawable.view_rounded_mark_null_selector);
				// The subclass decides how the gas type is chosen and writes it into this
				// TextView; isCondition reads it back from row 1.
				selectGasType(convertView, holder.textViewContent);
				break;
			case 2: // 加油升数
				// 隐藏EdiText
				holder.editTextInput.setVisibility(EditText.GONE);
				// 显示TextView
				holder.textViewContent.setVisibility(TextView.VISIBLE);
				// Litres are never typed by the user: setOilLiter replaces this text, and
				// validation parses it back as a float.
				holder.textViewContent.setText("0.00");
				break;
			case 3: // 当日油价
			case 4: // 加油公里数
			case 5: // 现金加油金额
			case 6: // 油卡加油金额
			case 7: // 油卡余额
			case 8: // 加油地点
				holder.editTextInput.setHint(hintDesc[position]);
				// Only the price row and the cash and card amount rows get the litre action,
				// because these are the three inputs of the litre formula in setOilLiter.
				if (position == 3 || position == 5 || position == 6
						|| position == 7) {
					setMarkDigit(holder.editTextInput, ".", 2,
							getLiterAction());
				}
				if (position == 4) {
					holder.editTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);                             
				}
				// 屏蔽特殊字符
				shieldSpecialText(holder.editTextInput);

				// Location is free text, so its input type is switched to text, and the bottom
				// rounded background closes the group of input rows.
				if (position == 8) {
					holder.editTextInput.setInputType(InputType.TYPE_CLASS_TEXT);
				
					// 屏蔽特殊字符
					shieldSpecialText(holder.editTextInput);
					convertView
							.setBackgroundResource(R.drawable.rounded_corners_down_view);
				}
				break;
			case 9: // 提交
				holder.layoutOne.setVisibility(LinearLayout.GONE);
				holder.textViewLabel.setVisibility(TextView.GONE);
				holder.editTextInput.setVisibility(EditText.GONE);
				holder.buttonSumimt.setVisibility(Button.VISIBLE);
				holder.buttonSumimt.setText("确定");
				convertView.setBackgroundColor(Color.TRANSPARENT);
				// The submit button is the only row with a click listener; it triggers validation
				// and the request.
				dealButton(holder.buttonSumimt);
				break;
			default:
				holder.layoutOne.setVisibility(LinearLayout.GONE);
				holder.textViewLabel.setVisibility(TextView.GONE);
				holder.editTextInput.setVisibility(EditText.GONE);
				holder.layoutPlaceholder.setVisibility(LinearLayout.VISIBLE);
				convertView.setBackgroundColor(Color.TRANSPARENT);
				break;
			}
			// Rows are added in position order, which is what makes getChildAt(n) in isCondition
			// and setOilLiter return row n.
			views.addView(convertView);
		}
	}

	/**
	 * 创建一行视图并绑定ViewHolder
	 * 
	 * @return
	 */
	private View getLoginLayoutObject() {
		// 显示图层
		ViewHolder holder = new ViewHolder();
		View convertView = getConvertView(R.layout.oil_record_type);
		holder.textViewLabel = (TextView) convertView
				.findViewById(R.id.textView_label);
		holder.textViewContent = (TextView) convertView
				.findViewById(R.id.textView_content);
		holder.editTextInput = (AutoClearEditText) convertView
				.findViewById(R.id.editText_input);
		holder.editTextInput.setClear(true);
		holder.buttonSumimt = (Button) convertView
				.findViewById(R.id.button_submit);
		holder.layoutPlaceholder = (LinearLayout) convertView
				.findViewById(R.id.layout_placeholder);
		holder.layoutOne = (LinearLayout) convertView
				.findViewById(R.id.layout_1);
		holder.textViewMak = (TextView) convertView
				.findViewById(R.id.textView_mak);
		// The holder is stored as the view's tag, so fillListView, isCondition and setOilLiter
		// reach a row's widgets through getTag instead of repeated lookups.
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * 提交数据
	 * 
	 * @param button
	 */
	private void dealButton(Button button) {

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts only after every check has passed and the record has been
				// placed in MapData.
				if (isCondition()) {
					// 提交
					MessageParameter mp = new MessageParameter();
					mp.msgType = MessageType.OIL_RECORD;
					mp.httpType = OldURLFactory.HTTP_POST;
					processThread(mp);
				}
			}
		});
	}

	/**
	 * 校验输入并保存加油记录
	 * 
	 * @return 是否判断成功
	 */
	private boolean isCondition() {
		// 加油类型
		ViewHolder holderGasType = (ViewHolder) layout.getChildAt(1).getTag();
		String gasType = getText(holderGasType.textViewContent);
		// 加油升数
		ViewHolder holderGasGallon = (ViewHolder) layout.getChildAt(2).getTag();
		String gasGallonStr = getText(holderGasGallon.textViewContent);
		// 当日油价
		ViewHolder holderOilPrice = (ViewHolder) layout.getChildAt(3).getTag();
		String oilPriceStr = getText(holderOilPrice.editTextInput);
		// 加油公里数
		ViewHolder holderMileage = (ViewHolder) layout.getChildAt(4).getTag();
		String mileageStr = getText(holderMileage.editTextInput);
		// 现金加油金额
		ViewHolder holderCash = (ViewHolder) layout.getChildAt(5).getTag();
		String cashStr = getText(holderCash.editTextInput);
		// 油卡加油金额
		ViewHolder holderOilCardAmount = (ViewHolder) layout.getChildAt(6)
				.getTag();
		String oilCardAmountStr = getText(holderOilCardAmount.editTextInput);
		// 油卡余额
		ViewHolder holderCardResidual = (ViewHolder) layout.getChildAt(7)
				.getTag();
		String cResidual = getText(holderCardResidual.editTextInput);
		// 加油地点
		ViewHolder holderLocation = (ViewHolder) layout.getChildAt(8).getTag();
		String location = getText(holderLocation.editTextInput);
		// 判断是否一个空值，当是空值的时候提示用户
		if (oilPriceStr == null || oilPriceStr.trim().length() == 0) {
			DialogUtils.showDialog(this, null, "请输入当日油价");
			return false;
		}
		if (mileageStr == null || mileageStr.trim().length() == 0) {
			DialogUtils.showDialog(this, null, "请输入加油公里数");
			return false;
		}
		// 判断是否一个数值型，当时不是数值的时候提示用户
		NumberBound oilPrice = new NumberBound();
		// A true result from parseFloat or parseInt stops validation, so true means the text was
		// rejected. The checks run in this order and stop at the first failure.
		if (parseFloat(oilPriceStr, oilPrice)) {
			return false;
		}
		NumberBound gasGallon = new NumberBound();
		if (parseFloat(gasGallonStr, gasGallon)) {
			return false;
		}
		mileage = new NumberBound();
		if (parseInt(mileageStr, mileage)) {
			return false;
		}
		// The reading is compared with the last mileage in the local UserInfo record, and only
		// strictly smaller values are rejected: with 5000 stored, an input of 5000 passes and 4999
		// shows the dialog.
		if (mileage.getIntdata() < DaoUtils.getUserInfoDaoInstance(this).queryUserInfo().getLastMileage()) {
			DialogUtils.showDialog(this, null, "加油公里数不能小于上次公里数");
			return false;
		}
		NumberBound cash = new NumberBound();
		if (parseFloat(cashStr, cash)) {
			return false;
		}
		NumberBound cardResidual = new NumberBound();
		if (parseFloat(cResidual, cardResidual)) {
			return false;
		}
		NumberBound oilCardAmount = new NumberBound();
		if (parseFloat(oilCardAmountStr, oilCardAmount)) {
			return false;
		}
		// 实体类设置值
		OilRecord oilRecord = new OilRecord();
		oilRecord.setCardResidual(cardResidual.getFloatdata());
		oilRecord.setCarNo(carNo);
		oilRecord.setCash(cash.getFloatdata());
		oilRecord.setGasGallon(gasGallon.getFloatdata());
		oilRecord.setGasType(gasType);
		oilRecord.setMileage(mileage.getIntdata());
		oilRecord.setOilCardAmount(oilCardAmount.getFloatdata());
		oilRecord.setOilPrice(oilPrice.getFloatdata());
		oilRecord.setDriverID(UserInfoDao.getUserID());
		// 加油地点
		oilRecord.setLocation(location);
		// 全局变量设置值
		MapData.setGeneralInfo("OIL_RECORD", oilRecord);
		return true;
	}

	protected abstract IAction getButtonTitleAction();

	protected abstract void selectGasType(View view, TextView textViewContent);

	/**
	 * Computes litres as (card amount + cash) / price from the current field text, with empty or
	 * unparsable fields counting as 0. For example, cash 100, card 50 and price 7.5 give 20.00.
	 */
	protected final void setOilLiter() {
		ViewHolder holderGasGallon = (ViewHolder) layout.getChildAt(2).getTag();
		TextView content = holderGasGallon.textViewContent;
		// 当日油价
		ViewHolder holderOilPrice = (ViewHolder) layout.getChildAt(3).getTag();
		float oilPrice = getFloatValue(holderOilPrice);
		// 现金加油金额
		ViewHolder holderCash = (ViewHolder) layout.getChildAt(5).getTag();
		float cash = getFloatValue(holderCash);
		// 油卡加油金额
		ViewHolder holderOilCardAmount = (ViewHolder) layout.getChildAt(6)
				.getTag();
		float oilAmount = getFloatValue(holderOilCardAmount);
		float liter = (oilAmount + cash) / oilPrice;
		try {
			// Float division by zero yields infinity or NaN instead of throwing, so a zero price
			// is routed to the catch explicitly, which shows 0.00.
			if (oilPrice == 0) {
				throw new Exception();
			}
			String fStr = String.format("%.2f", liter);
			content.setText(fStr);
		} catch (Exception e) {
			content.setText("0.00");
		}
	}

	private float getFloatValue(ViewHolder holder) {
		float value = 0;
		try {
			// Any parse failure, including an empty field, leaves the value at 0.
			value = Float.parseFloat(holder.editTextInput.getText().toString());
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 解析返回值
	 */
	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		//刷新最后一次公里数
		if (mp.isSuccess && mp.msgType == MessageType.OIL_RECORD) {
			// The stored user record is read again here and updated with the mileage that was
			// validated before the submit.
			UserInfo u = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			u.setLastMileage(mileage.getIntdata());
			DaoUtils.getUserInfoDaoInstance(this).update(u);
			printMessage("操作成功");
			finish();
		}

		switch (mp.msgType) {

		// finish() above is called only for a successful submit (107), not for this history response.
		case MessageType.OIL_HISTORY_TYPE:
			// Opens the history screen whenever an OIL_HISTORY_TYPE response arrives, whatever its
			// success flag.
			Intent intent = new Intent();
			intent.setClass(this, OilHistoryRecordsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 等动升数的响应事件
	 * 
	 * @return
	 */
	protected abstract IAction getLiterAction();

	/**
	 * Holds the widgets of one row; every row has all of them, and fillListView decides which are
	 * visible for each position.
	 */
	private final class ViewHolder {
		public TextView textViewLabel;
		public TextView textViewContent;
		public AutoClearEditText editTextInput;
		public Button buttonSumimt;
		public LinearLayout layoutPlaceholder;
		public LinearLayout layoutOne;
		public TextView textViewMak;
	}

}
