/*
 * Models the hotel detail answer as a tree that Gson fills by field name. data holds one hotel and
 * a list of room types, each room type holds bookable products, and each product holds its
 * cancellation plans. Field names match the server's snake_case keys, so renaming a field stops
 * that key from being read. The getters only return fields, and setShow is the only setter.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 酒店详情：酒店信息与房型、房型下的产品（价格计划）
 */
public class HotelDetailBean extends BaseBean {
    public DataBean data;

    public static class DataBean extends BaseBean {
        public HotelBean hotel;
        /**
         * Null when the key is absent; the list keeps the order of the JSON array.
         */
        public List<RoomsBean> rooms;

        public static class HotelBean extends BaseBean {
            public String id;
            public String name;
            public String city;
            public String address;
            public String phone;
            public String intro;
            public String facilities;
            /**
             * star and score stay 0 when the JSON leaves them out.
             */
            public int star;
            public double score;
            public double latitude;
            public double longitude;
            public String image_url;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class RoomsBean extends BaseBean {
            public String id;
            public String room_type_name;
            public List<String> image_urls;
            /**
             * sale_out is taken as sent and is not worked out from the products' can_book values.
             */
            public boolean sale_out;
            /**
             * Kept as text, so the price is shown as the server wrote it rather than formatted.
             */
            public String min_price;
            public String floor;
            public String area;
            public String bed_type;
            public String window;
            public int capacity;
            /**
             * Defaults to false when the JSON lacks it. setShow changes it only in memory.
             */
            public boolean show;
            public List<ProductsBean> products;

            public List<String> getImage_urls() {
                return image_urls;
            }

            public String getRoom_type_name() {
                return room_type_name;
            }

            public boolean isSale_out() {
                return sale_out;
            }

            public String getMin_price() {
                return min_price;
            }

            /**
             * Returns the same min_price field as getMin_price.
             */
            public String getMinPrice() {
                return min_price;
            }

            public String getFloor() {
                return floor;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public static class ProductsBean extends BaseBean {
                public String id;
                public String rate_type_name;
                /**
                 * A double here, unlike the room type's min_price string.
                 */
                public double price;
                public boolean timely;
                public boolean can_book;
                /**
                 * A value of 0 makes HotelTextFormatter.getOrderButtonStatus report the product as
                 * full, even when can_book is true.
                 */
                public int min_room_nums;
                public String booking_notice;
                public String bed_type;
                public String meal;
                public String facility;
                /**
                 * May be null; HotelTextFormatter.formatPlans and getCancelRule then return an
                 * empty string.
                 */
                public List<PlansBean> plans;

                public String getRate_type_name() {
                    return rate_type_name;
                }

                public double getPrice() {
                    return price;
                }

                public boolean isTimely() {
                    return timely;
                }

                public boolean isCan_book() {
                    return can_book;
                }

                public int getMinRoomNums() {
                    return min_room_nums;
                }

                public String getBooking_notice() {
                    return booking_notice;
                }

                public String getBed_type() {
                    return bed_type;
                }

                public String getMeal() {
                    return meal;
                }

                public List<PlansBean> getPlans() {
                    return plans;
                }

                /** 取消政策：名称（免费取消、限时取消、不可取消）与说明 */
                public static class PlansBean extends BaseBean {
                    public String name;
                    public String description;
                }
            }
        }
    }
}
