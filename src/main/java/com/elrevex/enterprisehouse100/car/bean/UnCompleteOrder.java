/*
 * One unfinished order as sent by the server, with its number, state code, state label and source.
 * Its optional call_together_no replaces no as the passed order number when non-empty.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class UnCompleteOrder extends BaseBean {

    public String no;
    public String state;
    public String state_name;
    public String source;
    public String call_together_no;
}
