/*
 * Data holder for a ticket detail label: display text, an int sign, tag strings and a label.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 机票详情标签
 */


public class PlaneDetailLabelBean extends BaseBean {
    public String text;
    public int sign;
    public List<String> tags;
    public String label;
}
