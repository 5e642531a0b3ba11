/*
 * Groups one Forbidden entry per order type, and any entry is null when it is absent.
 * ServiceItem.getForbiddenData reads the hidden and disabled flags of the taxi, car, train,
 * flight, international flight, bus, hotel and express entries.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ForbiddenResult extends BaseBean {

    public Forbidden TaxiOrder; // 用车服务；
    public Forbidden CarOrder; // 接送服务；
    public Forbidden TrainOrder; // 火车票；
    public Forbidden InternationalFlightOrder; // 国际机票；
    public Forbidden FlightOrder; // 国内机票；
    public Forbidden HotelOrder; // 酒店订单；
    public Forbidden JdOrder; // 采购订单；
    public Forbidden SikeOrder;
    public Forbidden ArtificialInternationalFlightOrder; // 人工国际机票；
    public Forbidden ArtificialFlightOrder; //人工国内机票；
    public Forbidden BusOrder; // 汽车票；
    public Forbidden ExpressOrder;// 快递

}
