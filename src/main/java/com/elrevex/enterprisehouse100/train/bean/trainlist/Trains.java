/*
 * Holds one train of a search result, and TrainOrderBean filters on its stations and times and
 * sorts by runTimeSpan parsed as a whole number.
 */
package com.elrevex.enterprisehouse100.train.bean.trainlist;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A train of a search result. */
public class Trains extends BaseBean {
    public String trainNo;
    public String fromTime;
    public String toTime;
    public String fromStation;
    public String toStation;
    public String fromStationCode;
    public String toStationCode;
    public String runTimeSpan;
    public boolean isSelect;
}
