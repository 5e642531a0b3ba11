/*
 * Holds one price entry in private fields reached only through getters and setters, which just
 * read or write the field with no checks or conversion.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class PriceInfoBean extends BaseBean{

    private String packName;
    /**
     * The price and tax amounts, including the c-prefixed ones and ry_price, are ints, so only
     * whole values fit, and an unset one reads 0.
     */
    private int price;
    private int tax;
    private int taxType;
    private int cPrice;
    private int cTax;
    private int cTaxType;
    /**
     * The remaining fields are strings and read null until set.
     */
    private String cabin;
    private String priceKey;
    private String cabinLevel;
    private String domain;
    private String productTag;
    private int ry_price;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    /**
     * The accessors for cPrice, cTax and cTaxType capitalise the c, giving getCPrice and setCPrice
     * rather than getcPrice.
     */
    public int getCPrice() {
        return cPrice;
    }

    public void setCPrice(int cPrice) {
        this.cPrice = cPrice;
    }

    public int getCTax() {
        return cTax;
    }

    public void setCTax(int cTax) {
        this.cTax = cTax;
    }

    public int getCTaxType() {
        return cTaxType;
    }

    public void setCTaxType(int cTaxType) {
        this.cTaxType = cTaxType;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getPriceKey() {
        return priceKey;
    }

    public void setPriceKey(String priceKey) {
        this.priceKey = priceKey;
    }

    public String getCabinLevel() {
        return cabinLevel;
    }

    public void setCabinLevel(String cabinLevel) {
        this.cabinLevel = cabinLevel;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    /**
     * ry_price keeps its underscore in the accessor names, getRy_price and setRy_price.
     */
    public int getRy_price() {
        return ry_price;
    }

    public void setRy_price(int ry_price) {
        this.ry_price = ry_price;
    }
}
