/*
 * Details of one request item: the applicant, the begin and end times, day counts, cities, types
 * and extras. id and service_order_id are strings, while user_id is an int.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalItemDetail extends BaseBean {
    public String id;//项目id（供外部账号申请超支时获取申请单详情时使用）
    public String service_order_id;  //项目ID
    public int user_id;
    public String user_name;
    public String user_phone;
    public String begin_at;
    public String end_at;
    public int total_count;             //总天数
    public int use_count;
    public String flight_return_no; //审批通过后供外部账号申请订单使用
    public List<ApprovalItemCity> cities;
    public List<ApprovalItemType> types;
    public ApprovalItemExtras extras;

}
