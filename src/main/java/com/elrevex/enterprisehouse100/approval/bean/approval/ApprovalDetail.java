/*
 * The full view of one approval request: the submitter, status, title, category and number, the
 * submit and finish times, and the department. The can_ flags say which actions are allowed, such
 * as approve, reject, withdraw or save as draft. Lists carry the process steps, the request items,
 * the copy-to users, the attachments and the approvers.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalDetail extends BaseBean {
    public int id;
    public String status;
    public String status_i18n;
    public int user_id;
    public String user_name;
    public String user_phone;
    public String user_avatar_url;
    public String title;
    public String description;
    public String category;
    public String category_i18n;
    public String no;
    public String received_at;  //申请时间
    public String finish_at;    //完成时间
    public boolean can_approve;     //是否可以审批
    public boolean can_reject;      //是否可以驳回
    public boolean can_comment;     //是否可以评论
    public boolean can_reminder;    //是否可以提醒审批
    public boolean can_turn;        //是否可以转出
    public boolean can_withdraw;    //是否可以撤回
    public boolean can_reedit;      //是否可以修改后重新递交
    public boolean can_submit_approve;  //是否可以提交审批
    public boolean can_save_draft;      //是否可以保存为草稿
    public ApprovalDepartment department;
    public String sourceable_type;
    public String sourceable_id;
    public List<ApprovalProcesses> processes;   //审批流程
    public List<ApprovalItems> items;           //申请单详情信息
    public List<ApprovalCopyUser> cc_users;     //抄送人
    public List<ApprovalAttachment> attachments;//附件

    /**
     * Approvers are kept apart from processes, which record each step's action and time.
     */
    public List<ApprovalUsers> approve_users;   // 审批人
}
