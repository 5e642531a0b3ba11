/*
 * Data bean for one home-grid cell of the app skin: its position and the service type it shows,
 * printed by toString.
 */
package com.elrevex.enterprisehouse100.bean.AppSkin;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * @Description: app装修-首页九宫格（bbc服务）
 */

public class bbc_services extends BaseBean{
    public int step;//序号
    public String service_type;//业务名称

    @Override
    public String toString() {
        return "bbc_services{" +
                "step=" + step +
                ", service_type='" + service_type + '\'' +
                '}';
    }
}
