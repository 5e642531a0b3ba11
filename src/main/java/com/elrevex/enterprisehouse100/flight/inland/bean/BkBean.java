package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * The price fields are strings. ry_price is printed after "¥" without formatting by
 * PlaneDoubleDetailPager, so it appears exactly as received.
 */
public class BkBean extends BaseBean {
    public String product_tag;//	产品标签
    //	TP 新产品
    //	TN 普通
    public String y_price;//	供应商价格
    public String print_price;//	打印价
    public String ry_price;//	基础价格
    public String gx;//	共享：
    //	CA-1234 CA共享CA-1234航班
    //	IN-456 有共享,但不知道承运
    //	CA 只知道共享CA
    public String qt;//	其他
    //	NAV 无位
    //	NR 无报价
    public String booking_tag;//	B2B 从分销渠道获取
    //	B2C 从官网渠道获取
    //	B2B2 B2B出票留h
    public String update_pnr;
    // 更新PNR航司列表
    public String client_site;//	客户站点
    //	GDS	GDS
    //	WS	客户端主站
    //	PP	自动化
    public boolean support_child;//	是否支持儿童
    public String child_price;//	儿童销售价
    public String child_cabin;//	仓位
    /**
     * Same type that PlaneDoubleRefundPager reads for its refund and change rows.
     */
    public PlaneBkTgqBean tgq_show_data;//详细退改签信息
    public String ticket_time;//	27分钟内出票 4小时内出票 小时换算按照单趟的计算规则计算
    public String act_carrier;//	承运航司二字码
    public String act_carrier_name;//	承运航司名字
    public String office_code;//	编码
    public String child_tag;//	01 小票
    //	02 大票
    public String strategy_amount;//	调价价格+ 低价基础价格 用于计算logo与金额展示结构
    //	1 调价价格
    //	2 低价基础价格
}
