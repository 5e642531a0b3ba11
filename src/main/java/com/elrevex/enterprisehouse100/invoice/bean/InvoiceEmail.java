/*
 * Pairs an email address with a default invoice head.
 */
package com.elrevex.enterprisehouse100.invoice.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class InvoiceEmail extends BaseBean {
    public String email;
    public InvoiceHead default_head;
}
