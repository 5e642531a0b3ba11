/*
 * A department with an id, a name, a member list and an isShow flag used by the UI.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalDepart extends BaseBean {
    public int id;                  //部门id
    public String name;             //部门名称
    public boolean isShow; // 界面显示用
    public List<ApprovalPerson> lists;

    @Override
    public String toString() {
        // Prints only the name, for example ApprovalDepart{, name='Sales'}, leaving out the id and
        // the members.
        return "ApprovalDepart{" +
                ", name='" + name + '\'' +
                '}';
    }
}
