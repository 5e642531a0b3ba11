/*
 * Holds one seat class's display name and price; sleepers add upper, middle and lower berth
 * prices, and isSelect marks the class chosen on screen.
 */
package com.elrevex.enterprisehouse100.train.bean.trainlist;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.train.bean.TrainBase;

/** A seat class of a train with its price (and berth prices for sleepers). */
public class Seat extends BaseBean {
    public String seatName;
    public double price;
    public double upPrice;
    public double midPrice;
    public double downPrice;
    public boolean isSelect;

    /**
     * Maps a seat name to its code by passing it straight to TrainBase.getSeatCode.
     */
    public static String getSeatCode(String seatName) {
        return TrainBase.getSeatCode(seatName);
    }
}
