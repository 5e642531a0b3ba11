/*
 * Wraps a list of departments; toString prints the list, which uses each ApprovalDepart's own
 * toString.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalDepartResult extends BaseBean {
    public List<ApprovalDepart> departments;   //部门列表

    @Override
    public String toString() {
        return "ApprovalDepartResult{" +
                "departments=" + departments +
                '}';
    }
}
