/*
 * One step in an approval's history: the action and its localized label, who acted, the received
 * and operate times, the comment text and any attachments.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalProcesses extends BaseBean {
    public int id;
    public String action;
    public String action_i18n;
    public int user_id;
    public String user_name;
    public String user_phone;
    public String user_avatar_url;
    public String operate_at;
    public String received_at;  //申请提交时间
    public String content;
    public List<ApprovalAttachment> attachments;
}
