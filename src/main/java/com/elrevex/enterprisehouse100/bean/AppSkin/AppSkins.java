/*
 * Holds the app's skin (decoration) settings and keeps them in one private SharedPreferences file.
 * saveAppSkins writes the name and image address as plain strings and turns each of the three
 * lists into JSON through ResponseParser. getAppSkins reads the same keys back into a new object,
 * and clearAppSkins empties the file. The key strings in save and get must stay identical, or
 * saved values would never be read back.
 */
package com.elrevex.enterprisehouse100.bean.AppSkin;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.http.okgo.convert.ResponseParser;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

/**
 * @Description:app装修信息
 */

public class AppSkins extends BaseBean{

    public String name;//皮肤名称
    public String person_ceneter_img;//个人中心展示图片地址
    public List<ads_images> app_ads_images;//广告
    public List<bbc_services> app_bbc_services;//首页九宫格
    public List<bb_services> app_bb_services;//商旅业务推荐

    @Override
    public String toString() {
        return "AppSkins{" +
                "name='" + name + '\'' +
                ", person_ceneter_img='" + person_ceneter_img + '\'' +
                ", app_ads_images=" + app_ads_images +
                ", app_bbc_services=" + app_bbc_services +
                '}';
    }

    public static void saveAppSkins(Context mContext,AppSkins data){
        // A null argument writes nothing, so any previously saved values stay in place.
        if (data != null){
            // All three methods must use this file name and mode, or they would
            // read and write different stores.
            SharedPreferences preferences = mContext.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_APP_SKINS, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("Name", data.name);
            edit.putString("PersonCenterImg", data.person_ceneter_img);
            // An empty string stands for a null list; getAppSkins skips parsing when the stored
            // string is empty, so the list comes back as null.
            if (data.app_ads_images == null) {
                edit.putString("AppADSImages", "");
            }else {
                edit.putString("AppADSImages", ResponseParser.toJson(data.app_ads_images));
            }
            if (data.app_bbc_services == null) {
                edit.putString("AppBBCServices", "");
            }else {
                edit.putString("AppBBCServices", ResponseParser.toJson(data.app_bbc_services));
            }
            if (data.app_bb_services == null) {
                edit.putString("AppBBServices", "");
            }else {
                edit.putString("AppBBServices", ResponseParser.toJson(data.app_bb_services));
            }
            // commit writes to disk synchronously before returning, instead of in the background
            // as apply would.
            edit.commit();
        }
    }

    /**
     * Always returns a new non-null object, even if nothing was saved: name and image address are
     * then "", and every list whose stored string is missing or empty stays null.
     */
    public static AppSkins getAppSkins(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_APP_SKINS, Context.MODE_PRIVATE);
        AppSkins data = new AppSkins();
        data.name = preferences.getString("Name", "");
        data.person_ceneter_img = preferences.getString("PersonCenterImg", "");
        String json_ads_images = preferences.getString("AppADSImages", "");
        if (StringUtils.isNotEmpty(json_ads_images)) {
            // The JSON array is parsed with the element array type, and the result is stored as
            // the field's list.
            data.app_ads_images = ResponseParser.fromJson(json_ads_images,ads_images[].class);
        }
        String json_bbc_service = preferences.getString("AppBBCServices", "");
        if (StringUtils.isNotEmpty(json_bbc_service)) {
            data.app_bbc_services = ResponseParser.fromJson(json_bbc_service, bbc_services[].class);
        }
        String json_bbservices = preferences.getString("AppBBServices", "");
        if (StringUtils.isNotEmpty(json_bbservices)) {
            data.app_bb_services = ResponseParser.fromJson(json_bbservices,bb_services[].class);
        }
        return data;
    }

    public static void clearAppSkins(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_APP_SKINS, Context.MODE_PRIVATE);
        // Removes every key in this file, so a later getAppSkins returns the empty defaults
        // described above.
        preferences.edit().clear().commit();
    }
}
