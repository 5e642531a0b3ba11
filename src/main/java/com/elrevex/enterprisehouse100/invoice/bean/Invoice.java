/*
 * Holds an organization's invoice details (tax number, address, phone, bank and account), all as
 * public string fields.
 */
package com.elrevex.enterprisehouse100.invoice.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Invoice extends BaseBean {
    public String id;
    public String organization_id;
    public String tax_no;
    public String unit_address;
    public String cell;
    public String bank;
    public String bank_account;
    public String organization_name;
    public String created_at;
    public String updated_at;
}
