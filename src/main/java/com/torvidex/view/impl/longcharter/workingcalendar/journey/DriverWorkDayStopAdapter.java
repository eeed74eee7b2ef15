package com.torvidex.view.impl.longcharter.workingcalendar.journey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 行程中途停靠点列表。每行显示一个停靠点，点“修改”打开 FillJourneyActivity（type "pitStop"，
 * extra "info" 为该停靠点），由它决定能否提交（已完成的行程或从工作记录进入时只能查看）。
 */
public class DriverWorkDayStopAdapter extends BaseAdapter {

	private static final String NO_DATA = "无记录";

	private Context mContext;
	private String mJumpType;
	/**
	 * setList may set this to null; getCount treats null as an empty list.
	 */
	private List<GetDriverWorkingStopByWorkInfo> list = new LinkedList<GetDriverWorkingStopByWorkInfo>();
	private int mYear;
	private int mMonth;
	private int mDay;

	public DriverWorkDayStopAdapter(Context context, String jumpType) {
		this.mContext = context;
		this.mJumpType = jumpType;
	}

	/**
	 * Keeps the caller's list; the caller calls notifyDataSetChanged afterwards.
	 */
	public void setList(List<GetDriverWorkingStopByWorkInfo> list) {
		this.list = list;
	}

	/**
	 * The work day, passed on unchanged as the "year", "month" and "day" extras.
	 */
	public void setDate(int year, int month, int day) {
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_work_day_stop, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_stop_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_stop_time);
			viewHolder.location = (TextView) convertView.findViewById(R.id.tv_stop_location);
			viewHolder.mileage = (TextView) convertView.findViewById(R.id.tv_stop_mileage);
			viewHolder.toll = (TextView) convertView.findViewById(R.id.tv_stop_toll);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_stop_amount);
			viewHolder.edit = (Button) convertView.findViewById(R.id.btn_edit_stop);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final GetDriverWorkingStopByWorkInfo info = list.get(position);
		// Stops are numbered from 1.
		viewHolder.title.setText(String.format(mContext.getString(R.string.stop_item_title), position + 1));
		if (info == null) {
			viewHolder.time.setText(NO_DATA);
			viewHolder.location.setText(NO_DATA);
			viewHolder.mileage.setText(NO_DATA);
			viewHolder.toll.setText(NO_DATA);
			viewHolder.amount.setText(NO_DATA);
			viewHolder.edit.setOnClickListener(null);
			return convertView;
		}
		viewHolder.time.setText(notNull(info.getStrStopDate()));
		viewHolder.location.setText(notNull(info.getStopLocation()));
		viewHolder.mileage.setText(notNull(info.getStopMileage()));
		viewHolder.toll.setText(notNull(info.getTollAmount()));
		viewHolder.amount.setText(notNull(info.getStopAmount()));

		// Set again on every bind, so a recycled row opens its current stop.
		viewHolder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type", "pitStop");
				bundle.putInt("year", mYear);
				bundle.putInt("month", mMonth);
				bundle.putInt("day", mDay);
				bundle.putString("jumpType", mJumpType);
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				intent.setClass(mContext, FillJourneyActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private String notNull(String text) {
		return TextUtils.isEmpty(text) ? NO_DATA : text;
	}

	private String notNull(Double value) {
		return value == null ? NO_DATA : String.valueOf(value);
	}

	final static class ViewHolder {
		TextView title;
		TextView time;
		TextView location;
		TextView mileage;
		TextView toll;
		TextView amount;
		Button edit;
	}
}
