/*
 * PopWindowMoreMenu calls it after dismissing, with the tapped row's index in the list shown.
 */
package com.elrevex.enterprisehouse100.unified.popwindow;

/**
 * 更多菜单的点击回调
 */
public interface PopWindowMoreListener {
	void onPopItemClick(int position);
}
