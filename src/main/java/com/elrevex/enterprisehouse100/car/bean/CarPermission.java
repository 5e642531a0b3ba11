/*
 * A name and content string pair, built either empty for field-by-field filling or in one step
 * through the two-argument constructor.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CarPermission extends BaseBean {

    public String name;
    public String content;

    public CarPermission() { }

    public CarPermission(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
