/*
 * An attachment with an id and a file URL; the no-argument constructor leaves id at 0 and file_url
 * null.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ApprovalAttachment extends BaseBean {
    public int id;
    public String file_url;

    public ApprovalAttachment(int id, String file_url) {
        this.id = id;
        this.file_url = file_url;
    }

    public ApprovalAttachment() {
    }
}
