/*
 * Holds the signed-in user's profile and keeps it in one preferences file. saveUserInfo stores the
 * whole object as Gson JSON and also copies cell, name and write_note under their own keys, so
 * other code can read them without parsing. getUserInfo reads back only the JSON.
 */
package com.elrevex.enterprisehouse100.bean.user;

import android.content.Context;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.google.gson.Gson;

/**
 * 用户信息；本地保存在 EnterPrise_UserInfo
 */
public class UserInfo extends BaseBean {

	public String name;
	public String cell;
	public WechatProfile wechat_profile;
	public TrainInsuranceSettings train_insurance_settings;
	/** 企业要求订单必填备注 */
	public boolean write_note;

	public static class WechatProfile extends BaseBean {
		public String nickname;
		public String headimgurl;
	}

	public static class TrainInsuranceSettings extends BaseBean {
		public boolean cancel_setting;
		public boolean default_setting;
	}

	public static void saveUserInfo(Context context, UserInfo info) {
		// A null info writes nothing, so the earlier saved values stay.
		if (info == null) return;
		// commit writes synchronously, so the values are stored when the method returns.
		context.getSharedPreferences(PreferenceUtils.PREFERENCE_USER_NAME, Context.MODE_PRIVATE).edit()
				.putString("UserInfo", new Gson().toJson(info))
				.putString("UserCell", info.cell)
				.putString("UserName", info.name)
				.putBoolean("WriteNote", info.write_note)
				.commit();
	}

	/** 已保存的用户信息，从未保存时为一个空的对象 */
	public static UserInfo getUserInfo(Context context) {
		String json = PreferenceUtils.getString(context, PreferenceUtils.PREFERENCE_USER_NAME, "UserInfo", "");
		// An empty stored string skips parsing, and the null check below also covers JSON that
		// parses to null, so callers never get null.
		UserInfo info = json.isEmpty() ? null : new Gson().fromJson(json, UserInfo.class);
		return info == null ? new UserInfo() : info;
	}
}
