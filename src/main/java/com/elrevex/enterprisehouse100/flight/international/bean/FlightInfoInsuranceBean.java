/*
 * Holds one insurance product with its passengers, and defines equality by product name, price and
 * product code only.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoInsurancePs;
import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class FlightInfoInsuranceBean extends BaseBean {

    public String product_name;
    public String price;
    public String product_code;
    public List<PlaneInfoInsurancePs> international_insurance_passengers;

    /**
     * The passenger list is left out, so two beans for the same product with different passengers
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlightInfoInsuranceBean that = (FlightInfoInsuranceBean) o;

        if (!product_name.equals(that.product_name)) return false;
        if (!price.equals(that.price)) return false;
        return product_code.equals(that.product_code);
    }

    @Override
    public int hashCode() {
        int result = product_name.hashCode();
        result = 31 * result + price.hashCode();
        result = 31 * result + product_code.hashCode();
        return result;
    }
}
