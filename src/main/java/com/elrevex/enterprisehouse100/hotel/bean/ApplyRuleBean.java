/*
 * Carries the code and message the server returns for an approval-rule check. Both are strings, so
 * a code is compared as text.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 审批规则检查结果："0" 为无需审批
 */
public class ApplyRuleBean extends BaseBean {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
