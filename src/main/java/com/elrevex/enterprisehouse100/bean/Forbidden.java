/*
 * Holds two independent booleans that both default to false, so a service is shown and usable
 * unless a flag is set.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 一项服务的限制：hidden 不显示，disabled 显示但不可用
 */
public class Forbidden extends BaseBean {
    public boolean hidden;
    public boolean disabled;
}
