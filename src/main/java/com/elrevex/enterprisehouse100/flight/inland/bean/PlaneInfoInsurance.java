/*
 * Data holder for one insurance product on an order, with its insured passengers; equality and
 * hashing use only product_code, price and product_name.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class PlaneInfoInsurance extends BaseBean {
    public String price;
    public String product_code;
    public List<PlaneInfoInsurancePs> flight_insurance_passengers;
    public String product_name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PlaneInfoInsurance that = (PlaneInfoInsurance) obj;
        // flight_insurance_passengers is ignored, so the same product with different passengers
        // counts as equal. This object's three fields are dereferenced and need to be set.
        return product_code.equals(that.product_code) && price.equals(that.price) && product_name.equals(that.product_name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects hash alike.
        int result = product_code.hashCode();
        result = 31 * result + price.hashCode();
        result = 31 * result + product_name.hashCode();
        return result;
    }
}
