/*
 * Shows a driver's schedule records as list rows, one row per DriverScheduleMdl, and reuses row
 * views through a ViewHolder kept in each row's tag. setList supplies the records and setDate the
 * date; both are read when a click happens, not when the row is bound. Tapping a row saves its
 * schedule code through YHYYUtils and opens JourneyMainActivity with the date and jump type as
 * extras. The signature and photo buttons put the row's record on the tapped button's tag and pass
 * that button to the DriverJourneyClickListener, which must be non-null because it is called
 * without a check.
 */
package com.torvidex.view.impl.longcharter.workingcalendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.torvidex.view.impl.longcharter.workingcalendar.journey.JourneyMainActivity;

import java.util.LinkedList;
import java.util.List;

public class DriverJourneyAdapter extends BaseAdapter {

	/**
	 * Placeholder that the one-argument setNotNullText returns for a null or empty string.
	 */
	private static final String NO_DATA = "无记录";
	/**
	 * Starts empty; setList may swap in null, which getCount reports as zero rows.
	 */
	private List<DriverScheduleMdl> list = new LinkedList<DriverScheduleMdl>();
	private Context mContext;
	/**
	 * Year, month and day stay 0 until setDate is called; they are read only when a row is
	 * clicked.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Passed through unchanged as the "jumpType" extra.
	 */
	private String mJumpType;
	private DriverJourneyClickListener driverJourneyClickListener;

	public DriverJourneyAdapter(Context context, String jumpType,
			DriverJourneyClickListener driverJourneyClickListener) {
		this.driverJourneyClickListener = driverJourneyClickListener;
		this.mJumpType = jumpType;
		this.mContext = context;
	}

