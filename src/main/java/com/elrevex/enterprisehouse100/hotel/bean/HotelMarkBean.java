/*
 * Reads the saved-hotels answer: a string code and message, plus entries that each wrap one hotel.
 * The entry's own id is an int and the hotel's id is a string. They are separate fields and not
 * interchangeable.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 收藏的酒店列表
 */
public class HotelMarkBean extends BaseBean {
    /**
     * A string here, while HotelItemBean's code is an int, so comparisons on this bean must use
     * text.
     */
    public String code;
    public String message;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * The saved entry's id; no getter exposes it, so it is read through the field.
         */
        public int id;
        /**
         * Null when the entry has no hotel object in the JSON, so getHotel callers get null too.
         */
        public HotelBean hotel;

        public HotelBean getHotel() {
            return hotel;
        }

        public static class HotelBean extends BaseBean {
            public String id;
            public String name;
            public double score;
            public String price;
            public int star;
            public String distance;
            public String address;
            public String image_url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getScore() {
                return score;
            }

            public String getPrice() {
                return price;
            }

            public int getStar() {
                return star;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
