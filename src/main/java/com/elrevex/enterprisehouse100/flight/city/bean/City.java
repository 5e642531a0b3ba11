/*
 * Data holder for one city, carrying only its display short name.
 */
package com.elrevex.enterprisehouse100.flight.city.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 城市；short_name 如 "东京/TYO" */
public class City extends BaseBean {
    public String short_name;
}
