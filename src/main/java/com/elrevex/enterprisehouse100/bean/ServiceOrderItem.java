/*
 * Describes one entry of the order list reached from the home grid: a type key, a display name and
 * a local icon resource id. getResource maps a type string to an icon, and getDefaultData builds a
 * fixed fallback list. getOrderList turns ServiceItem names into entries, using the defaults when
 * no items are given. In every entry built here the type is the service name and the display name
 * is that name followed by "订单".
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: App中首页九宫格点击进入的订单列表的title等信息
 */

public class ServiceOrderItem extends BaseBean{

    public String type;
    public String name;
    public int resouce;
    public ServiceOrderItem() {
    }

    public ServiceOrderItem(String type, String name, int resouce) {
        this.type = type;
        this.name = name;
        this.resouce = resouce;
    }

    @Override
    public String toString() {
        return "ServiceOrderItem{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", resouce=" + resouce +
                '}';
    }

    /**
     * Matches the whole string with equals, calling it on the literal, so a null or unknown type
     * does not throw and falls through to the "more" icon. For example, "酒店" gives
     * service_icon_hotel, while "酒店服务" gives service_icon_more.
     */
    public static int getResource(String type){
        int resource;
        if ("用车".equals(type)){
            resource= R.mipmap.service_icon_car;
        }else if("火车票".equals(type)){
            resource= R.mipmap.service_icon_train;
        }else if("酒店".equals(type)){
            resource= R.mipmap.service_icon_hotel;
        }else if("国内机票".equals(type)){
            resource= R.mipmap.service_icon_plane;
        }else if("国际机票".equals(type)){
            resource= R.mipmap.service_icon_inter_plane;
        }else if("接送机".equals(type)){
            resource= R.mipmap.service_icon_recption;
        }else if("汽车票".equals(type)){
            resource= R.mipmap.service_icon_bus;
        }else if("采购".equals(type)){
            resource= R.mipmap.service_icon_buy;
        }else if("快递".equals(type)){
            resource= R.mipmap.service_icon_express;
        }else if("机票人工".equals(type)){
            resource= R.mipmap.service_icon_per_plane;
        }else if("团房".equals(type)){
            resource= R.mipmap.service_icon_rooms;
        }else if("闪送".equals(type)){
            resource= R.mipmap.service_icon_flash;
        }else {
            resource= R.mipmap.service_icon_more;
        }
        return resource;
    }

    /**
     * Builds a new list of eleven entries in this fixed order, each with its icon taken from
     * getResource.
     */
    public static List<ServiceOrderItem> getDefaultData() {
        List<ServiceOrderItem> list=new ArrayList<>();
        ServiceOrderItem car=new ServiceOrderItem("用车","用车订单",getResource("用车"));
        ServiceOrderItem meetcar=new ServiceOrderItem("接送机","接送机订单",getResource("接送机"));
        ServiceOrderItem train=new ServiceOrderItem("火车票","火车票订单",getResource("火车票"));
        ServiceOrderItem plane1=new ServiceOrderItem("国内机票","国内机票订单",getResource("国内机票"));
        ServiceOrderItem plane2=new ServiceOrderItem("国际机票","国际机票订单",getResource("国际机票"));
        ServiceOrderItem bus=new ServiceOrderItem("汽车票","汽车票订单",getResource("汽车票"));
        ServiceOrderItem hotel=new ServiceOrderItem("酒店","酒店订单",getResource("酒店"));
        ServiceOrderItem buy=new ServiceOrderItem("快递","快递订单",getResource("快递"));
        ServiceOrderItem mp=new ServiceOrderItem("机票人工","机票人工订单",getResource("机票人工"));
        ServiceOrderItem tuanfang=new ServiceOrderItem("团房","团房订单",getResource("团房"));
        ServiceOrderItem sanshong=new ServiceOrderItem("闪送","闪送订单",getResource("闪送"));
        list.add(car);
        list.add(meetcar);
        list.add(train);
        list.add(plane1);
        list.add(plane2);
        list.add(bus);
        list.add(hotel);
        list.add(buy);
        list.add(mp);
        list.add(tuanfang);
        list.add(sanshong);
        return list;
    }

    public static List<ServiceOrderItem> getOrderList(ArrayList<ServiceItem> serviceList, boolean showAll) {
        List<ServiceOrderItem> list=new ArrayList<>();
        // With no items, the default list is used as is and showAll has no effect; that list
        // already contains the "机票人工" and "团房" entries.
        if (serviceList == null || serviceList.size() == 0){
            list.addAll(getDefaultData());
        }else {
            for (int i = 0; i < serviceList.size(); i++) {
                // Any name containing "更多", such as "更多服务", is left out. Each item's name must be
                // non-null, since contains is called on it.
                if (!serviceList.get(i).name.contains("更多")){
                    // For an item named "火车票" this gives type "火车票", name "火车票订单" and the
                    // service_icon_train icon.
                    ServiceOrderItem item=new ServiceOrderItem(serviceList.get(i).name,serviceList.get(i).name+"订单",getResource(serviceList.get(i).name));
                    list.add(item);
                }
            }
            // These two entries are appended even if the items already contained them, so the list
            // can then hold duplicates.
            if (showAll){
                ServiceOrderItem mp=new ServiceOrderItem("机票人工","机票人工订单",getResource("机票人工"));
                ServiceOrderItem tuanfang=new ServiceOrderItem("团房","团房订单",getResource("团房"));
                list.add(mp);
                list.add(tuanfang);
            }
        }
        return list;
    }

    /**
     * Same as the two-argument form with showAll set to true.
     */
    public static List<ServiceOrderItem> getOrderList(ArrayList<ServiceItem> serviceList) {
        return getOrderList(serviceList,true);
    }
}
