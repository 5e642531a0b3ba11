/*
 * Wraps a single text field, content.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ReceptionTip extends BaseBean {

    public String content;
}
