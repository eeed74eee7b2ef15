/*
 * A dialog with three NumberPicker wheels for choosing a day, an hour and a minute around a
 * starting date, and reporting the choice as text. The caller passes the start through initDate
 * before the dialog is shown. onCreate then builds the wheels in init, and each wheel's listener
 * writes its value into the shared Calendar mDate and the mHour, mMinute and minuteChoice fields.
 * The day wheel is recentred on mDate after every change. Pressing OK formats those fields through
 * getData and passes the string to the registered OnDateTimeChangedListener before dismissing,
 * while Cancel only dismisses.
 */
package com.torvidex.model.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;

import java.util.Calendar;
import java.util.Date;

import net.simonvt.numberpicker.NumberPicker;

@TargetApi(11)
public class TimePickerDialog extends Dialog implements View.OnClickListener{
	private Button ok,canel;
	private Calendar mDate;
	private int mHour;
	private int mMinute;
	private NumberPicker mDateSpinner;
	private NumberPicker mHourSpinner;
	private NumberPicker mMinuteSpinner;
	private TextView titleText;
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	private MyLogger logger=MyLogger.getLogger(this.getClass().getSimpleName());
	/**
	 * Seven day labels, where index 3 is always the day held in mDate; updateDateControl rebuilds
	 * them.
	 */
	private String[] mDateDisplayValues = new String[7];

	/**
	 * Two-digit labels "00" to "59", indexed by minute.
	 */
	private String[] mMinuteValues = new String[60];

	/**
	 * Minute text used in the result string, kept in step with the minute wheel.
	 */
	private  String minuteChoice="00";//分钟

	Date mInitDate;
	private int hourLimit = 2;
	/**
	 * When true, init takes time from the start date; when false, from the current clock.
	 */
	private boolean isLimit = true;
	long time=System.currentTimeMillis();
	/**
	 * Hides the hour and minute wheels, but getData still appends the hour and minute of the start
	 * date.
	 */
	boolean dateOnly=false;
	public TimePickerDialog(Context context) {
		super(context, R.style.NumberPicker);
	
	}
	
	public TimePickerDialog(Context context, int hour) {
		super(context, R.style.NumberPicker);
		hourLimit = hour;
	}
	
	public TimePickerDialog(Context context, int themeResId, int hour) {
		super(context, themeResId);
		hourLimit = hour;
	}
	
	public TimePickerDialog(Context context, int hour, boolean isLimit) {
		super(context, R.style.NumberPicker);
		hourLimit = hour;
		this.isLimit = isLimit;
	}
	
	public TimePickerDialog(Context context,boolean dateOnly){
		super(context, R.style.NumberPicker);
		this.dateOnly=dateOnly;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timepicker_dialog);
		titleText=(TextView) findViewById(R.id.np_title);
		ok=(Button) findViewById(R.id.np_ok);
		canel=(Button) findViewById(R.id.np_cancel);
		ok.setOnClickListener(this);
		canel.setOnClickListener(this);
		// init must run after setContentView because it looks up the wheels in the inflated
		// layout, and the dateOnly hiding below uses the spinners that init assigns.
		init();

