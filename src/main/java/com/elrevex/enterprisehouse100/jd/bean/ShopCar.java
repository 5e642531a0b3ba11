/*
 * Holds a shopping cart as a list of cart products, each carrying an id, a name, a price and a
 * quantity.
 */
package com.elrevex.enterprisehouse100.jd.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 购物车
 */
public class ShopCar extends BaseBean {
    public List<CartProduct> cart_products;

    public static class CartProduct extends BaseBean {
        public int id;
        public String name;
        public double price;
        public int num;
    }
}
