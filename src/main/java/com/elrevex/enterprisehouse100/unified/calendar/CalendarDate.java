/*
 * Turns a year, month and day into a real date and keeps ready-made text forms of it. Every
 * constructor and setDay go through set, which lets Calendar roll days that fall outside the month
 * into the neighbouring months before the fields and strings are filled. dayDiff and compare count
 * whole days between two dates.
 */
package com.elrevex.enterprisehouse100.unified.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历中的一天（月份从1开始），带常用的格式化文本
 */
public class CalendarDate implements Serializable {

	public int year;
	public int month;
	public int day;
	public String yyyy_MM_dd;
	public String yyyyMMdd;
	public String MM_dd;
	public String month_day;
	public boolean isSelect;

	/** 今天 */
	public CalendarDate() {
		this(Calendar.getInstance());
	}

	public CalendarDate(Calendar calendar) {
		this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
	}

	public CalendarDate(int year, int month, int day) {
		set(year, month, day);
	}

	/** 设定日期；超出当月的天数顺延到后面的月份 */
	private void set(int year, int month, int day) {
		// Starting from day 1 and adding day - 1 days rolls overflow along: month 1 with day 32
		// ends as month 2, day 1, and day 0 ends as the last day of the month before.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		calendar.add(Calendar.DATE, day - 1);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DATE);
		yyyy_MM_dd = String.format(Locale.US, "%04d-%02d-%02d", this.year, this.month, this.day);
		yyyyMMdd = String.format(Locale.US, "%04d%02d%02d", this.year, this.month, this.day);
		MM_dd = String.format(Locale.US, "%02d-%02d", this.month, this.day);
		month_day = this.month + "月" + this.day + "日";
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		set(year, month, day);
	}

	public static CalendarDate copy(CalendarDate date) {
		// Only the date is copied, so isSelect starts false in the copy.
		return new CalendarDate(date.year, date.month, date.day);
	}

	/** 解析 yyyy-MM-dd（其后的时间部分忽略） */
	public static CalendarDate parseDate(String text) {
		// Text with fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that
		// is not a number throws NumberFormatException.
		String[] parts = text.trim().split("[-/ T]");
		return new CalendarDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	private long epochDay() {
		// UTC has no daylight-saving shift, so each midnight divides evenly into days and the
		// difference between two dates is exact.
		Calendar calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis() / (24 * 60 * 60 * 1000L);
	}

	/** a 比 b 晚的天数 */
	public static int dayDiff(CalendarDate a, CalendarDate b) {
		return (int) (a.epochDay() - b.epochDay());
	}

	/** a 早于、等于、晚于 b 时分别为 -1、0、1 */
	public static int compare(CalendarDate a, CalendarDate b) {
		return Integer.signum(dayDiff(a, b));
	}
}