		if(dateOnly){
			mHourSpinner.setVisibility(View.GONE);
			mMinuteSpinner.setVisibility((View.GONE));
		}
		// Goes through the overridden setTitle, which writes to the title view found above.
		setTitle("时间");
	}
	
	/**
	 * Must be called before the dialog is first shown, because init reads mInitDate when onCreate
	 * runs.
	 */
	public void initDate(Date date){
		this.mInitDate = date;
	}
	
	private void init(){
		 for (int i = 0; i < 60; i++) {
			mMinuteValues[i] = String.format("%02d", i);//分钟
		}

		
		if (mDate != null) {
			mDate = null;
		}
		mDate = Calendar.getInstance();
		mDate.setTime(mInitDate);
		if (isLimit) {
			time = mDate.getTimeInMillis();
		} else{
			time = System.currentTimeMillis();
		}
		mHour = mDate.get(Calendar.HOUR_OF_DAY);     //获取当前日历对象的小时数；
		mMinute = mDate.get(Calendar.MINUTE);    //获取当前日历对象的分钟数；
        // Today's label in the same format that updateDateControl uses, so it must be set before
        // that method first runs just below; a day label that matches it is shown as today.
        isDataString=(String) DateFormat.format(" MM月dd日 EE ", new Date()); 

        mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
        mDateSpinner.setMaxValue(6);
        mDateSpinner.setMinValue(0);
        updateDateControl();
        mDateSpinner.setFocusable(true);
        mDateSpinner.setFocusableInTouchMode(true);
        mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setMaxValue(mMinuteValues.length - 1);
        mMinuteSpinner.setMinValue(0);
        logger.d(mMinute+"--------------------"+Math.ceil(mMinute/5.0), new Object[0]);
        // The label at index mMinute parses back to mMinute, so the wheel starts on the start
        // date's minute.
        mMinuteSpinner.setValue(Integer.parseInt(mMinuteValues[mMinute]));              
        minuteChoice=mMinuteValues[mMinute];
        // The minute spinner covers every minute from 0 to 59, so the initial minute is kept as
        // it is and the hour only moves if the minute were to reach a full hour.
        if(mMinute>=mMinuteValues.length){//满一小时则小时加一；
        	mDate.add(Calendar.HOUR_OF_DAY, 1);
        	mHour =mDate.get(Calendar.HOUR_OF_DAY);
        	mHourSpinner.setValue(mHour);
        }
        mMinuteSpinner.setDisplayedValues(mMinuteValues);
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
	}
	private NumberPicker.OnValueChangeListener mOnDateChangedListener =  new NumberPicker.OnValueChangeListener() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Moves the date by the scroll distance: going from index 3 to 5 adds two days, then
			// updateDateControl relabels around the new day and puts the wheel back on 3.
			mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			mDate.getTimeInMillis();
			updateDateControl();
		}
	};
	
	private NumberPicker.OnValueChangeListener mOnHourChangedListener =  new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDate.set(Calendar.HOUR_OF_DAY, newVal);
			// getTimeInMillis makes the calendar recompute its fields after the set call.
			mDate.getTimeInMillis();
			mHour = mHourSpinner.getValue();
		}
	};
	
	private NumberPicker.OnValueChangeListener mOndayChangedListener =  new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			if(newVal == 1){
				mHourSpinner.setValue(12);
				mHour = 12;
			}else{
				mHourSpinner.setValue(0);
				mHour = 0;
			}
			mDate.set(Calendar.HOUR_OF_DAY, mHour);
			mDate.getTimeInMillis();
		}
	};
	
	
	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener =  new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			logger.d(newVal, new Object[0]);
			mDate.set(Calendar.MINUTE, newVal);
			// Both set calls store the same minute, since label newVal parses back to newVal.
			minuteChoice=mMinuteValues[newVal];
			mDate.set(Calendar.MINUTE, Integer.valueOf(minuteChoice));
			mDate.getTimeInMillis();
			mMinute = mMinuteSpinner.getValue();
		}
	};
	
	private String isDataString;
	/**
	 * Fills the seven labels with the days from three before to three after mDate: cal starts four
	 * days back and adds one before each format, so index 3 is mDate itself.
	 */
	private void updateDateControl() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDate.getTimeInMillis());  
		cal.add(Calendar.DAY_OF_YEAR,-4 );  
		// Clearing first makes the picker accept the same array instance again and redraw its
		// labels.
		mDateSpinner.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {  
		    cal.add(Calendar.DAY_OF_YEAR, 1);  
		    mDateDisplayValues[i] = (String) DateFormat.format(" MM月dd日 EE ", cal);
		    // A label equal to today's text is replaced by the today marker plus the weekday.
		    if((isDataString).equals(mDateDisplayValues[i])||isDataString==mDateDisplayValues[i]){
		    	mDateDisplayValues[i] = "     今天     "+(String) DateFormat.format("EE ",cal);
		    }
		}
			
        mDateSpinner.setDisplayedValues(mDateDisplayValues);
        // Recentres the wheel so that up to three days can be scrolled either way again.
        mDateSpinner.setValue(3);
        mDateSpinner.invalidate();
       
    }
	
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}
	
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged2(String date);
	}
	private void onDateTimeChanged(){
		if(mOnDateTimeChangedListener != null){
			mOnDateTimeChangedListener.onDateTimeChanged2(getData());
		}
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm" from mDate's date, mHour and minuteChoice; Calendar months count
	 * from 0, so month index 2 is written as "03".
	 */
	private String getData(){
		String mMonthString,mDayString;
		int mMonth = mDate.get(Calendar.MONTH)+1;
		int mDay = mDate.get(Calendar.DAY_OF_MONTH);
		mMonthString=String.format("%02d", mMonth);
		mDayString=String.format("%02d", mDay );
		String mMinuteString = String.format("%02d",mMinute);
		String mHourString = String.format("%02d", mHour);
		return mDate.get(Calendar.YEAR)+"-"+mMonthString+"-"+mDayString+" "+mHourString+":"+minuteChoice;
	}
	@Override
	public void setTitle(CharSequence title) {
		// titleText is assigned in onCreate, so this only works once the layout has been set.
		titleText.setText(title);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.np_cancel:
			dismiss();
			break;
		case R.id.np_ok:
			// The listener gets the string before dismiss, while mDate and the fields still hold
			// the choice.
			onDateTimeChanged();
			dismiss();
			break;
		default:
			break;
		}
	}
}
