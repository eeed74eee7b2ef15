package com.torvidex.view.impl.longcharter.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.torvidex.model.entity.WorkCalendarInfo;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 长包车工作日历：一个月的日期格子（周日开头，7 列，最多 6 行），画在 Canvas 上。
 * <p>
 * Each day is coloured by its WorkCalendarInfo (the list is read at day - 1, the same way
 * WorkCalendarActivity reads it): 2 on duty, 3 finished, 4 rest day. Today gets a red ring and the
 * tapped day a blue frame. The month can move at most three months either way from the current
 * month; at each end the matching IcallBack method gets "unClickable".
 */
public class MonthDateView extends View {

	/**
	 * Value handed to IcallBack when a month button has reached its end.
	 */
	public static final String UN_CLICKABLE = "unClickable";
	public static final String CLICKABLE = "clickable";

	/**
	 * 最多可前后翻动的月数
	 */
	private static final int MAX_MONTH_OFFSET = 3;
	private static final int NUM_COLUMNS = 7;
	private static final int NUM_ROWS = 6;
	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	private static final int STATUS_ON_DUTY = 2;
	private static final int STATUS_FINISHED = 3;
	private static final int STATUS_REST = 4;

	/**
	 * Set by the screen once the month's work days have arrived. Until then a tap on today only
	 * reports isUpdateBefore(true) and the screen shows its incomplete-record alert.
	 */
	public boolean isTodayClickable = false;

	/**
	 * 0 asks the next draw to refresh the title and the month buttons once; the draw sets it to 1.
	 * The screen sets it back to 0 before changing the month.
	 */
	public int once = 0;

	private List<WorkCalendarInfo> daysHasThingList = new LinkedList<WorkCalendarInfo>();
	private TextView textView;
	private IcallBack callBack;
	private DateClick dateClick;

	/**
	 * Month shown: year and 0-based month. mSelDay is the tapped day of that month.
	 */
	private int mSelYear;
	private int mSelMonth;
	private int mSelDay;
	private boolean hasSelection = false;
	/**
	 * Months away from the current month, within -MAX_MONTH_OFFSET..MAX_MONTH_OFFSET.
	 */
	private int monthOffset = 0;

	private Paint paint;
	private DisplayMetrics displayMetrics;
	private int columnSize;
	private int rowSize;
	private int headerSize;
	private float downX;
	private float downY;
	private int touchSlop;

	public MonthDateView(Context context) {
		this(context, null);
	}

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayMetrics = getResources().getDisplayMetrics();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		mSelYear = calendar.get(Calendar.YEAR);
		mSelMonth = calendar.get(Calendar.MONTH);
		mSelDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Square day cells plus a shorter week-name row.
			height = width / NUM_COLUMNS * NUM_ROWS + (int) sp(30);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (once == 0) {
			once = 1;
			refreshTitleAndButtons();
		}

		columnSize = getWidth() / NUM_COLUMNS;
		headerSize = Math.min((int) sp(30), getHeight() / (NUM_ROWS + 1));
		rowSize = (getHeight() - headerSize) / NUM_ROWS;
		if (columnSize <= 0 || rowSize <= 0) {
			return;
		}

		drawWeekNames(canvas);

		Calendar today = Calendar.getInstance(Locale.CHINA);
		int monthDays = getMonthDays(mSelYear, mSelMonth);
		int firstColumn = getFirstDayColumn(mSelYear, mSelMonth);
		float radius = Math.min(columnSize, rowSize) * 0.4f;

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(sp(16));
		for (int day = 1; day <= monthDays; day++) {
			int cell = firstColumn + day - 1;
			int column = cell % NUM_COLUMNS;
			int row = cell / NUM_COLUMNS;
			float centerX = column * columnSize + columnSize / 2f;
			float centerY = headerSize + row * rowSize + rowSize / 2f;

			int statusColor = getStatusColor(day);
			if (statusColor != 0) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(statusColor);
				canvas.drawCircle(centerX, centerY, radius, paint);
			}

