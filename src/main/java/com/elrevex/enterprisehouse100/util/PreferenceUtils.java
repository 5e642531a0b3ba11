/*
 * Reads and writes SharedPreferences files, each named by one of the constants here and opened in
 * private mode. The feature save/get pairs build their key from the current user's "UserCell"
 * value, read from the EnterPrise_UserInfo file, plus a fixed suffix, so each user keeps separate
 * entries in the same file. Every write calls commit, which writes to disk before returning, and
 * its result is ignored. Getters fall back to "" or the passed default when a key is missing.
 * clearUserCache and clearAllPreferences wipe whole files by name, so what survives depends on
 * which names they list.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于缓存内类,比如登录
 *
 */
public class PreferenceUtils {

	/***** 用户信息缓存(登录,公司信息,服务项目) ****************************************/

	/**
	 * 用户信息SharedPreferences
	 */
	public static final String PREFERENCE_USER_NAME_LOGIN = "EnterPrise_UserLogin";
	/**
	 * Holds profile data. Its UserCell entry is the prefix of every per-user key below, so
	 * clearing this file switches those keys to an empty prefix.
	 */
	public static final String PREFERENCE_USER_NAME = "EnterPrise_UserInfo";
	public static final String PREFERENCE_USER_NAME_COMPANY = "EnterPrise_UserCompany";
	public static final String PREFERENCE_USER_NAME_SERVICE = "EnterPrise_ServiceItem";
	public static final String PREFERENCE_USER_APP_SKINS = "EnterPrise_App_Skins";
	
	/**
	 * 清空用户缓存
	 */
	public static void clearUserCache(Context context, boolean isAllClear) {
		// With isAllClear the login file is wiped too; without it only the user, company, service
		// and skin files are cleared. History files such as EnterPrise_City_History are left
		// intact, so their entries stay under the old UserCell prefix and are read again if the
		// same UserCell is stored later.
		if (isAllClear) {
			PreferenceUtils.clearPreferences(context, PreferenceUtils.PREFERENCE_USER_NAME_LOGIN);
		}
		PreferenceUtils.clearPreferences(context, PreferenceUtils.PREFERENCE_USER_NAME_SERVICE);
		PreferenceUtils.clearPreferences(context, PreferenceUtils.PREFERENCE_USER_APP_SKINS);
		PreferenceUtils.clearPreferences(context, PreferenceUtils.PREFERENCE_USER_NAME);
		PreferenceUtils.clearPreferences(context, PreferenceUtils.PREFERENCE_USER_NAME_COMPANY);
	}

	/***** 搜索列表缓存(火车,飞机,用车等...) **************************************************/
	
	/**
	 * 城市搜索列表SharedPreferences
	 */
	public static final String PREFERENCE_USER_NAME_ADDRESS = "EnterPrise_City_History";
	public static final String PREFERENCE_USER_NAME_TRAIN = "EnterPrise_Train_Search";
	public static final String PREFERENCE_USER_NAME_GETCAR = "EnterPrise_Use_Car_Address";
	public static final String PREFERENCE_USER_NAME_PLANE = "EnterPrise_Plane_CityList_History";
	/**
	 * clearAllPreferences does not list this file, so its contents outlive a full clear.
	 */
	public static final String PREFERENCE_USER_NAME_INTERNATIONAL_FLIGHT = "EnterPrise_International_Flight_CityList_History";
	public static final String PREFERENCE_USER_NAME_SHOPPING_TYPE = "EnterPrise_Shopping_Type";

	/**
	 * These are key suffixes, not file names. The full key is UserCell plus suffix: UserCell "u1"
	 * gives "u1_City_History", and an absent UserCell gives "_City_History".
	 */
	public static final String PREFERENCE_USER_NAME_KEY_CITY_HISTORY = "_City_History";
	public static final String PREFERENCE_USER_NAME_KEY_TRAIN_SEARCH = "_Train_Search";
	public static final String PREFERENCE_USER_NAME_KEY_USE_CAR_ADDRESS = "_Use_Car_Address";
	public static final String PREFERENCE_USER_NAME_KEY_PLANE_CITYLIST_HISTORY = "_Plane_CityList_History";
	public static final String PREFERENCE_USER_NAME_KEY_INTERNATIONAL_FLIGHT_CITYLIST_HISTORY = "_International_Flight_CityList_History";
	public static final String PREFERENCE_USER_NAME_KEY_SHOPPINGSEARCH = "_Shopping_Search";

