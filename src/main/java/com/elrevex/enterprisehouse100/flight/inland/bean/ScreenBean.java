/*
 * One filter option: its label text and whether it is currently selected.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 筛选项 */
public class ScreenBean extends BaseBean {
    public String text;
    public boolean isSelect;
}
