/*
 * Simple data bean that pairs a title with a name, created empty or with both values.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class SetCenter extends BaseBean {
    public String title;
    public String name;

    public SetCenter() {
    }

    public SetCenter(String title, String name) {
        this.title = title;
        this.name = name;
    }
}
