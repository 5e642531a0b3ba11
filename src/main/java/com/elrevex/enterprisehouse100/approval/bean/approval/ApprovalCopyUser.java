/*
 * A copy-to user identified by user_id, with avatar, name and phone, and a flag that marks a
 * default copy-to user.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ApprovalCopyUser extends BaseBean {
    public int user_id;                     // 用户id
    public String user_avatar_url;          // 用户头像
    public String user_name;                // 用户名称
    public String user_phone;               // 手机
    public boolean is_default;              // 是否是默认抄送人 默认为 false
}
