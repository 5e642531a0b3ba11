/*
 * Holds one ticket's passenger: the name, ID type and ID number.
 */
package com.elrevex.enterprisehouse100.train.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Passenger extends BaseBean {
    public String name;
    public String id_type;
    public String id_no;
}
