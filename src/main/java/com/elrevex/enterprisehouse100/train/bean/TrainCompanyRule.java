/*
 * Holds the single can_book flag returned by the rule check.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** Whether the company rule allows booking this train and seat. */
public class TrainCompanyRule extends BaseBean {
    public boolean can_book;
}
