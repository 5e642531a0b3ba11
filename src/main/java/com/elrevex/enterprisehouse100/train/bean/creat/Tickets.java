/*
 * Holds one ticket with its id, seat class name, passenger and insurance; Insurance carries only
 * that ticket's insurance price.
 */
package com.elrevex.enterprisehouse100.train.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** One ticket of a train order. */
public class Tickets extends BaseBean {
    public int id;
    public String seat_category_name;
    public Passenger passenger;
    public Insurance insurance;

    public static class Insurance extends BaseBean {
        public double price;
    }
}
