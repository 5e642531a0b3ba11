/*
 * One selectable temporary-car option that pairs a label and a numeric value with a local checked
 * flag.
 */
package com.elrevex.enterprisehouse100.approval.bean.ApprovalDefault;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ImterimCarTypes extends BaseBean {
    public String label;                    // 标签
    public int value;                       // 值
    public boolean isChecked;               //值对应的选择的状态
}
