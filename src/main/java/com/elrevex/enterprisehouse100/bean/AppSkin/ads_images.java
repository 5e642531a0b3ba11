/*
 * Data bean for one top banner image of the app skin: its sort position and image link, printed by
 * toString.
 */
package com.elrevex.enterprisehouse100.bean.AppSkin;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * @Description:app装修-顶部展示 的图片地址
 */

public class ads_images extends BaseBean{
    public int step;//排序（序号）
    public String img_url;//图片链接

    @Override
    public String toString() {
        return "ads_images{" +
                "step=" + step +
                ", img_url='" + img_url + '\'' +
                '}';
    }
}
