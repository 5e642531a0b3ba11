/*
 * Holds one item-detail type as an integer id and a display name.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * Type tag of an item detail, given by id and name.
 */
public class ApprovalItemType extends BaseBean {
    public int id;
    public String name;
}
