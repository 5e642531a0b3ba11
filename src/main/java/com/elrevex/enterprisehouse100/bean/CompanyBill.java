/*
 * Holds one company bill with the amount due, the remaining debt, the repayment date and period,
 * the paid amount and the billing window. toString prints the name, the amounts, the repayment
 * date, the paid amount and days, but not the window or is_credit.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CompanyBill extends BaseBean {


    public String bill_name;
    public double bill_amount; // 待付款金额。
    public double remain_amount; // 剩余金额（欠款金额）。
    public String repayment_date;
    public double pay_amount;
    public String bill_start_time;
    public String bill_end_time;
    public boolean is_credit;
    public int days; // 还款期限。

    @Override
    public String toString() {
        return "CompanyBill{" +
                "bill_name='" + bill_name + '\'' +
                ", bill_amount=" + bill_amount +
                ", remain_amount=" + remain_amount +
                ", repayment_date='" + repayment_date + '\'' +
                ", pay_amount=" + pay_amount +
                ", days=" + days +
                '}';
    }
}
