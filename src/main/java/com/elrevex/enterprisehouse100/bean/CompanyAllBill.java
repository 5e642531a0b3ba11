/*
 * Summarises one company bill: its name, its amount, whether it has already been issued, and a
 * state code with its display name. toString prints all five fields in that order.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CompanyAllBill extends BaseBean {

    public String bill_name;
    public double bill_amount;
    public boolean is_credit; // true 已出账  false  未出账
    public String state;        	//	是	状态
    public String state_name;	//	是	状态名

    @Override
    public String toString() {
        return "CompanyAllBill{" +
                "bill_name='" + bill_name + '\'' +
                ", bill_amount=" + bill_amount +
                ", is_credit=" + is_credit +
                ", state='" + state + '\'' +
                ", state_name='" + state_name + '\'' +
                '}';
    }
}
