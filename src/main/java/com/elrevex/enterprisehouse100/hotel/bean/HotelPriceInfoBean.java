/*
 * A price breakdown. The only constructor takes all three values in this order: room count, total
 * price, welfare deduction.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 价格明细：间数、每间总价、福利抵扣
 */
public class HotelPriceInfoBean extends BaseBean {
    public int room_nums;
    public double total_price;
    public double welfare_price;

    /**
     * No checks are made: a zero or negative count or price is stored as given.
     */
    public HotelPriceInfoBean(int room_nums, double total_price, double welfare_price) {
        this.room_nums = room_nums;
        this.total_price = total_price;
        this.welfare_price = welfare_price;
    }

    public int getRoom_nums() {
        return room_nums;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getWelfare_price() {
        return welfare_price;
    }
}
