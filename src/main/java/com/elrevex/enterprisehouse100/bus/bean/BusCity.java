/*
 * A plain holder for one city, with a numeric code, a name in several forms and a hot flag. Its
 * fields are public and can be filled directly or through either constructor.
 */
package com.elrevex.enterprisehouse100.bus.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class BusCity extends BaseBean {
    public int CityCode;
    public String Name;
    public String EnName;
    public String ShortEnName;
    public String FirstEnName;
    public boolean IsHot;

    @Override
    public String toString() {
        // CityCode and IsHot are left out of this text, so two cities that differ only in those
        // fields print the same.
        return "BusCity{" +
                "Name='" + Name + '\'' +
                ", EnName='" + EnName + '\'' +
                ", ShortEnName='" + ShortEnName + '\'' +
                ", FirstEnName='" + FirstEnName + '\'' +
                '}';
    }

    public BusCity() {
    }

    /**
     * Only Name is set here; CityCode stays 0, the other strings stay null and IsHot stays false.
     */
    public BusCity(String name) {
        Name = name;
    }

    public BusCity(int cityCode, String name, String enName, String shortEnName, String firstEnName,boolean isHot) {
        CityCode = cityCode;
        Name = name;
        EnName = enName;
        ShortEnName = shortEnName;
        FirstEnName = firstEnName;
        IsHot = isHot;
    }
}
