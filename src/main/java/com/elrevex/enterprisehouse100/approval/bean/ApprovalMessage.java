package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * Counts for three approval lists: submitted by me, awaiting my approval, copied to me.
 */
public class ApprovalMessage extends BaseBean {
    public int my_submit;   //我提交的
    public int my_approve;  //待我审批的
    public int cc_to_my;    //抄送给我的
}
