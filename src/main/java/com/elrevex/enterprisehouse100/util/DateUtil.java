/*
 * Converts date and time texts with SimpleDateFormat in Locale.CHINA, and provides duration parts
 * and Chinese day labels for CalendarDate. parseDate underlies formatDate and toMillis, which
 * return the input text or 0 when parsing fails. A new formatter is made on every call.
 */
package com.elrevex.enterprisehouse100.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting.
 */
public class DateUtil {

    /** Parses text with the pattern; null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) return null;
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after the
            // match.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Re-formats a date text from one pattern to another; the text as given when it does not match. */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        Date date = parseDate(text, fromPattern);
        return date == null ? text : new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }

    /** Milliseconds of a date text in the pattern; 0 when it does not match. */
    public static long toMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** Minutes since midnight of a time "HH:mm" (also the time part of "yyyy-MM-dd HH:mm"); -1 if unreadable. */
    public static int getMinutesOfDay(String time) {
        if (time == null) return -1;
        // Keeps the part after the last space (the whole text if there is none) and splits it on
        // colons. "08:30" gives 8*60+30 = 510, while "8" has no minutes and gives -1.
        String[] parts = time.trim().substring(time.trim().lastIndexOf(' ') + 1).split(":");
        try {
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return -1;
        }
    }

    /**
     * Hours of a duration.
     * @param total true for all whole hours, false for the hours left over after whole days
     */
    public static String getHours(long millis, boolean total) {
        long hours = millis / 3600000L;
        // For 90000000 ms there are 25 hours, so true gives "25" and false gives "1".
        return String.valueOf(total ? hours : hours % 24);
    }

    /**
     * Minutes of a duration.
     * @param total true for all whole minutes, false for the minutes left over after whole hours
     */
    public static String getMinutes(long millis, boolean total) {
        long minutes = millis / 60000L;
        // 5400000 ms is 90 minutes, so true gives "90" and false gives "30".
        return String.valueOf(total ? minutes : minutes % 60);
    }

    /** 星期，如 "周一" */
    public static String getWeekDay(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, and clear() zeroes the time fields. DAY_OF_WEEK runs from 1
        // (Sunday) to 7, so a Monday gives 2, index 1, "周一".
        calendar.set(date.year, date.month - 1, date.day);
        return "周" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** "今天"、"明天"、"后天"，其余为星期 */
    public static String getDayLabel(CalendarDate date) {
        int diff = CalendarDate.dayDiff(date, new CalendarDate());
        // Any other difference, including negative ones, falls back to the week day.
        return diff == 0 ? "今天" : diff == 1 ? "明天" : diff == 2 ? "后天" : getWeekDay(date);
    }
}
