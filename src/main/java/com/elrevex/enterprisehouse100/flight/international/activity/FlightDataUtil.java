/*
 * Sorts and filters lists of FlightServiceResultBean for one direction of travel, chosen by trip,
 * for the international result screens. Both public methods read segments through segments(),
 * which turns a missing trip or segment list into an empty list, so a one-way result with no
 * return trip never throws here. sortResults sorts a copy and leaves the caller's list in its
 * original order. filterResults builds a new list of the results that meet every non-empty
 * condition, checking departure fields on the first segment and arrival fields on the last.
 */
package com.elrevex.enterprisehouse100.flight.international.activity;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceResultBean;
import com.elrevex.enterprisehouse100.flight.international.bean.TripBean;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.DateUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 航班数据的排序、筛选和显示辅助。trip 为 0 时看去程，为 1 时看返程。
 */
public class FlightDataUtil {

    /** "yyyy-MM-dd…" 转日期 */
    public static CalendarDate parseCalendarDate(String date) {
        return CalendarDate.parseDate(date);
    }

    /** 航司图标（只有一张默认图） */
    public static int getAirlineLogo(String airlineName) {
        return R.mipmap.icon_airline_default;
    }

    /**
     * trip 1 selects the return trip and any other value the outbound one. A null trip or a null
     * segment list gives a fresh empty list, never null.
     */
    private static List<TripBean.FlightSegment> segments(FlightServiceResultBean bean, int trip) {
        TripBean tripBean = trip == 1 ? bean.getBackTrip() : bean.getGoTrip();
        return tripBean == null || tripBean.getFlightSegments() == null
                ? new ArrayList<TripBean.FlightSegment>() : tripBean.getFlightSegments();
    }

    /**
     * An empty segment list yields "", which sorts before every real time in ascending order.
     */
    private static String depTime(FlightServiceResultBean bean, int trip) {
        List<TripBean.FlightSegment> list = segments(bean, trip);
        return list.isEmpty() ? "" : list.get(0).getDepTime();
    }

    /**
     * index 0：直飞在前（按中转次数）；1：按价格；2：按起飞时间。desc 为 true 时倒序。
     */
    public static List<FlightServiceResultBean> sortResults(ArrayList<FlightServiceResultBean> results, int index, boolean desc, final int trip) {
        List<FlightServiceResultBean> list = new ArrayList<>();
        if (results == null) {
            return list;
        }
        list.addAll(results);
        // Index 0 orders by segment count, so a trip with no segments (0) comes before a direct
        // one (1), which comes before one with a stop (2). Any index other than 0 or 1 falls
        // through to departure time. Times are compared as strings, so the order is chronological
        // only while they share one zero-padded format: "08:30" precedes "13:05", but "8:30" would
        // follow it.
        Comparator<FlightServiceResultBean> comparator = index == 0
                ? (a, b) -> Integer.compare(segments(a, trip).size(), segments(b, trip).size())
                : index == 1 ? (a, b) -> Integer.compare(a.getPrice(), b.getPrice())
                : (a, b) -> depTime(a, trip).compareTo(depTime(b, trip));
        // Collections.sort is stable and reverseOrder flips only the comparator, so results with
        // equal keys keep their input order in both directions.
        Collections.sort(list, desc ? Collections.reverseOrder(comparator) : comparator);
        return list;
    }

    /**
     * 空条件不限；机场、航司条件是选中名称连在一起的文本，航段的名称在其中即符合。
     * departTime 形如 "06:00-12:00"。
     */
    public static List<FlightServiceResultBean> filterResults(List<FlightServiceResultBean> results, boolean direct, String departTime,
                                                              String departAirport, String arriveAirport, String airline, String cabin,
                                                              String transferCity, int trip) {
        List<FlightServiceResultBean> list = new ArrayList<>();
        // results must not be null. A result with no segments for the chosen trip is always
        // dropped, even when every condition is empty.
        for (FlightServiceResultBean bean : results) {
            List<TripBean.FlightSegment> segs = segments(bean, trip);
            if (segs.isEmpty() || (direct && segs.size() > 1)) {
                continue;
            }
            TripBean.FlightSegment first = segs.get(0);
            TripBean.FlightSegment last = segs.get(segs.size() - 1);
            if (StringUtils.isNotEmpty(departTime)) {
                // The text before "-" is an inclusive start and the text after it an exclusive
                // end, both converted by DateUtil.getMinutesOfDay. A flight leaving exactly at the
                // start passes, and one leaving exactly at the end is dropped.
                String[] range = departTime.split("-");
                int minutes = DateUtil.getMinutesOfDay(first.getDepTime());
                if (minutes < DateUtil.getMinutesOfDay(range[0]) || minutes >= DateUtil.getMinutesOfDay(range[1])) {
                    continue;
                }
            }
            // This is a substring test: the segment's name passes when it appears anywhere in the
            // selection text, including as part of a longer selected name.
            if (StringUtils.isNotEmpty(departAirport) && !departAirport.contains(first.getDepAirportName())) {
                continue;
            }
            if (StringUtils.isNotEmpty(arriveAirport) && !arriveAirport.contains(last.getArrAirportName())) {
                continue;
            }
            // Only the first segment's carrier is checked, so a connection flown by another
            // carrier on a later leg still passes.
            if (StringUtils.isNotEmpty(airline) && !airline.contains(first.getCarrierShortName())) {
                continue;
            }
            // Cabin must match exactly, unlike the airport and airline tests.
            if (StringUtils.isNotEmpty(cabin) && !cabin.equals(first.getCabinLevel())) {
                continue;
            }
            list.add(bean);
        }
        return list;
    }
}
