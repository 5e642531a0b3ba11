/*
 * Record of one from/to station pair, built by the static factory from two TrainStation objects
 * and stamped with the time it was created.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.train.station.TrainStation;

public class TrainStationSave extends BaseBean {

    public int id;
    public String from_name;
    public String from_code;
    public int from_hot;
    public int from_priority;
    public String to_name;
    public String to_code;
    public int to_hot;
    public int to_priority;
    /**
     * When the record is made through the factory, this holds the epoch milliseconds at creation.
     */
    public long save_time;

    /**
     * Copies the name, code, hot and priority values from each station into the from_ and to_
     * fields and sets save_time to the current milliseconds. id is not set here and stays 0 until
     * setId is called. Both arguments must be non-null.
     */
    public static TrainStationSave getTrainStationSave(TrainStation from, TrainStation to) {
        TrainStationSave tr = new TrainStationSave();
        tr.setFrom_name(from.name);
        tr.setFrom_code(from.code);
        tr.setFrom_hot(from.hot);
        tr.setFrom_priority(from.priority);

        tr.setTo_name(to.name);
        tr.setTo_code(to.code);
        tr.setTo_hot(to.hot);
        tr.setTo_priority(to.priority);

        tr.setSave_time(System.currentTimeMillis());

        return tr;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public void setFrom_code(String from_code) {
        this.from_code = from_code;
    }

    public void setFrom_hot(int from_hot) {
        this.from_hot = from_hot;
    }

    public void setFrom_priority(int from_priority) {
        this.from_priority = from_priority;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public void setTo_code(String to_code) {
        this.to_code = to_code;
    }

    public void setTo_hot(int to_hot) {
        this.to_hot = to_hot;
    }

    public void setTo_priority(int to_priority) {
        this.to_priority = to_priority;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
