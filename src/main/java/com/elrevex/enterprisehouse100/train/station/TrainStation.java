/*
 * Holds one train station with its name, code, hot value and priority.
 */
package com.elrevex.enterprisehouse100.train.station;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A train station. */
public class TrainStation extends BaseBean {
    public String name;
    public String code;
    public int hot;
    public int priority;
}
