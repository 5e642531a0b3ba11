/*
 * Keeps the login token, cell and new-user flag in a private preferences file and reads them back.
 * Being logged in needs two things: the IsLogin flag set through saveUserLogin, and a non-empty
 * saved token. isLogin checks both.
 */
package com.elrevex.enterprisehouse100.bean.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;

/**
 * 登录结果：token 与是否新用户；本地保存在 EnterPrise_UserLogin
 */
public class UserLogin extends BaseBean {

	public String token;
	public String cell;
	public boolean new_user;

	public UserLogin() {
	}

	public UserLogin(String token, String cell, boolean new_user) {
		this.token = token;
		this.cell = cell;
		this.new_user = new_user;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_NAME_LOGIN, Context.MODE_PRIVATE);
	}

	/** 保存token；isLogin 为 true 时表示已取得用户信息，登录完成 */
	public static void saveUserLogin(Context context, UserLogin login, boolean isLogin) {
		SharedPreferences.Editor editor = preferences(context).edit();
		// With a null login only IsLogin is written, and any stored token, cell and flag are kept.
		if (login != null) {
			editor.putString("Token", login.token).putString("UserCell", login.cell).putBoolean("NewUser", login.new_user);
		}
		editor.putBoolean("IsLogin", isLogin).commit();
	}

	/**
	 * Changes only IsLogin; the token, cell and new-user flag stay as stored.
	 */
	public static void saveUserLogin(Context context, boolean isLogin) {
		preferences(context).edit().putBoolean("IsLogin", isLogin).commit();
	}

	/** 已保存的登录信息，没有token时为null */
	public static UserLogin getUserLogin(Context context) {
		SharedPreferences preferences = preferences(context);
		String token = preferences.getString("Token", "");
		// An empty token means nothing is saved, so null is returned rather than an object with
		// blank fields.
		if (token.isEmpty()) return null;
		return new UserLogin(token, preferences.getString("UserCell", ""), preferences.getBoolean("NewUser", false));
	}

	public static boolean isLogin(Context context) {
		// Example: IsLogin is true but no token is saved, so this gives false because getUserLogin
		// returns null.
		return preferences(context).getBoolean("IsLogin", false) && getUserLogin(context) != null;
	}
}
