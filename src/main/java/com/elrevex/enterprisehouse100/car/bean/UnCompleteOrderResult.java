/*
 * Response body for in-progress car orders: the order list plus the instead_call flag.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import java.util.List;
/**
 * 未完成的用车订单：instead_call 为 1 时是帮他人叫的车
 */
public class UnCompleteOrderResult extends BaseBean {
    public int instead_call;
    public List<UnCompleteOrder> orders;
}
