package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * Approver in the chain. step gives the position and is_end marks the final approver.
 */
public class ApprovalUsers extends BaseBean {
    public int user_id;         // 用户Id
    public String user_avatar_url;          // 用户头像
    public String user_name;                // 用户名称
    public String user_phone;               // 用户手机
    public String user_type;                // 用户类型 普通用户 apply or 审批经理 am
    public int step;                        // 审批递交位置
    public boolean is_end;                  //是否是末尾审批
}
