/*
 * Wraps a list of users as ApprovalPerson objects; toString prints that list through each person's
 * own toString.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalPersonResult extends BaseBean {
    public List<ApprovalPerson> users;  //用户信息

    @Override
    public String toString() {
        return "ApprovalPersonResult{" +
                "users=" + users +
                '}';
    }
}
