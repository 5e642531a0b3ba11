/*
 * Data holder for an air accident insurance product: pricing, company, validity and purchase
 * limits and display text, plus the chosen contacts in ps and sub-products in child_product.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;

import java.util.ArrayList;

/**
 * 航空意外险
 */


public class PlaneInsurance extends BaseBean {
    public String payment_amt;
    public String updated_at;
    public String short_name;
    public String proo_type;
    public String created_at;
    public String policy_config;
    public String id;
    public String insurane_type;
    public String product_code;
    public String benifit_person;
    public String insurance_company_id;
    public String download_url;
    public String logo_id;
    public String proof_img;
    public String insurance_company;
    public String full_name;//产品描述： 还可购买 5 份 有效期2月
    public String refund_role;
    public String sale_unit_price;//单价
    public String product_description;
    public String restriction;
    public String product_date_value;
    public boolean isSelect;
    public String supplier;
    public int limit_hour;
    public String flight_type;//	1=国内机票，2=国际机票
    public String product_pro_src;
    public String limit_date;
    public String limit_buy_count;
    public String product_remark;
    public boolean online;
    /**
     * Starts as an empty list, so contacts can be added without a null check; child_product has no
     * initializer and stays null until set.
     */
    public ArrayList<CommonContact> ps = new ArrayList<>();
    public ArrayList<ChildProduct> child_product;

    /**
     * Prints only payment_amt, so a log line does not show which product it is.
     */
    @Override
    public String toString() {
        return "PlaneInsurance{" +
                "payment_amt='" + payment_amt + '\'' +
                '}';
    }
}
