/*
 * Data holder for one train travel insurance product. It carries the price and coverage as
 * strings, purchase limits and age ranges for adults and children, and descriptive texts and
 * timestamps.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class TrainInsurance extends BaseBean {
    public int id;
    public String pub_pid;
    public int insure_type_code;//保险类型
    public String insure_type_name;//如：旅客综合意外险
    public String insure_name;//保险名称
    public String insure_unit_price;//保险价格
    public String insure_quota;//保额
    public String code;//保险code
    public int max_man_buy_num;//成人最大购买份数
    public int max_child_buy_num;//儿童最大购买份数
    public int max_man_age;//成人购买年龄上限
    public int min_man_age;//成人购买年龄下限
    public int max_child_age;//儿童购买年龄上限
    public int min_child_age;//儿童购买年龄下限
    public boolean online;
    public String created_at;
    public String updated_at;
    public String merchan_name;//公司名称
    public String insure_desc;//保险详情
    public String verification_tele;//验证电话
    public String verification_href;
    public int insure_days;//有效天数
    public int insurce_flag;
    public String insurce_clause;//保险条款

    public String insurance_type;

    @Override
    public String toString() {
        return "TrainInsurance{" +
                "insure_name='" + insure_name + '\'' +
                ", insure_unit_price='" + insure_unit_price + '\'' +
                ", merchan_name='" + merchan_name + '\'' +
                '}';
    }

}
