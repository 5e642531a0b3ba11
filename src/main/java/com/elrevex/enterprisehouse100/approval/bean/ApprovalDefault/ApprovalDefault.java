/*
 * Data holder for default approval settings: approval categories, the default approvers, the
 * temporary-car type options and the copy-to users.
 */
package com.elrevex.enterprisehouse100.approval.bean.ApprovalDefault;

import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalCopyUser;
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalUsers;
import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalDefault extends BaseBean {
    /**
     * Elements are typed as plain Object, so callers have to cast or inspect each entry
     * themselves.
     */
    public List<Object> approve_categories;                     //审批类型
    public List<ApprovalUsers> approve_users;                          // 默认审批人列表
    public List<ImterimCarTypes> imterim_car_types;                    //审批类型-临时用车
    public List<ApprovalCopyUser> cc_users;                            //抄送人列表
}
