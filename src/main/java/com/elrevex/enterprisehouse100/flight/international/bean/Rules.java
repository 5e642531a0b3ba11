/*
 * Declares no members; everything it holds comes from BaseBean.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Rules extends BaseBean {
}
