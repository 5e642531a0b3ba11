/*
 * Data holder for one sub-product: description, name, payment amount, code and a selection flag.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ChildProduct extends BaseBean {
	public String description;
	public String full_name;
	public String payment_amt;
	public String product_code;
	public boolean  isSelect;

}
