/*
 * Static helpers for the train search and booking screens. One pair of methods applies a
 * three-hour departure rule for today's trains: checkTrainRobTime splits the list and marks a
 * default selection, and getTrainRobCheck builds the matching notice text. Both repeat the same
 * rule, so changing one without the other makes the notice disagree with the lists. Other helpers
 * turn selections into RobSelect entries, map seat codes and names, order a TicketType's seats by
 * price and open the timetable page. Only getSeatName needs an instance, and the class keeps no
 * state.
 */
package com.elrevex.enterprisehouse100.train.bean;

import android.content.Context;
import android.content.Intent;

import com.elrevex.enterprisehouse100.activity.MyWebActivityKT;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.train.bean.creat.RobSelect;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;
import com.elrevex.enterprisehouse100.train.bean.trainlist.TicketType;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.DateUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrainBase extends BaseBean {
    /**
     * 过滤列表中不能抢票的车票
     *
     * @param searchDate
     * @param alltrains
     * @return
     */
    public static List<List<Trains>> checkTrainRobTime(CalendarDate searchDate, List<Trains> alltrains) {
        // Always returns two lists that callers read by position: index 0 holds the trains that
        // can be grabbed and index 1 holds those leaving too soon.
        List<List<Trains>> result = new ArrayList<List<Trains>>();
        List<Trains> canRob = new ArrayList<Trains>();
        List<Trains> tooSoon = new ArrayList<Trains>();
        long currTimeMi = System.currentTimeMillis();
        // Only a search for today is filtered; any other date puts every train in canRob and
        // leaves tooSoon empty. Example: at 10:00 today, a train at 13:01 is 3h1m away and goes to
        // canRob.
        if (CalendarDate.compare(searchDate, new CalendarDate()) == 0) {
            for (int i = 0; i < alltrains.size(); i++) {
                String fromTimestr = searchDate.yyyy_MM_dd + " " + alltrains.get(i).fromTime;
                long fromTimeMi = DateUtil.toMillis(fromTimestr, "yyyy-MM-dd HH:mm");
                // 60*60*3*1000 = 10,800,000 ms, which is 3 hours. The test is strictly greater, so
                // a train leaving exactly 3 hours from now goes to tooSoon. fromTime is joined to
                // the date and parsed as "HH:mm".
                if ((fromTimeMi - currTimeMi) > (60 * 60 * 3 * 1000)) {
                    canRob.add(alltrains.get(i));
                } else {
                    tooSoon.add(alltrains.get(i));
                }
            }
        } else {
            canRob.addAll(alltrains);
        }
        // Makes sure one grabbable train is selected: if no train in canRob has isSelect set, the
        // first one is marked. This changes the Trains objects themselves, which are the same
        // instances held in alltrains.
        boolean isCheck = false;
        for (int i = 0; i < canRob.size(); i++) {
            if (canRob.get(i).isSelect) {
                isCheck = true;
            }
        }
        if (!isCheck&&canRob.size() > 0) {
            canRob.get(0).isSelect = true;
        }
        result.add(canRob);
        result.add(tooSoon);
        return result;
    }

    /**
     * 获取提示是否能抢票
     *
     * @param searchDate
     * @param alltrains
     * @return
     */
    public static String getTrainRobCheck(CalendarDate searchDate, List<Trains> alltrains) {
        // Repeats the split of checkTrainRobTime but does not mark a selection. For a date other
        // than today both lists stay empty, and the text holds only the fixed phrases.
        List<Trains> canRob = new ArrayList<Trains>();
        List<Trains> tooSoon = new ArrayList<Trains>();
        long currTimeMi = System.currentTimeMillis();
        if (CalendarDate.compare(searchDate, new CalendarDate()) == 0) {
            for (int i = 0; i < alltrains.size(); i++) {
                String fromTimestr = searchDate.yyyy_MM_dd + " " + alltrains.get(i).fromTime;
                long fromTimeMi = DateUtil.toMillis(fromTimestr, "yyyy-MM-dd HH:mm");
                if ((fromTimeMi - currTimeMi) > (60 * 60 * 3 * 1000)) {
                    canRob.add(alltrains.get(i));
                } else {
                    tooSoon.add(alltrains.get(i));
                }
            }
        }
        // Too-soon train numbers are joined with "、", followed by the fixed warning, then the
        // grabbable numbers joined the same way, then "车次". Example: G1 too soon with G3 and G5
        // grabbable gives "G1" + warning + "G3、G5车次".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tooSoon.size(); i++) {
            if (i == tooSoon.size() - 1) {
                sb.append(tooSoon.get(i).trainNo);
            } else {
                sb.append(tooSoon.get(i).trainNo + "、");
            }
        }
        sb.append("车次的发车时间距当前时间不足3小时，无法抢票，仅能抢");
        for (int i = 0; i < canRob.size(); i++) {
            if (i == canRob.size() - 1) {
                sb.append(canRob.get(i).trainNo);
            } else {
                sb.append(canRob.get(i).trainNo + "、");
            }
        }
        sb.append("车次");
        return sb.toString();
    }

    /**
     * Builds one RobSelect per train in input order; main copies isSelect, and both name and text
     * get trainNo.
     */
    public static List<RobSelect> getTrainSelects(ArrayList<Trains> selecttrains) {
        ArrayList<RobSelect> list = new ArrayList<RobSelect>();
        for (int i = 0; i < selecttrains.size(); i++) {
            RobSelect robSelect = new RobSelect();
            robSelect.main = selecttrains.get(i).isSelect;
            robSelect.name = selecttrains.get(i).trainNo;
            robSelect.text = selecttrains.get(i).trainNo;
            list.add(robSelect);
        }
        return list;
    }

    /**
     * Same as getTrainSelects, but for seats, with seatName in both name and text.
     */
    public static List<RobSelect> getSeatSelects(ArrayList<Seat> selectseat) {
        ArrayList<RobSelect> list = new ArrayList<RobSelect>();
        for (int j = 0; j < selectseat.size(); j++) {
            RobSelect robSelect = new RobSelect();
            robSelect.main = selectseat.get(j).isSelect;
            robSelect.text = selectseat.get(j).seatName;
            robSelect.name = selectseat.get(j).seatName;
            list.add(robSelect);
        }
        return list;
    }

    /**
     * 检测当前是否处于夜间时段（晚上10点50分到早上6点）
     *
     * @return
     */
    public static boolean checkNightTime() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The window runs from 22:50 through 05:59 in the device's default time zone: 22:49 gives
        // false, 22:50 true, 00:30 true, 05:59 true and 06:00 false.
        return (hourOfDay > 0 && hourOfDay < 6) || hourOfDay > 22 || (hourOfDay == 22 && minute >= 50) || hourOfDay == 0;
    }

    /**
     * 去往列车时刻表
     */
    public static void goStation(Context context, String fromName, String toName, String trainNo, String trainAt) {
        Intent intent = new Intent(context, MyWebActivityKT.class);
        intent.putExtra("hasTitle", true);
        intent.putExtra("title", "列车时刻表");
        // The parameters are concatenated into the query string as given, under bracketed
        // huochepiao keys; the web activity receives this URL, the title and the hasTitle flag as
        // extras.
        String url = ApiUrls.BASE_URL + "front/huochepiaos?huochepiao[fromStation]=" + fromName + "&huochepiao[toStation]=" + toName + "&huochepiao[trainNo]=" + trainNo + "&huochepiao[trainAt]=" + trainAt;
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public String getSeatName(String seatCode) {
        // When StringUtils.isNotEmpty rejects seatCode the result is "其他"; otherwise the text is
        // parsed as an integer for getSeat, so a non-numeric code throws NumberFormatException.
        return StringUtils.isNotEmpty(seatCode) ? getSeat(Integer.valueOf(seatCode)) : "其他";
    }

    public static String getSeat(int seatCode) {
        String name;
        // Codes 1 to 14 map to seat names, and anything else, including 0 and negatives, gives
        // "其他". Code 13 gives "其它", which uses a different character from the default.
        switch (seatCode) {
            case 1:
                name = "硬座";
                break;
            case 2:
                name = "软座";
                break;
            case 3:
                name = "一等座";
                break;
            case 4:
                name = "二等座";
                break;
            case 5:
                name = "硬卧上铺";
                break;
            case 6:
                name = "硬卧中铺";
                break;
            case 7:
                name = "硬卧下铺";
                break;
            case 8:
                name = "软卧上铺";
                break;
            case 9:
                name = "软卧下铺";
                break;
            case 10:
                name = "无座";
                break;
            case 11:
                name = "商务座";
                break;
            case 12:
                name = "特等座";
                break;
            case 13:
                name = "其它";
                break;
            case 14:
                name = "高级软卧";
                break;
            default:
                name = "其他";
                break;
        }
        return name;
    }

    /**
     * 获取座位名称对应的code
     *
     * @param name
     * @return
     */
    public static String getSeatCode(String name) {
        // A name that is not listed returns the empty string. The numbers in the trailing comments
        // are the getSeat codes for the same name. Generic names without a berth pick a berth
        // code: "硬卧" gives hardsleepermid, "软卧" gives softsleeperdown, "动卧" gives dsleeperdown and
        // "高级动卧" gives adsleeperdown.
        String code = "";
        if ("硬座".equals(name)) {
            code = "hardseat";//硬座1
        } else if ("软座".equals(name)) {
            code = "softseat";//软座2
        } else if ("一等座".equals(name)) {
            code = "firstseat";//一等座3
        } else if ("二等座".equals(name)) {
            code = "secondseat";//二等座4
        } else if ("硬卧上铺".equals(name)) {
            code = "hardsleeperup";//5
        } else if ("硬卧中铺".equals(name)) {
            code = "hardsleepermid";
        } else if ("硬卧下铺".equals(name)) {
            code = "hardsleeperdown";//7
        } else if ("软卧上铺".equals(name)) {
            code = "softsleeperup";//8
        } else if ("软卧下铺".equals(name)) {
            code = "softsleeperdown";//软卧下铺9
        } else if ("无座".equals(name)) {
            code = "noseat";//10
        } else if ("商务座".equals(name)) {
            code = "businessseat";//商务座11
        } else if ("特等座".equals(name)) {
            code = "specialseat";//12
        } else if ("其它".equals(name)) {
            code = "otherseat";//13
        } else if ("高级软卧".equals(name)) {
            code = "advancedsoftsleeper";//14
        } else if ("硬卧".equals(name)) {
            code = "hardsleepermid";
        } else if ("软卧".equals(name)) {
            code = "softsleeperdown";
        } else if ("动卧上铺".equals(name)) {
            code="dsleeperup";
        }else if ("动卧下铺".equals(name)) {
            code="dsleeperdown";
        }else if ("动卧".equals(name)) {
            code="dsleeperdown";
        }else if ("高级动卧上铺".equals(name)) {
            code="adsleeperup";
        }else if ("高级动卧下铺".equals(name)) {
            code="adsleeperdown";
        }else if ("高级动卧".equals(name)) {
            code="adsleeperdown";
        }else if ("高级软卧上铺".equals(name)) {
            code="advancedsoftsleeperup";
        }else if ("高级软卧下铺".equals(name)) {
            code="advancedsoftsleeperdown";
        }else if ("高级软卧".equals(name)) {
            code="advancedsoftsleeperdown";
        }
        return code;
    }

    public static List<Seat> getListSeatOrder(TicketType ticketType) {
        List<Seat> list = getListSeat(ticketType);
        if (list == null) {
            list = new ArrayList<Seat>();
        }
        // Sorts by price in ascending order. Collections.sort is stable, so equal prices keep
        // their getListSeat order. Example: first 553, second 100.5 and third 100.5 become second,
        // third, first.
        Collections.sort(list, new Comparator<Seat>() {
            @Override
            public int compare(Seat lhs, Seat rhs) {
                return compareSeatPrice(lhs, rhs);
            }
            public int compareSeatPrice(Seat seat1, Seat seat2) {
                if (seat1.price > seat2.price) {
                    return 1;
                } else if (seat1.price == seat2.price) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The no-seat entry is added after sorting, so it stays last whatever its price.
        if (ticketType.noseat != null) {
            list.add(ticketType.noseat);
        }
        return list;
    }

    /**
     * 收集所有非空的座位类型（不含无座）
     *
     * @return
     */
    public static List<Seat> getListSeat(TicketType ticketType) {
        // The order of these checks fixes the list order before sorting, and that order decides
        // how seats with equal prices are placed in getListSeatOrder.
        List<Seat> list = new ArrayList<Seat>();
        if (ticketType.hardseat != null)
            list.add(ticketType.hardseat);
        if (ticketType.softseat != null)
            list.add(ticketType.softseat);
        if (ticketType.firstseat != null)
            list.add(ticketType.firstseat);
        if (ticketType.secondseat != null)
            list.add(ticketType.secondseat);
        if (ticketType.hardsleeperup != null)
            list.add(ticketType.hardsleeperup);
        if (ticketType.hardsleepermid != null)
            list.add(ticketType.hardsleepermid);
        if (ticketType.hardsleeperdown != null)
            list.add(ticketType.hardsleeperdown);
        if (ticketType.softsleeperup != null)
            list.add(ticketType.softsleeperup);
        if (ticketType.softsleeperdown != null)
            list.add(ticketType.softsleeperdown);
        if (ticketType.businessseat != null)
            list.add(ticketType.businessseat);
        if (ticketType.specialseat != null)
            list.add(ticketType.specialseat);
        if (ticketType.advancedsoftsleeper != null)
            list.add(ticketType.advancedsoftsleeper);
        if (ticketType.otherseat != null)
            list.add(ticketType.otherseat);
        if (ticketType.dsleeperup != null)
            list.add(ticketType.dsleeperup);
        if (ticketType.dsleeperdown != null)
            list.add(ticketType.dsleeperdown);
        if (ticketType.adsleeperup != null)
            list.add(ticketType.adsleeperup);
        if (ticketType.adsleeperdown != null)
            list.add(ticketType.adsleeperdown);
        if (ticketType.advancedsoftsleeperup != null)
            list.add(ticketType.advancedsoftsleeperup);
        if (ticketType.advancedsoftsleeperdown != null)
            list.add(ticketType.advancedsoftsleeperdown);
        return list;
    }

    /**
     * 判断trainNo是否是高铁
     *
     * @param trainNo
     * @return
     */
    public static boolean isHigh(String trainNo) {
        boolean isHigh = false;
        // A train number counts as high-speed when it contains C, D or G anywhere, not only as the
        // first letter. Example: "D312" and "K1G" give true and "K1" gives false. An empty number
        // gives false.
        if (!StringUtils.isEmpty(trainNo)) {
            if (trainNo.contains("C") || trainNo.contains("D") || trainNo.contains("G") || trainNo.contains("GD")) {
                isHigh = true;
            }
        }
        return isHigh;
    }

}
