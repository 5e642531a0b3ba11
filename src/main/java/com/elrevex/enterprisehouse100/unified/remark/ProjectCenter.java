/*
 * Serializable so it can travel as the remark_attri extra; RemarkActivity matches instances by id.
 */
package com.elrevex.enterprisehouse100.unified.remark;

import java.io.Serializable;

/** A project of the company that an order's remark can name. */
public class ProjectCenter implements Serializable {
    public int id;
    public String name;
}
