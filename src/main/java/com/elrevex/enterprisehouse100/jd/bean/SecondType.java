/*
 * A second-level category; its id opens the product list.
 */
package com.elrevex.enterprisehouse100.jd.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 京东二级商品分类
 */
public class SecondType extends BaseBean {
    public int id;
    public String name;
}
