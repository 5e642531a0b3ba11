/*
 * On process start, this Application records itself as the static instance, sets up image loading
 * and hands the saved login token to the HTTP layer. refreshLoginState reads the stored login
 * again and sets its token, or null when there is none. logout clears the stored login and the
 * cached user, then refreshes so the request token follows the cleared login.
 */
package com.elrevex.enterprisehouse100.app;

import android.app.Application;
import android.content.Context;

import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig;

/**
 * 应用入口：初始化图片加载与网络请求的登录状态
 */
public class EnterpriseApplication extends Application {

	private static EnterpriseApplication instance;
	private static UserInfo userInfo;

	/**
	 * Null until onCreate has run.
	 */
	public static EnterpriseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderConfig.initImageLoader(this);
		refreshLoginState();
	}

	/** 按保存的登录信息设置请求的token */
	public void refreshLoginState() {
		UserLogin login = UserLogin.getUserLogin(this);
		HttpRequests.setToken(login == null ? null : login.token);
	}

	/** 退出登录：清除token和内存中的用户信息 */
	public void logout() {
		// The saved login is cleared first, because refreshLoginState reads it back and must see
		// the cleared state.
		UserLogin.saveUserLogin(this, null, false);
		userInfo = null;
		refreshLoginState();
	}

	public static void setUserInfo(Context context, UserInfo info) {
		userInfo = info;
	}

}
