/*
 * Mirrors the server's express order list response: a code, a message and a list of orders. Each
 * order carries its number, state, creation time, a disable flag and a nested sender and receiver
 * record. ExpressOrderInfoActivity reuses DataBean on its own as the payload of a single-order
 * response.
 */
package com.elrevex.enterprisehouse100.express.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 快递订单列表（服务器的整个应答）
 */
public class ExpressOrderListBean extends BaseBean {
    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public String no;
        public String state;
        public String state_name;
        public String created_at;
        public boolean can_disable;
        /**
         * Nested sender and receiver names, mobiles and addresses, read as display text.
         */
        public ServiceOrderBean service_order;

        public boolean isCan_disable() {
            return can_disable;
        }

        public static class ServiceOrderBean extends BaseBean {
            public String sender;
            public String sender_mobile;
            public String sender_address;
            public String receiver;
            public String receiver_mobile;
            public String receiver_address;
        }
    }
}
