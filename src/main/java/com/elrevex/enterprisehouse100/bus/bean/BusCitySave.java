/*
 * Stores a from-city and to-city pair as one flat record. Every BusCity field is copied into a
 * from_ or to_ field, and save_time records when the pair was captured. getBusStationSave builds a
 * record from two cities and leaves id at 0. The setters let the fields be filled one at a time
 * instead, each assigning its value without checks.
 */
package com.elrevex.enterprisehouse100.bus.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class BusCitySave extends BaseBean {
    public int id;
    public int from_CityCode;
    public String from_Name;
    public String from_EnName;
    public String from_ShortEnName;
    public String from_FirstEnName;
    public boolean from_IsHot;

    public int to_CityCode;
    public String to_Name;
    public String to_EnName;
    public String to_ShortEnName;
    public String to_FirstEnName;
    public boolean to_IsHot;

    public long save_time;

    public BusCitySave() {
    }

    /**
     * Swapping the arguments reverses the route. Neither may be null. id is not set here and
     * stays 0 until setId is called. save_time is the creation moment in epoch milliseconds.
     */
    public static BusCitySave getBusStationSave(BusCity fromCity, BusCity toCity) {
        BusCitySave busCitySave = new BusCitySave();

        // Values are copied, not the BusCity references, so assigning new values to fromCity's
        // fields later does not change this record.
        busCitySave.from_CityCode = fromCity.CityCode;
        busCitySave.from_Name = fromCity.Name;
        busCitySave.from_EnName = fromCity.EnName;
        busCitySave.from_ShortEnName = fromCity.ShortEnName;
        busCitySave.from_FirstEnName = fromCity.FirstEnName;
        busCitySave.from_IsHot = fromCity.IsHot;

        // Mirrors the from_ block field for field; a pair with the same city on both sides is
        // accepted as is.
        busCitySave.to_CityCode = toCity.CityCode;
        busCitySave.to_Name = toCity.Name;
        busCitySave.to_EnName = toCity.EnName;
        busCitySave.to_ShortEnName = toCity.ShortEnName;
        busCitySave.to_FirstEnName = toCity.FirstEnName;
        busCitySave.to_IsHot = toCity.IsHot;

        // Reading the clock here makes two saves of the same route differ only in save_time (and
        // id, once set); setSave_time can later replace it.
        busCitySave.save_time = System.currentTimeMillis();

        return busCitySave;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each setter writes only its own field, so changing a from_ value never touches the matching
     * to_ value.
     */
    public void setFrom_CityCode(int from_CityCode) {
        this.from_CityCode = from_CityCode;
    }

    public void setFrom_Name(String from_Name) {
        this.from_Name = from_Name;
    }

    public void setFrom_EnName(String from_EnName) {
        this.from_EnName = from_EnName;
    }

    public void setFrom_ShortEnName(String from_ShortEnName) {
        this.from_ShortEnName = from_ShortEnName;
    }

    public void setFrom_FirstEnName(String from_FirstEnName) {
        this.from_FirstEnName = from_FirstEnName;
    }

    public void setFrom_IsHot(boolean from_IsHot) {
        this.from_IsHot = from_IsHot;
    }

    public void setTo_CityCode(int to_CityCode) {
        this.to_CityCode = to_CityCode;
    }

    public void setTo_Name(String to_Name) {
        this.to_Name = to_Name;
    }

    public void setTo_EnName(String to_EnName) {
        this.to_EnName = to_EnName;
    }

    public void setTo_ShortEnName(String to_ShortEnName) {
        this.to_ShortEnName = to_ShortEnName;
    }

    public void setTo_FirstEnName(String to_FirstEnName) {
        this.to_FirstEnName = to_FirstEnName;
    }

    public void setTo_IsHot(boolean to_IsHot) {
        this.to_IsHot = to_IsHot;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
