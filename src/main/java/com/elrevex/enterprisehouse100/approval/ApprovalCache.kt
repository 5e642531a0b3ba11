/*
 * Keeps one pending approval record per order kind in a private SharedPreferences file. Each key
 * is the current user's stored UserCell followed by a fixed suffix for that kind, so records saved
 * under different users' values stay apart. Saving serializes the bean with
 * JsonConvert.ResponseParser.toJson and replaces whatever was stored under that key. Reading
 * parses the same key back into the bean class, and in this object only the hotel and JD kinds can
 * be read back.
 */
package com.elrevex.enterprisehouse100.approval

import android.content.Context
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderBean
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoBean
import com.elrevex.enterprisehouse100.http.okgo.JsonConvert
import com.elrevex.enterprisehouse100.jd.bean.JDOrder
import com.elrevex.enterprisehouse100.util.PreferenceUtils

object ApprovalCache {
    /**
     * All four kinds of record share this one preferences file; only their key suffixes differ.
     */
    private val prefsName ="EnterPrise_Approval_Id"
    //保存酒店审批单据
    fun saveHotelApproval(context: Context, approvalDetailBean: HotelOrderInfoBean.DataBean) {
        val preferences=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // If UserCell was never stored, the prefix is an empty string, so the key falls back to
        // the bare suffix.
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        // With UserCell "u1", the record is stored under "u1_Unified_hotel_approval". commit()
        // writes synchronously before returning.
        preferences.edit().putString(userCell+"_Unified_hotel_approval", JsonConvert.ResponseParser.toJson(approvalDetailBean)).commit()
    }

    /**
     * 保存京东审批单据
     */
    fun saveJdApproval(context: Context,approvalDetailBean: JDOrder){
        val preferences=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        preferences.edit().putString(userCell+"_Unified_jd_approval", JsonConvert.ResponseParser.toJson(approvalDetailBean)).commit()
    }

    /**
     * 保存飞机票审批单据
     */
    fun savePlaneApproval(context: Context,approvalDetailBean: PlaneInfoBean){
        val preferences=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        // This object has no reader for the plane key.
        preferences.edit().putString(userCell+"_Unified_plane_approval", JsonConvert.ResponseParser.toJson(approvalDetailBean)).commit()
    }

    /**
     * 保存国际机票审批单据
     */
    fun saveFlightApproval(context: Context,approvalDetailBean: FlightOrderBean){
        val preferences=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        // This object has no reader for the international flight key either.
        preferences.edit().putString(userCell+"_Unified_flight_approval", JsonConvert.ResponseParser.toJson(approvalDetailBean)).commit()
    }

    fun getHotelApproval(context: Context):HotelOrderInfoBean.DataBean{
        val preferences=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        // When nothing is stored, an empty string is handed to fromJson.
        val cacheString=preferences.getString(userCell+"_Unified_hotel_approval", "")
        return JsonConvert.ResponseParser.fromJson(cacheString,HotelOrderInfoBean.DataBean::class.java)
    }

    fun getJdApproval(context: Context):JDOrder{
        val preferences=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
        val userCell=PreferenceUtils.getString(context,"EnterPrise_UserInfo","UserCell","")
        val cacheString=preferences.getString(userCell+"_Unified_jd_approval", "")
        return JsonConvert.ResponseParser.fromJson(cacheString,JDOrder::class.java)
    }

}
