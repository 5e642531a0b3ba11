/*
 * Reads a city's metro lines, each a line name with its station names as strings. Only the line
 * name has a getter, so stations are read through the field.
 */
package com.elrevex.enterprisehouse100.hotel.bean.adapterbean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 城市的地铁线路与站点
 */
public class RailWayStationBean extends BaseBean {
    public DataBean data;

    public static class DataBean extends BaseBean {
        public List<LinesBean> lines;

        public static class LinesBean extends BaseBean {
            public String line;
            public List<String> stations;

            public String getLine() {
                return line;
            }
        }
    }
}
