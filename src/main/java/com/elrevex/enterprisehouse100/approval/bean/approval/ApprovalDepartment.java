/*
 * A department's id and name, together with its organization id.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ApprovalDepartment extends BaseBean {
    public int id;
    public String name;
    public int organization_id;
}
