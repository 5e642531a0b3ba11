/*
 * A first-level category; FirstTypeAdapter passes its id to load the second level.
 */
package com.elrevex.enterprisehouse100.jd.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 京东一级商品分类
 */
public class FirstType extends BaseBean {
    public int id;
    public String name;
}
