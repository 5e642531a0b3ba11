package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class PlaneDetailVendorBean extends BaseBean {
    public boolean fuzzy;//是否是模糊低价 true 模糊 false 精准
    public String cabinCount;//仓位两座
    /**
     * A double here, whereas BkBean keeps ry_price as a string.
     */
    public double ry_price;//基础价格
    public String child_tag;//01 小票   02 大票
    /**
     * The comment lists only 0-2, but getCabinName also maps 3-5.
     */
    public int cabinType;//仓位标签  0 经济舱   1 头等舱  2 商务舱
    public Object extMap;
    public int basePrice;
    public String strategy_amount;//代理服务费
    public PlaneDetailLabelBean price_text;//价格标签
    public int barePrice;
    public String price_tag;//拒绝调单  price_reject_order 退改签文本 flight_tgq_msg
    public String price_label;
    public String businessExt;
    public String domain;
    public String discount;//折扣
    public String child_price;//儿童价格
    public boolean support_child;
    public int vppr;
    public int price;
    public String it;//s 销售折扣 y 运价折扣   p1 不传是基础价  p2 无位价格
    public String wrapperId;
    public String refund_change_text; //签转退文本
    public Object tgqShowData;
    public String ticket_origin;//出票来源
    public String prtag;//低 小圆点- 绿色 低价  绿色    A E
    //             高 显示 24×7小图标  弹出{点击图标，toast显示：此价格适合经验丰富的商旅达人，如果付款过程中出现问题，建议选择其他价格}
    public String bprtag;
    public String office_code;
    public String policyId;//政策ID 用于创建订单时获取保险信息的
    public String cabin_info;//	仓位强行是
    //	-1 未知或不可见
    //	1 简化隐藏仓位,但知道按钮是否有效
    //	0 全部公开显示,具体需要跟参数一起使用
    public String ptype;//	b2b 公司账号或 个人账号
    //	c2c 散户或会员账号
    public String policyType;
    /*
   政策类型
   rj T001-1-3/27......
    */
    public String cabin;//	仓位类型(基础字母)
    //	A 商务舱
    //	O 头等舱
    //	Y 经济舱
    //	Q 特惠舱

    public String afee;//机建费

    /**
     * Reads the argument, not the cabinType field, so callers pass the value in. Codes outside
     * 0-5, including negatives, fall back to "经济舱", the same name as code 0.
     */
    public String getCabinName(int cabinType) {
        if (cabinType == 0) {
            return "经济舱";
        } else if (cabinType == 1) {
            return "头等舱";
        } else if (cabinType == 2) {
            return "商务舱";
        } else if (cabinType == 3) {
            return "经济舱精选";
        } else if (cabinType == 4) {
            return "经济舱y舱";
        } else if (cabinType == 5) {
            return "超值头等舱";
        } else {
            return "经济舱";
        }
    }
}
