/*
 * Bean carrying share text fields (title, content, picture) plus two URL fields, share_url_origin
 * and share_url.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CarDiDiShare extends BaseBean {

    public String share_title;
    public String share_content;
    public String share_picture;
    public String share_url_origin;
    public String share_url;
}
