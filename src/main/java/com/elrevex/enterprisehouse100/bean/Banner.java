/*
 * Describes one banner slot: a drawable resource, its position, image and redirect addresses, a
 * name and service fields. toString prints only name and the two service fields.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Banner extends BaseBean {

    public int resouce;

    /**
     * 广告点
     */
    public int position;
    /**
     * 图片地址
     */
    public String image_url;

    public String redirect_url;

    public String name;


    public String service_order_type;


    public String service;


    @Override
    public String toString() {
        return "Banner{" +
                "name='" + name + '\'' +
                ", service_order_type='" + service_order_type + '\'' +
                ", service='" + service + '\'' +
                '}';
    }

    public Banner(){

    }

    /**
     * A locally built banner that has only a drawable id. Its URL, name and service fields stay
     * null.
     */
    public Banner(int resouce){
        this.resouce = resouce;
    }
}
