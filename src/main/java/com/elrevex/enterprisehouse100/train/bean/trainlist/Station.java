/*
 * Holds a single station name.
 */
package com.elrevex.enterprisehouse100.train.bean.trainlist;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Station extends BaseBean {
    public String station;
}
