/*
 * Mirror of the insurance product holder with child_product kept as text instead of a list.
 * getPlaneInsurance turns it into the list-typed holder by copying a subset of fields.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;

import java.util.ArrayList;

/**
 * 航空意外险
 */


public class PlaneInsuranceCopy extends BaseBean {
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
    /**
     * Text here, while the target holder expects a list of sub-products; the conversion below does
     * not copy it.
     */
    public String child_product;
    public boolean online;
    public ArrayList<CommonContact> ps = new ArrayList<>();

    /**
     * Uses the same "PlaneInsurance{" prefix as the other holder, so log lines from both classes
     * look alike.
     */
    @Override
    public String toString() {
        return "PlaneInsurance{" +
                "payment_amt='" + payment_amt + '\'' +
                '}';
    }

    /**
     * Copies id, code, both names, amount, date value, timestamps, flight type and the selection
     * flag. Everything else, such as company, limits and prices, keeps the new object's defaults:
     * ps is a fresh empty list and child_product is null.
     */
    public PlaneInsurance getPlaneInsurance(){
            PlaneInsurance insurance=new PlaneInsurance();
            insurance.id=id;
            insurance.product_code=product_code;
            insurance.full_name=full_name;
            insurance.short_name=short_name;
            insurance.payment_amt=payment_amt;
            insurance.product_date_value=product_date_value;
            insurance.created_at=created_at;
            insurance.updated_at=updated_at;
            insurance.flight_type=flight_type;
            insurance.isSelect=isSelect;
        return insurance;
    }
}
