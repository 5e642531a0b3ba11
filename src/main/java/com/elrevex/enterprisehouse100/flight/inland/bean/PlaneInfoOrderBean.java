package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class PlaneInfoOrderBean extends BaseBean {
    //机票订单详情
    public String stop_city; //经停城市
    /**
     * Together with parent_order, this marks a rebooking order.
     */
    public String order_type;//0=去程订单，1=改期订单
    public String discount;//全价打折扣
    public String arr_time;//到达时间
    public List<PlaneInfoPassenger> flight_order_passengers;
    public String dept_airport_code;//起飞机场code
    public String real_carrier;
    public int parent_id;
    public PlaneChangeParentOrderBean parent_order;//改期原订单
    public String ticket_source;//	国内时为：Travelport
    public String carrier;//前航司
    public String arr_airport_code;//到达机场code
    public String arr_date;//到达日期
    public String cabin;//舱位
    public String correct;
    public String contact;//联系人
    public String child_price;//儿童价格
    public String dept_date;//起飞日期
    public String dept_terminal;//起飞航站楼
    public String flight_real_com;
    public String flight_num;//航班编号
    public String flight_real_num;//真实航班编号
    /**
     * arf and tof are ints and are summed into one fee label by PlaneDoubleDetailPager. For
     * example, 50 plus 0 shows "¥50".
     */
    public int arf;//机建费
    public String dept_city; //起飞城市
    public String arr_airport; //到达机场
    public String flight_com;//执行航司
    public String logo_url; //图片地址
    public String arr_terminal;
    public String arr_city;//到达城市
    public String flight_type;//1=机票，提前退票、改签
    public int child_size;//儿童数量
    public String dept_airport;//起飞机场
    public String created_at;//创建时间
    public String arr_day_time;//到达天气情况
    public String dept_time;//起飞时间
    public boolean has_meal;//是否有餐
    public String flight_times;//时长
    public int tof;//燃油附加费
    public String cabin_type;// M 经济舱
    public String flight_state; // 航班状态
    public int adult_size;//成人数量
    public String dept_day_time;//起飞天气
    public String state;//	0=待出票,1=出票中,2=改签中,3=已出票,4=退款中,5=已改签,6=已退票,7=已作废
    // 8=未使用, 9=已使用,10=已过期,12=未消费核销, 13=已消费核销, 14=关闭核销
    public String ticket_time;//应该出票时间
    public PlaneBkTgqBean tgq_show_data;//详细退改签信息
    public String adult_price;//成人机票的价格
    public String contact_mobile;//联系人电话
    public String stop_airport;//经停机场
    /**
     * The detail pager shows these only when the list is non-null and non-empty.
     */
    public List<PlaneInfoInsurance> flight_insurances;//保险信息
}
