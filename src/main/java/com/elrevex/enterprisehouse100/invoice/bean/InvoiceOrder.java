/*
 * Holds a service order tied to invoicing: amounts as doubles, status codes with display names,
 * the invoice head, tax number, email and address lines, and a count of linked invoices.
 */
package com.elrevex.enterprisehouse100.invoice.bean;

import com.google.gson.annotations.SerializedName;
import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class InvoiceOrder extends BaseBean {
    public int id;
    public String organization_id;
    public String user_name;
    public double service_amount;
    public String service_amount_state;
    public String status;
    public String status_name;
    /**
     * The JSON key is spelled invoice_seccess_time; Gson maps it to this field only through the
     * annotation, so keep it if the field is renamed.
     */
    @SerializedName("invoice_seccess_time")
    public String invoice_success_time;
    public String memo;
    public String operation_type;
    public String order_type;
    public String order_type_name;
    public double amount;
    //关联发票数目
    public int children_size;

    public List<String> invoice_address;
    public String head_name;
    public String tax_no;
    public String email;
    public String invoice_content;
    public String operation_memo;
}
