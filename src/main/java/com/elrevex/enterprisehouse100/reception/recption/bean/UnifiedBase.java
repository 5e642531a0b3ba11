/*
 * One selectable entry of the station picker, with a name, its city's name and id, three pinyin
 * forms, and coordinates.
 */
package com.elrevex.enterprisehouse100.reception.recption.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 城市、火车站或航站楼（City.txt / TrainStation.txt / PlaneStation.txt 的一条）
 */
public class UnifiedBase extends BaseBean {
    public String name;
    public String city_name;
    public int city_id;
    public String pinyin_first;
    public String pinyin_full;
    public String pinyin_abbr;
    public double latitude;
    public double longitude;

    public UnifiedBase() {
    }

    /** 占位项，如“定位中”“定位失败” */
    public UnifiedBase(String city_name) {
        // Both name fields get the text, so a list that shows either field shows the placeholder;
        // the coordinates stay 0.
        this.city_name = city_name;
        this.name = city_name;
    }
}
