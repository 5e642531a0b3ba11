package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** The answer to a ticket change (no field is read). */
public class Login12306 extends BaseBean {
}