	/**
	 * Overwrites the whole stored string for the current user. Nothing here appends, so any list
	 * of cities must already be encoded into str by the caller.
	 */
	public static void saveCityHistory(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_ADDRESS, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+ PREFERENCE_USER_NAME_KEY_CITY_HISTORY, str).commit();
	}
	/**
	 * Reads UserCell again on each call, so the result follows whichever user is stored at call
	 * time. Returns "" when nothing was saved under that prefix.
	 */
	public static String getCityHistory(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_ADDRESS, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+PREFERENCE_USER_NAME_KEY_CITY_HISTORY, "");
	}

	/**
	 * Extends the city-history key with two caller parts in the same file as saveCityHistory:
	 * UserCell "u1", key "a" and key2 "b" give "u1_City_History_a_b". A null part is concatenated
	 * as the text "null".
	 */
	public static void saveCityHistoryFor(Context context,String key,String key2, String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_ADDRESS, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_CITY_HISTORY+"_"+key+"_"+key2, str).commit();
	}

	/**
	 * The value is found only when key and key2 match the ones used in the save; otherwise ""
	 * comes back.
	 */
	public static String getCityHistoryFor(Context context,String key, String key2){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_ADDRESS, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_CITY_HISTORY+"_"+key+"_"+key2, "");
	}

	/**
	 * Stores into EnterPrise_Train_Search under UserCell + "_Train_Search". SharedPreferences
	 * treats putString with null like remove, so a null str deletes the entry.
	 */
	public static void saveTrainSearch(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_TRAIN, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_TRAIN_SEARCH, str).commit();
	}
	/**
	 * Returns "" both when nothing was saved and after a null was saved.
	 */
	public static String getTrainSearch(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_TRAIN, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_TRAIN_SEARCH, "");
	}

	/**
	 * Same pattern in EnterPrise_Use_Car_Address with suffix "_Use_Car_Address", holding one
	 * string per user.
	 */
	public static void saveUseCarAddress(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_GETCAR, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+ PREFERENCE_USER_NAME_KEY_USE_CAR_ADDRESS, str).commit();
	}
	public static String getUseCarAddress(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_GETCAR, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+PREFERENCE_USER_NAME_KEY_USE_CAR_ADDRESS, "");
	}

	/**
	 * Plane city history lives in its own file, separate from EnterPrise_Flight_City_History used
	 * by saveFlightCityHistory, so neither sees the other's data.
	 */
	public static void savePlaneCityHistory(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_PLANE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_PLANE_CITYLIST_HISTORY, str).commit();
	}
	public static String getPlaneCityHistory(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_PLANE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_PLANE_CITYLIST_HISTORY, "");
	}

	/**
	 * International flight city history, also kept apart from the
	 * EnterPrise_Intl_Flight_City_History file used by saveIntlFlightCityHistory.
	 */
	public static void saveInternationalFlightCityHistory(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_INTERNATIONAL_FLIGHT, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_INTERNATIONAL_FLIGHT_CITYLIST_HISTORY, str).commit();
	}
	public static String getInternationalFlightCityHistory(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_INTERNATIONAL_FLIGHT, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_INTERNATIONAL_FLIGHT_CITYLIST_HISTORY, "");
	}

	/**
	 * Back data and bean data go to two separate files, one key each per user, so each must be
	 * saved and read on its own.
	 */
	public static final String PREFERENCE_USER_NAME_FILGHTBACK = "EnterPrise_Flight_Back_Data";
	public static final String PREFERENCE_USER_NAME_FILGHTBEAN = "EnterPrise_Flight_Bean_Data";
	public static final String PREFERENCE_USER_NAME_KEY_FILGHTBACK = "_Flight_Back_Data";
	public static final String PREFERENCE_USER_NAME_KEY_FILGHTBEAN = "_Flight_Bean_Data";

	/**
	 * For UserCell "u1", the key is "u1_Flight_Back_Data" in file EnterPrise_Flight_Back_Data.
	 */
	public static void saveFlightBackData(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_FILGHTBACK, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+ PREFERENCE_USER_NAME_KEY_FILGHTBACK, str).commit();
	}
	public static String getFlightBackData(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_FILGHTBACK, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_FILGHTBACK, "");
	}

	/**
	 * Written to a different file than the back data, so clearing one file leaves the other
	 * intact.
	 */
	public static void saveFlightBeanData(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_FILGHTBEAN, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+ PREFERENCE_USER_NAME_KEY_FILGHTBEAN, str).commit();
	}
	public static String getFlightBeanData(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_FILGHTBEAN, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_FILGHTBEAN, "");
	}

	public static final String PREFERENCE_USER_NAME_FLIGHT_CITYLIST_HISTORY = "EnterPrise_Flight_City_History";
	public static final String PREFERENCE_USER_NAME_KEY_FLIGHT_CITYLIST_HISTORY = "_flight_city_history";
	/**
	 * Per-user flight city history; neither clear method lists this file.
	 */
	public static void saveFlightCityHistory(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_CITYLIST_HISTORY, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_FLIGHT_CITYLIST_HISTORY, str).commit();
	}
	public static String getFlightCityHistory(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_CITYLIST_HISTORY, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_FLIGHT_CITYLIST_HISTORY, "");
	}


	public static final String PREFERENCE_USER_NAME_INTL_FLIGHT_CITYLIST_HISTORY = "EnterPrise_Intl_Flight_City_History";
	public static final String PREFERENCE_USER_NAME_KEY_INTL_FLIGHT_CITYLIST_HISTORY = "_intl_flight_city_history";
	/**
	 * Same layout for international city history, and this file is also absent from both clear
	 * methods.
	 */
	public static void saveIntlFlightCityHistory(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_INTL_FLIGHT_CITYLIST_HISTORY, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_INTL_FLIGHT_CITYLIST_HISTORY, str).commit();
	}
	public static String getIntlFlightCityHistory(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_INTL_FLIGHT_CITYLIST_HISTORY, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_INTL_FLIGHT_CITYLIST_HISTORY, "");
	}

	public static final String PREFERENCE_USER_NAME_FLIGHT_INTERNATION_DATE = "EnterPrise_International_Flight_Date";
	public static final String PREFERENCE_USER_NAME_KEY_INTERNATION_DATE = "_International_Flight_Date";
	/**
	 * Stores the date string as given; no format is checked here.
	 */
	public static void saveInternationalFlightDate(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_INTERNATION_DATE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_INTERNATION_DATE, str).commit();
	}
	public static String getInternationalFlightDate(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_INTERNATION_DATE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_INTERNATION_DATE, "");
	}

	public static final String PREFERENCE_USER_NAME_FLIGHT_DATE = "EnterPrise_Flight_Date";
	public static final String PREFERENCE_USER_NAME_KEY_FLIGHT_DATE = "_Flight_Date";
	/**
	 * Domestic counterpart of saveInternationalFlightDate, kept in its own file.
	 */
	public static void saveFlightDate(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_DATE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_FLIGHT_DATE, str).commit();
	}
	public static String getFlightDate(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_FLIGHT_DATE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_FLIGHT_DATE, "");
	}

	/**
	 * One file holds both hotel dates under different suffixes, so clearing it drops both.
	 */
	public static final String PREFERENCE_USER_NAME_HOTEL_DATE = "EnterPrise_Hotel_Date";
	public static final String PREFERENCE_USER_NAME_KEY_HOTEL_DATE1 = "_hotel_date1";
	public static final String PREFERENCE_USER_NAME_KEY_HOTEL_DATE2 = "_hotel_date2";
	/**
	 * Each date is saved with its own commit, so the pair is not written as one step.
	 */
	public static void saveHotelDate1(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_HOTEL_DATE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_HOTEL_DATE1, str).commit();
	}
	public static String getHotelDate1(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_HOTEL_DATE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_HOTEL_DATE1, "");
	}
	public static void saveHotelDate2(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_HOTEL_DATE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+ PREFERENCE_USER_NAME_KEY_HOTEL_DATE2, str).commit();
	}
	public static String getHotelDate2(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_HOTEL_DATE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")
						+PREFERENCE_USER_NAME_KEY_HOTEL_DATE2, "");
	}

	/**
	 * Shopping search text is stored in the EnterPrise_Shopping_Type file under suffix
	 * "_Shopping_Search".
	 */
	public static void saveShoppingSearch(Context context,String str){
		context.getSharedPreferences(PREFERENCE_USER_NAME_SHOPPING_TYPE, Context.MODE_PRIVATE)
				.edit().putString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+PREFERENCE_USER_NAME_KEY_SHOPPINGSEARCH, str).commit();
	}
	public static String getShoppingSearch(Context context){
		return context.getSharedPreferences(PREFERENCE_USER_NAME_SHOPPING_TYPE, Context.MODE_PRIVATE)
				.getString(getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserCell", "")+PREFERENCE_USER_NAME_KEY_SHOPPINGSEARCH, "");
	}

	/***** 其他缓存(首次打开,定位) **************************************************/
	public static final String PREFERENCE_FIRST_START = "EnterPrise_first_start";
	/**
	 * The first-start and location files are wiped only by clearAllPreferences; clearUserCache
	 * leaves them.
	 */
	public static final String PREFERENCE_USER_NAME_LOCATION = "EnterPrise_Location";
	
	/**
	 * Picks the typed put from the runtime class of value. String, Integer, Boolean, Float and
	 * Long keep their type, and anything else is stored as its toString, so a Double 1.5 becomes
	 * the string "1.5". A null value matches no branch and fails at value.toString() with
	 * NullPointerException.
	 */
	public static void putPreference(Context context, String pName, String key, Object value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(pName, Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
			sp.putString(key, (String) value);
		} 
		else if (value instanceof Integer) {
			sp.putInt(key, (Integer) value);
		} 
		else if (value instanceof Boolean) {
			sp.putBoolean(key, (Boolean) value);
		} 
		else if (value instanceof Float) {
			sp.putFloat(key, (Float) value);
		}
		else if (value instanceof Long) {
			sp.putLong(key, (Long)value);
		}
		else {
			sp.putString(key, value.toString());
		}
		sp.commit();
	}

	/**
	 * Unlike the feature helpers, these take the file name and full key directly and add no
	 * UserCell prefix.
	 */
	public static void putBoolean(Context context, String pName, String key,
			boolean value) {
		context.getSharedPreferences(pName, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}
	
	public static void putLong(Context context, String pName, String key,
			long value) {
		context.getSharedPreferences(pName, Context.MODE_PRIVATE).edit()
				.putLong(key, value).commit();
	}

	public static void putString(Context context, String pName, String key,
			String value) {
		context.getSharedPreferences(pName, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
	
	
	/**
	 * Returns defValue when the key is absent. If the key holds another type, SharedPreferences
	 * throws ClassCastException.
	 */
	public static boolean getBoolean(Context context, String pName, String key,
			boolean defValue) {
		return context.getSharedPreferences(pName, Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}
	
	public static long getLong(Context context, String pName, String key,
			long defValue) {
		return context.getSharedPreferences(pName, Context.MODE_PRIVATE)
				.getLong(key, defValue);
	}

	/**
	 * Also serves the UserCell lookup used by every per-user helper above, with "" as the default.
	 */
	public static String getString(Context context, String pName, String key,
			String defValue) {
		return context.getSharedPreferences(pName, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}
	

	public static void clearPreferences(Context context, String str) {
		context.getSharedPreferences(str, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Wipes ten files. The service, skin, flight, hotel-date and international history files are
	 * not in the list and keep their data.
	 */
	public static void clearAllPreferences(Context context) {
		clearPreferences(context, PREFERENCE_FIRST_START);
		clearPreferences(context, PREFERENCE_USER_NAME_LOGIN);
		clearPreferences(context, PREFERENCE_USER_NAME_LOCATION);
		clearPreferences(context, PREFERENCE_USER_NAME);
		clearPreferences(context, PREFERENCE_USER_NAME_COMPANY);
		clearPreferences(context, PREFERENCE_USER_NAME_ADDRESS);
		clearPreferences(context, PREFERENCE_USER_NAME_TRAIN);
		clearPreferences(context, PREFERENCE_USER_NAME_GETCAR);
		clearPreferences(context, PREFERENCE_USER_NAME_PLANE);
		clearPreferences(context, PREFERENCE_USER_NAME_SHOPPING_TYPE);
	}

}
