/*
 * One Estimate per provider field, all filled from a single estimate response.
 */
package com.elrevex.enterprisehouse100.car.bean.estimate;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 各服务商的用车预估
 */
public class EstimateResult extends BaseBean {
    public Estimate didi;
    public Estimate caocao;
    public Estimate yidao;
    public Estimate shenzhou;
}
