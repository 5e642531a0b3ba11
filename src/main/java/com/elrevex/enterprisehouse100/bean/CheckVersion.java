/*
 * Carries the latest Android version number as one integer, android_num.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 最新版本信息
 */
public class CheckVersion extends BaseBean {
	public int android_num;
}
