/*
 * A cancellation rule for an order: whether cancelling is allowed, the penalty type and percent,
 * and a time limit kept as a string.
 */
package com.elrevex.enterprisehouse100.hotel.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 创建酒店订单
 */
public class HotelOrderCancelPolicy extends BaseBean {

    public String penalty_type_name;
    public String penalty_type;
    public boolean allowed;
    public int penalty_percent;
    public String time_limit;

}
