/*
 * Describes the company wallet for the current user. It records whether the wallet is
 * credit-based, whether the parent account pays on personal credit and whether the user manages
 * it, along with the total, remaining and own amounts and the repayment date.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CompanyPurse extends BaseBean {

    public boolean is_credit; // 是否是记账
    public boolean parent_pay; // 总账户为个人信用支付
    public boolean is_manager; // 是否是账户管理者

    // 总资格
    public double total_amount;
    public double surplus_amount;
    // 信用额度
    public double my_amount;

    public String repayment_date; // 还款日


    @Override
    public String toString() {
        return "Wallet{" +
                "is_credit=" + is_credit +
                ", parent_pay=" + parent_pay +
                ", is_manager=" + is_manager +
                ", total_amount=" + total_amount +
                ", surplus_amount=" + surplus_amount +
                ", my_amount=" + my_amount +
                '}';
    }
}
