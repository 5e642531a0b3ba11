/*
 * Small stateless time helpers for the train screens; parsing goes through DateUtil.
 */
package com.elrevex.enterprisehouse100.util;

import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

/**
 * Durations and countdowns of the train screens.
 */
public class TimeUtils {

    /**
     * Seconds left until interval milliseconds have passed since lastTime (rounded up), or -1
     * once they have passed: a guard against repeated taps.
     */
    public static long remainingSeconds(long lastTime, long interval) {
        long left = interval - (System.currentTimeMillis() - lastTime);
        // Rounds up: 999 ms left gives 1 s and 1001 ms gives 2 s; zero or less gives -1.
        return left <= 0 ? -1 : (left + 999) / 1000;
    }

    /** A run time in minutes ("150") as "2时30分"; the text as given when it is not a number. */
    public static String formatDuration(String minutes) {
        try {
            int total = Integer.parseInt(minutes.trim());
            // "150" gives "2时30分"; a null text is caught and returned as null.
            return total / 60 + "时" + total % 60 + "分";
        } catch (NumberFormatException | NullPointerException e) {
            return minutes;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when unreadable. */
    public static long parseTime(String time) {
        return DateUtil.toMillis(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A countdown as "M分S秒" (all whole minutes, then seconds); with showSeconds false only "M分".
     */
    public static String formatCountdown(long millis, boolean showSeconds) {
        // A negative time shows as "0分0秒"; 125500 ms is 125 s, which shows as "2分5秒".
        long seconds = Math.max(0, millis) / 1000;
        return seconds / 60 + "分" + (showSeconds ? seconds % 60 + "秒" : "");
    }

    /** The arrival day of a train leaving on date at fromTime ("HH:mm") and running runMinutes. */
    public static CalendarDate getArrivalDate(CalendarDate date, String fromTime, int runMinutes) {
        // Leaving at "22:00" (1320 min) for 180 min gives 1500/1440 = 1 day later; an unreadable
        // time counts from midnight. The days are added to the day field as they are.
        int days = (Math.max(0, DateUtil.getMinutesOfDay(fromTime)) + runMinutes) / (24 * 60);
        return new CalendarDate(date.year, date.month, date.day + days);
    }
}
