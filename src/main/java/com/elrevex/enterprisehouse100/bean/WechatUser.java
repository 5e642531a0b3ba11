/*
 * Holds the account data returned for a WeChat login: token, cell, new_user flag, openid and
 * nickname.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 微信授权换取的用户：已绑定时带token
 */
public class WechatUser extends BaseBean {
	public String token;
	public String cell;
	public boolean new_user;
	public String openid;
	public String nickname;
}
