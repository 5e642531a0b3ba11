/*
 * Gson reads the picture answer into a list of groups. Each group has a type name and its image
 * URLs, kept in the order of the JSON arrays.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 酒店图片：按类别分组的图片地址
 */
public class HotelImageBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public String type_name;
        public List<String> urls;

        public String getType_name() {
            return type_name;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
