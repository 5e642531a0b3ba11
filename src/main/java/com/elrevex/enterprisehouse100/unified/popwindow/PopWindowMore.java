/*
 * One row of PopWindowMoreMenu: icon is a drawable resource id, and text is the label beside it.
 */
package com.elrevex.enterprisehouse100.unified.popwindow;

/**
 * 更多菜单的一项：图标与文字
 */
public class PopWindowMore {
	public int icon;
	public String text;

	public PopWindowMore(int icon, String text) {
		this.icon = icon;
		this.text = text;
	}
}
