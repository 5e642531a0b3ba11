/*
 * Builds the lists of service tiles shown in grids, maps tile display text to service type keys,
 * and keeps the user's grid as JSON under the key AllService in a private SharedPreferences file.
 * Every tile built here gets a TEXT_ constant as its name, while the type keys match the
 * service_type of the server's bbc_services entries. saveServiceItem writes a grid and
 * getServiceItem(Context) reads it back or falls back to getDefaultData. containService and
 * getHotelInnerData query that stored grid, so their answers depend on the last save or clear.
 */
package com.elrevex.enterprisehouse100.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.bean.AppSkin.bbc_services;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.http.okgo.util.ResponseParser;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceItem extends BaseBean {


    // 状态规则
    public static final String HOME = "home";
    /**
     * Type keys. getForbiddenData compares them with bbc_services.service_type, and getPromptType
     * returns them, falling back to HOME.
     */
    public static final String TAXI = "taxi";
    public static final String Car = "car";
    public static final String TRAIN = "train";
    public static final String FLIGHT = "flight";
    public static final String INTER_FLGHT = "international_flight";
    public static final String BUS = "bus";
    public static final String HOTEL = "hotel";
    public static final String JD = "jd";
    public static final String EXPRESS = "express";
    public static final String FLASH = "flash";

    // 文字规则

    public static final String TEXT_TAXI = "用车";
    public static final String TEXT_CAR = "接送机";
    public static final String TEXT_TRAIN = "火车票";
    public static final String TEXT_FLIGHT = "国内机票";
    public static final String TEXT_INTERNATIONAL_FLIGHT = "国际机票";
    public static final String TEXT_BUS = "汽车票";
    public static final String TEXT_HOTEL = "酒店";
    public static final String TEXT_JD = "采购";
    public static final String TEXT_EXPRESS = "快递";
    public static final String TEXT_FLASH = "闪送";
    /**
     * TEXT_MORE has no type key of its own, so getPromptType maps it to HOME like any unknown
     * name.
     */
    public static final String TEXT_MORE = "更多";

    /**
     * Display text of the tile and the identity used by every lookup. The lookups call name.equals
     * on each tile they scan, so a tile with a null name breaks them.
     */
    public String name;
    /**
     * Drawable resource id of the tile icon.
     */
    public int resouce;
    /**
     * Every builder here passes false; getForbiddenData drops hidden services rather than setting
     * this flag.
     */
    public boolean hidden;
    /**
     * True when the tile is shown but cannot be used. containService with isAvaliable true treats
     * a disabled match as absent.
     */
    public boolean disabled;
    /**
     * Sort key used only by getForbiddenData, copied from the service's step. It is 1000 for flash
     * and 1001 for more there, and stays 0 in every other builder.
     */
    public int index;

    @Override
    public String toString() {
        return "ServiceItem{" +
                "name='" + name + '\'' +
                ", hidden=" + hidden +
                ", disabled=" + disabled +
                '}';
    }

    /**
     * Leaves resouce at 0 and both flags false, so a tile built this way counts as available in
     * containService.
     */
    public ServiceItem(String name) {
        this.name = name;
    }

    /**
     * hidden stays false here.
     */
    public ServiceItem(String name, int resouce, boolean disabled) {
        this.name = name;
        this.resouce = resouce;
        this.disabled = disabled;
    }

    /**
     * This is the only constructor that sets hidden, and every call in this class passes false.
     */
    public ServiceItem(String name,int resouce,boolean hidden,boolean disabled){
        this.name = name;
        this.resouce = resouce;
        this.hidden = hidden;
        this.disabled = disabled;
    }

    /**
     * 首页服务
     */
    public static List<ServiceItem> getDefaultData(){
        // Fallback grid for when nothing has been saved. A new list is built on each call, and
        // every tile is disabled and keeps index 0.
        List<ServiceItem> serviceItems = new ArrayList<>();

        ServiceItem taxi = new ServiceItem(TEXT_TAXI, R.mipmap.service_icon_car,false,true);
        ServiceItem car = new ServiceItem(TEXT_CAR, R.mipmap.service_icon_recption,false,true);
        ServiceItem train = new ServiceItem(TEXT_TRAIN, R.mipmap.service_icon_train,false,true);
        ServiceItem filght = new ServiceItem(TEXT_FLIGHT, R.mipmap.service_icon_plane,false,true);
        ServiceItem interFilght = new ServiceItem(TEXT_INTERNATIONAL_FLIGHT, R.mipmap.service_icon_inter_plane,false,true);
        ServiceItem bus = new ServiceItem(TEXT_BUS, R.mipmap.service_icon_bus,false,true);
        ServiceItem hotel = new ServiceItem(TEXT_HOTEL, R.mipmap.service_icon_hotel,false,true);
        ServiceItem express = new ServiceItem(TEXT_EXPRESS, R.mipmap.service_icon_express,false,true);
        ServiceItem flash  = new ServiceItem(TEXT_FLASH, R.mipmap.service_icon_flash,false,true);
        ServiceItem more = new ServiceItem(TEXT_MORE, R.mipmap.service_icon_more,false,true);

        // Order of the list: taxi, car, train, flight, international flight, hotel, bus, express,
        // flash, more. Hotel is added before bus even though it is created after.
        serviceItems.add(taxi);
        serviceItems.add(car);
        serviceItems.add(train);
        serviceItems.add(filght);
        serviceItems.add(interFilght);
        serviceItems.add(hotel);
        serviceItems.add(bus);
        serviceItems.add(express);
        serviceItems.add(flash);
        serviceItems.add(more);

        return serviceItems;

    }

    /**
     * 酒店内部
     */
    public static List<ServiceItem> getHotelInnerData(Context context){
        // Offers only the transport tiles found in the saved grid, or in the default grid when
        // none is saved, in the fixed order taxi, train, flight, international flight, bus. Each
        // new tile is itself disabled.
        List<ServiceItem> serviceItems = new ArrayList<>();

        ServiceItem car = new ServiceItem(TEXT_TAXI, R.mipmap.service_icon_car,false,true);
        ServiceItem train = new ServiceItem(TEXT_TRAIN, R.mipmap.service_icon_train,false,true);
        ServiceItem filght = new ServiceItem(TEXT_FLIGHT, R.mipmap.service_icon_plane,false,true);
        ServiceItem interFilght = new ServiceItem(TEXT_INTERNATIONAL_FLIGHT, R.mipmap.service_icon_inter_plane,false,true);
        ServiceItem bus = new ServiceItem(TEXT_BUS, R.mipmap.service_icon_bus,false,true);


        // The two-argument containService ignores disabled, so a tile that is present but disabled
        // in the saved grid is still included.
        if (containService(context,TEXT_TAXI))
            serviceItems.add(car);

        if (containService(context,TEXT_TRAIN))
            serviceItems.add(train);

        if (containService(context,TEXT_FLIGHT))
            serviceItems.add(filght);

        if (containService(context,TEXT_INTERNATIONAL_FLIGHT))
            serviceItems.add(interFilght);

        if (containService(context,TEXT_BUS))
            serviceItems.add(bus);


        return serviceItems;

    }


    /**
     * Builds the visible grid from the server's service list and per-order restrictions. Only
     * services whose type appears in bbc_services are considered. Hidden services are dropped, and
     * the rest take the Forbidden disabled flag, or are enabled when no Forbidden entry exists.
     * Flash and more are always appended, and the list is then sorted by step.
     */
    public static List<ServiceItem> getForbiddenData(List<bbc_services> bbc_services ,ForbiddenResult forbiddenResult){

        List<ServiceItem> serviceItems = new ArrayList<>();

        // Keyed by service_type. If two entries share a type, the later one replaces the earlier,
        // so the later one's step is used.
        Map<String,bbc_services> bbcServicesMap = new HashMap<>();

        // A null or empty list leaves the map empty, and the result is then just flash followed by
        // more.
        if (bbc_services != null && bbc_services.size() > 0){
            for (int i = 0 ; i < bbc_services.size() ; i++){
                bbcServicesMap.put(bbc_services.get(i).service_type,bbc_services.get(i));
            }
        }

        // A null result is replaced by a new ForbiddenResult. None of its entries is set here, so
        // every listed service is added enabled.
        if (forbiddenResult == null)
            forbiddenResult = new ForbiddenResult();

        // Every block below follows the same rule. A null order entry means the tile is enabled. A
        // non-null entry adds the tile only when it is not hidden, and copies its disabled flag.
        // The tile's index is the service's step. Example: taxi with step 3 and TaxiOrder with
        // hidden false and disabled true gives a disabled taxi tile with index 3.
        if (bbcServicesMap.containsKey(TAXI)){
            if (forbiddenResult.TaxiOrder != null){
                if (!forbiddenResult.TaxiOrder.hidden && bbcServicesMap.containsKey(TAXI)) {
                    ServiceItem taxi = new ServiceItem(TEXT_TAXI, R.mipmap.service_icon_car, forbiddenResult.TaxiOrder.disabled);
                    taxi.index = bbcServicesMap.get(TAXI).step;
                    serviceItems.add(taxi);
                }
            }
            else {
                ServiceItem taxi = new ServiceItem(TEXT_TAXI, R.mipmap.service_icon_car, false,false);
                taxi.index = bbcServicesMap.get(TAXI).step;
                serviceItems.add(taxi);
            }
        }

        if (bbcServicesMap.containsKey(Car)){
            if (forbiddenResult.CarOrder != null){
                if (!forbiddenResult.CarOrder.hidden) {
                    ServiceItem car = new ServiceItem(TEXT_CAR, R.mipmap.service_icon_recption, forbiddenResult.CarOrder.disabled);
                    car.index = bbcServicesMap.get(Car).step;
                    serviceItems.add(car);
                }
            }else {
                ServiceItem car = new ServiceItem(TEXT_CAR, R.mipmap.service_icon_recption, false,false);
                car.index = bbcServicesMap.get(Car).step;
                serviceItems.add(car);
            }
        }

        if (bbcServicesMap.containsKey(TRAIN)){
            if (forbiddenResult.TrainOrder != null){
                if (!forbiddenResult.TrainOrder.hidden) {
                    ServiceItem train = new ServiceItem(TEXT_TRAIN, R.mipmap.service_icon_train, forbiddenResult.TrainOrder.disabled);
                    train.index = bbcServicesMap.get(TRAIN).step;
                    serviceItems.add(train);
                }
            }else {
                ServiceItem train = new ServiceItem(TEXT_TRAIN, R.mipmap.service_icon_train, false,false);
                train.index = bbcServicesMap.get(TRAIN).step;
                serviceItems.add(train);
            }
        }

        if (bbcServicesMap.containsKey(FLIGHT)){
            if (forbiddenResult.FlightOrder != null){
                if (!forbiddenResult.FlightOrder.hidden) {
                    ServiceItem filght = new ServiceItem(TEXT_FLIGHT, R.mipmap.service_icon_plane, forbiddenResult.FlightOrder.disabled);
                    filght.index = bbcServicesMap.get(FLIGHT).step;
                    serviceItems.add(filght);
                }
            }else {
                ServiceItem filght = new ServiceItem(TEXT_FLIGHT, R.mipmap.service_icon_plane, false,false);
                filght.index = bbcServicesMap.get(FLIGHT).step;
                serviceItems.add(filght);
            }
        }

        if (bbcServicesMap.containsKey(INTER_FLGHT)){
            if (forbiddenResult.InternationalFlightOrder != null){
                if (!forbiddenResult.InternationalFlightOrder.hidden) {
                    ServiceItem interFilght = new ServiceItem(TEXT_INTERNATIONAL_FLIGHT, R.mipmap.service_icon_inter_plane, forbiddenResult.InternationalFlightOrder.disabled);
                    interFilght.index = bbcServicesMap.get(INTER_FLGHT).step;
                    serviceItems.add(interFilght);
                }
            }else {
                ServiceItem interFilght = new ServiceItem(TEXT_INTERNATIONAL_FLIGHT, R.mipmap.service_icon_inter_plane, false,false);
                interFilght.index = bbcServicesMap.get(INTER_FLGHT).step;
                serviceItems.add(interFilght);
            }
        }

        if (bbcServicesMap.containsKey(BUS)){
            if (forbiddenResult.BusOrder != null){
                if (!forbiddenResult.BusOrder.hidden) {
                    ServiceItem bus = new ServiceItem(TEXT_BUS, R.mipmap.service_icon_bus, forbiddenResult.BusOrder.disabled);
                    bus.index = bbcServicesMap.get(BUS).step;
                    serviceItems.add(bus);
                }
            }else {
                ServiceItem bus = new ServiceItem(TEXT_BUS, R.mipmap.service_icon_bus, false,false);
                bus.index = bbcServicesMap.get(BUS).step;
                serviceItems.add(bus);
            }
        }

        if (bbcServicesMap.containsKey(HOTEL)){
            if (forbiddenResult.HotelOrder != null ){
                if (!forbiddenResult.HotelOrder.hidden) {
                    ServiceItem hotel = new ServiceItem(TEXT_HOTEL, R.mipmap.service_icon_hotel, forbiddenResult.HotelOrder.disabled);
                    hotel.index = bbcServicesMap.get(HOTEL).step;
                    serviceItems.add(hotel);
                }
            }else {
                ServiceItem hotel = new ServiceItem(TEXT_HOTEL, R.mipmap.service_icon_hotel, false,false);
                hotel.index = bbcServicesMap.get(HOTEL).step;
                serviceItems.add(hotel);
            }
        }

        if (bbcServicesMap.containsKey(EXPRESS)){
            if (forbiddenResult.ExpressOrder != null){
                if (!forbiddenResult.ExpressOrder.hidden) {
                    ServiceItem express = new ServiceItem(TEXT_EXPRESS, R.mipmap.service_icon_express, forbiddenResult.ExpressOrder.disabled);
                    express.index = bbcServicesMap.get(EXPRESS).step;
                    serviceItems.add(express);
                }
            }else {
                ServiceItem express = new ServiceItem(TEXT_EXPRESS, R.mipmap.service_icon_express, false,false);
                express.index = bbcServicesMap.get(EXPRESS).step;
                serviceItems.add(express);
            }
        }

        // The JD, Sike and artificial flight entries are never read here, so those types produce
        // no tile. Flash and more are added whatever bbc_services holds. Indices 1000 and 1001 put
        // them after any service whose step is below 1000, with flash before more.
        ServiceItem flash  = new ServiceItem(TEXT_FLASH, R.mipmap.service_icon_flash,false,false);
        flash.index = 1000;
        serviceItems.add(flash);

        ServiceItem more = new ServiceItem(TEXT_MORE, R.mipmap.service_icon_more,false,false);
        more.index = 1001;
        serviceItems.add(more);


        // 排序
        if (serviceItems.size() > 0) {

            // Sorts ascending by index. Collections.sort is stable, so tiles with equal steps keep
            // the insertion order taxi, car, train, flight, international flight, bus, hotel,
            // express. Example: hotel with step 1 and taxi with step 2 give hotel, taxi, flash,
            // more.
            Collections.sort(serviceItems, (o1, o2) -> o1.index > o2.index ? 1 :
                    (o1.index == o2.index ? 0 : -1));
        }


        return serviceItems;
    }


    /**
     * 禁止服务
     */
    public static List<ServiceItem> getForbiddenData(List<bbc_services> bbc_services){

        // Adds one disabled tile per recognised service_type, in the order of bbc_services, then
        // an enabled flash and an enabled more. Unknown types, jd among them, are skipped, and
        // repeated types give repeated tiles. index stays 0 and the list is not sorted.
        List<ServiceItem> serviceItems = new ArrayList<>();

        if (bbc_services != null && bbc_services.size() > 0){
            for (int i = 0 ; i < bbc_services.size() ; i++){
                if (TAXI.equals(bbc_services.get(i).service_type)) {
                    ServiceItem taxi = new ServiceItem(TEXT_TAXI, R.mipmap.service_icon_car, false, true);
                    serviceItems.add(taxi);
                }else if (Car.equals(bbc_services.get(i).service_type)) {
                    ServiceItem car = new ServiceItem(TEXT_CAR, R.mipmap.service_icon_recption, false, true);
                    serviceItems.add(car);
                }else if (TRAIN.equals(bbc_services.get(i).service_type)) {
                    ServiceItem train = new ServiceItem(TEXT_TRAIN, R.mipmap.service_icon_train, false, true);
                    serviceItems.add(train);
                }else if (FLIGHT.equals(bbc_services.get(i).service_type)) {
                    ServiceItem filght = new ServiceItem(TEXT_FLIGHT, R.mipmap.service_icon_plane, false, true);
                    serviceItems.add(filght);
                }else if (INTER_FLGHT.equals(bbc_services.get(i).service_type)) {
                    ServiceItem interFilght = new ServiceItem(TEXT_INTERNATIONAL_FLIGHT, R.mipmap.service_icon_inter_plane, false, true);
                    serviceItems.add(interFilght);
                }else if (BUS.equals(bbc_services.get(i).service_type)) {
                    ServiceItem bus = new ServiceItem(TEXT_BUS, R.mipmap.service_icon_bus, false, true);
                    serviceItems.add(bus);
                }else if (HOTEL.equals(bbc_services.get(i).service_type)) {
                    ServiceItem hotel = new ServiceItem(TEXT_HOTEL, R.mipmap.service_icon_hotel, false, true);
                    serviceItems.add(hotel);
                }else if (EXPRESS.equals(bbc_services.get(i).service_type)) {
                    ServiceItem express = new ServiceItem(TEXT_EXPRESS, R.mipmap.service_icon_express, false, true);
                    serviceItems.add(express);
                }


            }
        }

        ServiceItem flash  = new ServiceItem(TEXT_FLASH, R.mipmap.service_icon_flash,false,false);
        ServiceItem more = new ServiceItem(TEXT_MORE, R.mipmap.service_icon_more,false,false);

        serviceItems.add(flash);
        serviceItems.add(more);

        return serviceItems;

    }


    /**
     * Linear search that returns the first tile whose name equals the given text, or null when
     * none matches. The list must not be null.
     */
    public static ServiceItem getServiceItem(List<ServiceItem> serviceItems , String name){

        for (int i = 0 ; i < serviceItems.size() ; i ++){
            if (serviceItems.get(i).name.equals(name))
                return serviceItems.get(i);
        }

        return null;
    }

    /**
     * Passes the tile's name on, so serviceItem must not be null.
     */
    public static String getPromptType(ServiceItem serviceItem){
        return getPromptType(serviceItem.name);
    }


    /**
     * Maps display text back to its type key by exact comparison. Null or empty text, TEXT_MORE
     * and any unrecognised text all give HOME. For example, TEXT_HOTEL gives HOTEL and TEXT_JD
     * gives JD.
     */
    public static String getPromptType(String name){

        if (StringUtils.isEmpty(name))
            return HOME;

        if (TEXT_TAXI.equals(name))
            return TAXI;

        if (TEXT_CAR.equals(name))
            return Car;

        if (TEXT_TRAIN.equals(name))
            return TRAIN;

        if (TEXT_FLIGHT.equals(name))
            return FLIGHT;

        if (TEXT_INTERNATIONAL_FLIGHT.equals(name))
            return INTER_FLGHT;

        if (TEXT_BUS.equals(name))
            return BUS;

        if (TEXT_HOTEL.equals(name))
            return HOTEL;

        if (TEXT_JD.equals(name))
            return JD;

        if (TEXT_EXPRESS.equals(name))
            return EXPRESS;

        if (TEXT_FLASH.equals(name))
            return FLASH;

        return HOME;
    }

    /**
     * Checks presence only, so a disabled tile in the saved grid still counts.
     */
    public static boolean containService(Context context, String serviceName){

        return containService(getServiceItem(context),serviceName,false);

    }

    /**
     * Reads the grid through getServiceItem(Context). With no saved grid, the default tiles are
     * all disabled, so isAvaliable true gives false for every name until a grid has been saved.
     */
    public static boolean containService(Context context, String serviceName , boolean isAvaliable){

        return containService(getServiceItem(context),serviceName,isAvaliable);
    }


    /**
     * 是否包含该服务
     * @param isAvaliable 是否可用
     */
    public static boolean containService(List<ServiceItem> serviceItems , String serviceName,boolean isAvaliable){

        ServiceItem result = null;
        // The loop never stops early, so when several tiles share the name, the last one decides.
        // A null or empty list gives false.
        if (serviceItems != null && serviceItems.size() > 0){
            for (int i = 0 ; i < serviceItems.size(); i ++)
                result  =  serviceItems.get(i).name.equals( serviceName) ? serviceItems.get(i) :  result;
        }
        // Example: a matching tile with disabled true gives true when isAvaliable is false, and
        // false when isAvaliable is true.
        return isAvaliable ? (null != result && !result.disabled) : null != result;
    }


    /**
     * Clears the saved grid, so the next getServiceItem returns getDefaultData.
     */
    public static void clearServiceItem(Context context){
        // Clears every key in this preferences file, not only AllService. commit writes
        // synchronously before it returns.
        SharedPreferences spf = context.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_NAME_SERVICE, Context.MODE_PRIVATE);
        spf.edit().clear().commit();
    }

    public static void saveServiceItem(Context context, List<ServiceItem> serviceItems){
        // A null list leaves the stored grid unchanged; clearServiceItem is the way to remove it.
        if (serviceItems == null)
            return;

        // The list is turned into JSON with ResponseParser.toJson and stored under the same
        // AllService key that getServiceItem reads.
        String data = ResponseParser.toJson(serviceItems);

        SharedPreferences spf = context.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_NAME_SERVICE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("AllService", data);
        // commit writes synchronously, so a read right after this call sees the new grid.
        editor.commit();
    }

    public static List<ServiceItem> getServiceItem(Context context){
        SharedPreferences spf = context.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_NAME_SERVICE, Context.MODE_PRIVATE);
        // A missing key yields the empty string, which routes the read to the default grid.
        String itemJson = spf.getString("AllService","");

        // The default grid is built fresh here and not stored, so containService and
        // getHotelInnerData keep seeing it until saveServiceItem is called.
        if (StringUtils.isEmpty(itemJson))
            return getDefaultData();
        else
            return ResponseParser.fromJson(itemJson,ServiceItem.class);
    }


}
