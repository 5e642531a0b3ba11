/*
 * A product; ProductScreenActivity lists its name and price.
 */
package com.elrevex.enterprisehouse100.jd.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 京东商品
 */
public class Product extends BaseBean {
    public int id;
    public String name;
    public double price;
}
