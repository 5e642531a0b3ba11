/*
 * Data holder for baggage info: a list of special rules and one departure baggage rule text.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class PlaneBaggageBean extends BaseBean {
    public List<String> specialRules;//特殊规则
    public String dept_baggage_rule; //行李规则
}
