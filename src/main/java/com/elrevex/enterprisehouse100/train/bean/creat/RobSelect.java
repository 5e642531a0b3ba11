/*
 * Holds the name and display text of one option, and a list of these marks its preferred entry
 * through main.
 */
package com.elrevex.enterprisehouse100.train.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A train number or seat class tried by a rob order; main marks the preferred one. */
public class RobSelect extends BaseBean {
    public boolean main;
    public String name;
    public String text;
}
