package com.elrevex.enterprisehouse100.invoice.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * Holds one invoice head with its tax number and type; isSelect adds a local selection flag.
 */
public class InvoiceHead extends BaseBean {
    public int id;
    public int organization_id;
    public String head;
    public String tax_no;
    public String head_type;
    public boolean default_head;
    /**
     * 是否被选择
     */
    public boolean isSelect;
}