			boolean isToday = mSelYear == today.get(Calendar.YEAR) && mSelMonth == today.get(Calendar.MONTH)
					&& day == today.get(Calendar.DAY_OF_MONTH);
			if (isToday) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(sp(2));
				paint.setColor(Color.RED);
				canvas.drawCircle(centerX, centerY, radius, paint);
			}

			if (hasSelection && day == mSelDay) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(sp(2));
				paint.setColor(Color.parseColor("#2D7BE5"));
				canvas.drawRect(column * columnSize + sp(2), headerSize + row * rowSize + sp(2),
						(column + 1) * columnSize - sp(2), headerSize + (row + 1) * rowSize - sp(2), paint);
			}

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(statusColor != 0 ? Color.WHITE : (isToday ? Color.RED : Color.parseColor("#333333")));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(String.valueOf(day), centerX, centerY - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	private void drawWeekNames(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(sp(14));
		paint.setColor(Color.parseColor("#999999"));
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < NUM_COLUMNS; i++) {
			canvas.drawText(WEEK_NAMES[i], i * columnSize + columnSize / 2f,
					headerSize / 2f - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	/**
	 * 0 means no colour for this day.
	 */
	private int getStatusColor(int day) {
		if (daysHasThingList == null || day - 1 >= daysHasThingList.size()) {
			return 0;
		}
		WorkCalendarInfo info = daysHasThingList.get(day - 1);
		if (info == null) {
			return 0;
		}
		switch (info.getWorkStatus()) {
		case STATUS_ON_DUTY:
			return Color.parseColor("#FF9800");
		case STATUS_FINISHED:
			return Color.parseColor("#4CAF50");
		case STATUS_REST:
			return Color.parseColor("#9E9E9E");
		default:
			return 0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			float upY = event.getY();
			// Only a tap counts, not a slide.
			if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
				performClick();
				doClickAction(upX, upY);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Finds the day under (x, y). A cell outside this month's days does nothing.
	 */
	private void doClickAction(float x, float y) {
		if (columnSize <= 0 || rowSize <= 0 || y < headerSize) {
			return;
		}
		int row = (int) ((y - headerSize) / rowSize);
		int column = (int) (x / columnSize);
		if (row >= NUM_ROWS || column >= NUM_COLUMNS) {
			return;
		}
		int day = row * NUM_COLUMNS + column - getFirstDayColumn(mSelYear, mSelMonth) + 1;
		if (day < 1 || day > getMonthDays(mSelYear, mSelMonth)) {
			return;
		}
		mSelDay = day;
		hasSelection = true;
		invalidate();

		Calendar today = Calendar.getInstance(Locale.CHINA);
		boolean isToday = mSelYear == today.get(Calendar.YEAR) && mSelMonth == today.get(Calendar.MONTH)
				&& day == today.get(Calendar.DAY_OF_MONTH);
		if (dateClick != null) {
			dateClick.isUpdateBefore(isToday);
			// Today, once the month's data is in, goes on to the check for last month's fee.
			if (isToday && isTodayClickable) {
				dateClick.isUpdateLastMonth(day);
			}
		}
	}

	/**
	 * 上一个月。Returns the new month as "yyyy-MM", or "" when already three months back.
	 */
	public String onLeftClick() {
		if (monthOffset <= -MAX_MONTH_OFFSET) {
			return "";
		}
		monthOffset--;
		if (mSelMonth == 0) {
			mSelMonth = 11;
			mSelYear--;
		} else {
			mSelMonth--;
		}
		onMonthChanged();
		return getMonthText();
	}

	/**
	 * 下一个月。Returns the new month as "yyyy-MM", or "" when already three months ahead.
	 */
	public String onRightClick() {
		if (monthOffset >= MAX_MONTH_OFFSET) {
			return "";
		}
		monthOffset++;
		if (mSelMonth == 11) {
			mSelMonth = 0;
			mSelYear++;
		} else {
			mSelMonth++;
		}
		onMonthChanged();
		return getMonthText();
	}

	/**
	 * The old month's work days no longer apply; the screen passes the new month's list when it
	 * arrives.
	 */
	private void onMonthChanged() {
		hasSelection = false;
		isTodayClickable = false;
		daysHasThingList = new LinkedList<WorkCalendarInfo>();
		int monthDays = getMonthDays(mSelYear, mSelMonth);
		if (mSelDay > monthDays) {
			mSelDay = monthDays;
		}
		invalidate();
	}

	private String getMonthText() {
		return String.format(Locale.CHINA, "%04d-%02d", mSelYear, mSelMonth + 1);
	}

	private void refreshTitleAndButtons() {
		if (textView != null) {
			textView.setText(String.format(Locale.CHINA, "%d年%d月", mSelYear, mSelMonth + 1));
		}
		if (callBack != null) {
			callBack.setLastBackground(monthOffset <= -MAX_MONTH_OFFSET ? UN_CLICKABLE : CLICKABLE);
			callBack.setNextBackground(monthOffset >= MAX_MONTH_OFFSET ? UN_CLICKABLE : CLICKABLE);
		}
	}

	private static int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Column of the 1st: 0 for Sunday … 6 for Saturday.
	 */
	private static int getFirstDayColumn(int year, int month) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics);
	}

	/**
	 * The list is read at day - 1. A null list clears the colours.
	 */
	public void setDaysHasThingList(List<WorkCalendarInfo> daysHasThingList) {
		this.daysHasThingList = daysHasThingList != null ? daysHasThingList : new LinkedList<WorkCalendarInfo>();
		invalidate();
	}

	/**
	 * 显示年月的标题（如 “2026年12月”）
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
		once = 0;
		invalidate();
	}

	public void setCallBack(IcallBack callBack) {
		this.callBack = callBack;
		once = 0;
		invalidate();
	}

	public void setDateClick(DateClick dateClick) {
		this.dateClick = dateClick;
	}

	public int getmSelYear() {
		return mSelYear;
	}

	/**
	 * 0-based, as Calendar.MONTH.
	 */
	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	/**
	 * 日期点击
	 */
	public interface DateClick {
		/**
		 * A day was tapped; isToday tells whether it is today.
		 */
		void isUpdateBefore(boolean isToday);

		/**
		 * Today was tapped after the month's data arrived: check last month's fee first.
		 */
		void isUpdateLastMonth(int day);
	}

	/**
	 * 上/下月按钮状态，参数为 "unClickable" 或 "clickable"
	 */
	public interface IcallBack {
		void setLastBackground(String msg);

		void setNextBackground(String msg);
	}
}
