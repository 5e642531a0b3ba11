/*
 * Holds one passenger of a 12306 account: the name, sex code, birth date, email, and certificate
 * number with its type code and type name.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A passenger of the user's 12306 account, turned into a common contact by CommonContact.getCommonContact. */
public class Person12306 extends BaseBean {
    public String passengerName;
    public int sexCode;
    public String bornDate;
    public String email;
    public String certNo;
    public int certType;
    public String certTypeName;
}
