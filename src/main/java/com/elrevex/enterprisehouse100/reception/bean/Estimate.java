/*
 * Holds one price quote: supplier, car type, price, seat and baggage counts. isSelect marks
 * whether the quote is chosen.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Estimate extends BaseBean {
    public String supplierCd;
    public String supplierName;
    public String supplierNameAlias;
    public String alias;
    public double price;
    public int seats;
    public int baggages;
    public int carTypeId;
    public String carTypeName;
    public String carTypeDesc;
    public String priceEstimateMark;
    /**
     * Starts false and is only changed by code outside this class.
     */
    public boolean isSelect = false;

    /**
     * Prints only the car type id, supplier code and name, price, seats and baggages; the alias
     * and description fields are left out.
     */
    @Override
    public String toString() {
        return "Estimate{" +
                "carTypeId='" + carTypeId + "'" +
                "supplierCd='" + supplierCd + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", price=" + price +
                ", seats=" + seats +
                ", baggages=" + baggages +
                '}';
    }
}
