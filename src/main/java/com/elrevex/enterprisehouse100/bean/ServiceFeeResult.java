/*
 * Says whether a service fee must be chosen for a service type, and lists the fee options, each
 * given as an amount with a payment-type code.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ServiceFeeResult extends BaseBean {

    public boolean check_service_fee; // 是否需要选择服务费
    public String service_type;  // 获取的是哪一服务的服务费，如用车的为taxi
    public List<ServiceFee> service_fee; // 具体服务费信息

    public class ServiceFee extends BaseBean {

        public double amount; // 服务费金额
        public String pay_type; // 支付方式标识  ，如95即为个人支付
    }
}
