/*
 * Callback contract through which the train filter dialog tells its host to refresh, that
 * filtering is about to start, and the filtered result list.
 */
package com.elrevex.enterprisehouse100.train.trainscreen;

import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;

import java.util.ArrayList;

public interface OnScreenListener {
    /**
     * 设置筛选条件之前调用
     */
    void onBeforeFilter();

    /**
     * 设置筛选条件之后调用
     */
    void onFilterApplied(ArrayList<Trains> trainsList);

    /**
     * 刷新显示列表
     */
    void onRefresh();
}
