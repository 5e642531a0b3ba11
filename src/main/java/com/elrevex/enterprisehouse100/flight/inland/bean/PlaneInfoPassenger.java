/*
 * Data holder for one order passenger: age type, name, identity card, sex, trip amount, birthday
 * and a selection flag.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class PlaneInfoPassenger extends BaseBean {
    public String age_type;
    public String name;
    public String card_type;
    public String card_no; //证件信息
    public String sex;
    public String trip_amount;
    public String birthday;
    public boolean isSelect;
}
