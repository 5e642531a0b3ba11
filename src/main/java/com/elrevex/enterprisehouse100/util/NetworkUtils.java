/*
 * Reports connectivity by asking ConnectivityManager for the active default network and checking
 * that it exists and is connected.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetworkUtils {
	
	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context context){
		// getActiveNetworkInfo returns null when there is no default network, which yields false
		// here.
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
	}
	
	/**
	 * 获取当前活动的网络信息
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context){
		return ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

}
