/*
 * Holds the train list's filter and sort settings and applies them in getOrderList. A train is
 * kept only when every set condition matches. The kept trains are then sorted by departure minute
 * or by run time, and the whole list is reversed when flag is true.
 */
package com.elrevex.enterprisehouse100.train.trainscreen;

import com.elrevex.enterprisehouse100.train.bean.TrainBase;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 车次的筛选与排序条件：curIndex 排序项（0 出发时间，1 耗时），flag 为 true 时倒序；isHigh -1 不限、0 高铁动车、1 普通车；
 * departure/arrival 出发、到达车站（"" 不限）；start/end 出发、到达时段（0..3 各 6 小时，-1 不限）
 */
public class TrainOrderBean implements Serializable {
    public int curIndex;
    public boolean flag;
    public int isHigh;
    public String departure;
    public String arrival;
    public int start;
    public int end;

    public TrainOrderBean(int curIndex, boolean flag, int isHigh, String departure, String arrival, int start, int end) {
        this.curIndex = curIndex;
        this.flag = flag;
        this.isHigh = isHigh;
        this.departure = departure;
        this.arrival = arrival;
        this.start = start;
        this.end = end;
    }

    /** 清除筛选条件（排序不变） */
    public void reset() {
        isHigh = -1;
        departure = "";
        arrival = "";
        start = -1;
        end = -1;
    }

    public ArrayList<Trains> getOrderList(ArrayList<Trains> trains) {
        ArrayList<Trains> list = new ArrayList<>();
        for (Trains train : trains) {
            // isHigh 0 keeps the trains TrainBase.isHigh accepts and 1 keeps the rest; departure
            // and arrival must not be null, since only "" means any.
            if ((isHigh == -1 || TrainBase.isHigh(train.trainNo) == (isHigh == 0))
                    && ("".equals(departure) || departure.equals(train.fromStation))
                    && ("".equals(arrival) || arrival.equals(train.toStation))
                    && inSlot(train.fromTime, start) && inSlot(train.toTime, end)) {
                list.add(train);
            }
        }
        // The input list is left untouched and a new list is sorted. Collections.sort is stable,
        // so equal keys keep their input order until flag reverses the whole list.
        Collections.sort(list, (a, b) -> curIndex == 1 ? Integer.compare(minutes(a.runTimeSpan), minutes(b.runTimeSpan))
                : Integer.compare(DateUtil.getMinutesOfDay(a.fromTime), DateUtil.getMinutesOfDay(b.fromTime)));
        if (flag) {
            Collections.reverse(list);
        }
        return list;
    }

    private static boolean inSlot(String time, int slot) {
        int minutes = DateUtil.getMinutesOfDay(time);
        // Slot 2 covers minutes 720 to 1079, so a train leaving at 18:00, which is minute 1080,
        // falls into slot 3.
        return slot == -1 || (minutes >= slot * 360 && minutes < (slot + 1) * 360);
    }

    private static int minutes(String runTimeSpan) {
        try {
            // A run time that is not a whole number counts as 0, so it sorts first in ascending
            // order.
            return Integer.parseInt(runTimeSpan);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
