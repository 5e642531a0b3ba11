/*
 * Reads a city's search hints. Keywords are plain strings; landmarks and business areas share
 * PoisBean, of which only name is read.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 城市的热门关键字与地标
 */
public class HotelPoisBean extends BaseBean {
    public DataBean data;

    public static class DataBean extends BaseBean {
        public List<String> keywords;
        public List<PoisBean> pois;
        public List<PoisBean> business_areas;

        public static class PoisBean extends BaseBean {
            public String name;

            public String getName() {
                return name;
            }
        }
    }
}