	/**
	 * Returns the field itself, so edits made through it show up on the next redraw.
	 */
	public List<DriverScheduleMdl> getList() {
		return list;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do that to refresh the rows.
	 */
	public void setList(List<DriverScheduleMdl> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * Values are stored as given, with no month offset applied.
	 */
	public void setDate(int year, int month, int day) {
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflates only when there is no recycled row, and keeps the holder in the tag so
		// findViewById runs once per row view.
		if (convertView == null) {
			// attachToRoot is false because the list view adds the row to its parent itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.journey_item_adapter, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setDataBind(viewHolder, position);

		return convertView;
	}

	/**
	 * 根据行程号绑定不同的数据
	 * 
	 * @Description
	 * @param viewHolder
	 * @param position
	 * @return void
	 */
	private void setDataBind(ViewHolder viewHolder, int position) {
		// Assumes position is inside the list; the guard only protects against a null or empty
		// list.
		if (list != null && list.size() > 0) {
			final DriverScheduleMdl driverScheduleMdl = list.get(position);
			viewHolder.journeyNo.setText(driverScheduleMdl.getScheduleCode());
			// The label uses a 1-based number, so position 0 is shown as journey 1.
			viewHolder.myJourney.setText(String.format(
					mContext.getString(R.string.my_journey), position + 1));

			// Null or empty dates and amounts show NO_DATA instead of a blank.
			viewHolder.tvStartTimeContent.setText(setNotNullText(driverScheduleMdl
					.getStrStartDate()));
			viewHolder.tvEndTimeContext.setText(setNotNullText(driverScheduleMdl
					.getStrUnloadDate()));
			// Mileages skip the placeholder and show their string value directly.
			viewHolder.tvStartMileageContent.setText(String
					.valueOf(driverScheduleMdl.getStartMileage()));
			viewHolder.tvEndMileageContent.setText(String
					.valueOf(driverScheduleMdl.getUnloadMileage()));
			viewHolder.tvRoadTollContent.setText(setNotNullText(driverScheduleMdl
					.getTollAmount()));
			viewHolder.tvParkingFeeContext.setText(setNotNullText(driverScheduleMdl
					.getStopAmount()));

			// Listeners are set again on every bind because a recycled row may still hold
			// listeners for another record; each one captures this bind's final model.
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A rapid repeat tap only shows a toast and does nothing else.
					if (UEUtil.isFastDoubleClick()) {
						ToastUtil.makeText("亲，点的慢一点");
						return;
					} else {
						Intent intent = new Intent();
						// The schedule code is saved through YHYYUtils, not put in the bundle,
						// which carries only the date and jump type.
						YHYYUtils.saveScheduleCode(mContext,
								driverScheduleMdl.getScheduleCode());
						Bundle bundle = new Bundle();
						bundle.putInt("year", mYear);
						bundle.putInt("month", mMonth);
						bundle.putInt("day", mDay);
						bundle.putString("jumpType", mJumpType);
						intent.putExtras(bundle);
						intent.setClass(mContext, JourneyMainActivity.class);
						mContext.startActivity(intent);
					}
				}
			});

			viewHolder.btnSignature.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UEUtil.isFastDoubleClick()) {
						ToastUtil.makeText("亲，点的慢一点");
						return;
					} else {
						// The record goes on the clicked view's tag so the listener can read it
						// from the view alone.
						v.setTag(driverScheduleMdl);
						driverJourneyClickListener.onClickSignature(v);
					}
				}
			});

			viewHolder.btnTakePhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UEUtil.isFastDoubleClick()) {
						ToastUtil.makeText("亲，点的慢一点");
						return;
					} else {
						v.setTag(driverScheduleMdl);
						driverJourneyClickListener.onClickTakePhoto(v);
					}
				}
			});
		}

	}

	/**
	 * Returns old unless it is null or empty, in which case it returns replace.
	 */
	private String setNotNullText(String old, String replace) {
		if (!TextUtils.isEmpty(old)) {
			return old;
		} else {
			return replace;
		}
	}

	private String setNotNullText(String old) {
		if (TextUtils.isEmpty(old)) {
			return NO_DATA;
		} else {
			return old;
		}
	}

	/**
	 * Caches the child views of one inflated journey_item_adapter row.
	 */
	class ViewHolder {
		TextView myJourney;
		TextView journeyNo;
		RelativeLayout layout;

		// 每个ViewHolder的拍照Button
		Button btnTakePhoto;
		// 每个ViewHolder的签名Button
		Button btnSignature;

		View rootView;
		TextView tvStartTimeContent;
		TextView tvEndTimeContext;
		TextView tvStartMileageContent;
		TextView tvEndMileageContent;
		TextView tvRoadTollContent;
		TextView tvParkingFeeContext;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.tvStartTimeContent = (TextView) rootView
					.findViewById(R.id.tv_start_time_content);
			this.tvEndTimeContext = (TextView) rootView
					.findViewById(R.id.tv_end_time_context);
			this.tvStartMileageContent = (TextView) rootView
					.findViewById(R.id.tv_start_mileage_content);
			this.tvEndMileageContent = (TextView) rootView
					.findViewById(R.id.tv_end_mileage_content);
			this.tvRoadTollContent = (TextView) rootView
					.findViewById(R.id.tv_road_toll_content);
			this.tvParkingFeeContext = (TextView) rootView
					.findViewById(R.id.tv_parking_fee_context);
			this.btnTakePhoto = (Button) rootView
					.findViewById(R.id.btn_take_photo);

            this.myJourney = (TextView) rootView.findViewById(R.id.my_journey_tv);
            this.journeyNo = (TextView) rootView.findViewById(R.id.journey_no_tv);

            this.layout = (RelativeLayout) rootView.findViewById(R.id.journey_item_ll);
            this.btnSignature = (Button) rootView.findViewById(R.id.btn_signature);
            this.btnTakePhoto = (Button) rootView.findViewById(R.id.btn_take_photo);
		}
	}

	/**
	 * Implemented by the host; each method receives the tapped button, with its DriverScheduleMdl
	 * set as the tag.
	 */
	public interface DriverJourneyClickListener {
		void onClickSignature(View view);

		void onClickTakePhoto(View view);
	}
}
