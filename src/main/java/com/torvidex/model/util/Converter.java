package com.torvidex.model.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换工具
 */
public class Converter {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	private Converter() {
	}

	/**
	 * 获取日期是星期几
	 *
	 * @param date 日期
	 * @return "星期一" … "星期日"
	 */
	public static String getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}
}
