/*
 * A search result holding the matched users as ApprovalPerson objects, with no custom toString.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalSearchResult extends BaseBean {
    public List<ApprovalPerson> users;  //用户信息
}
