/*
 * Plain bean carrying an entry's type, display name, icon URL and target URL, all as strings.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CarDiDiCenter extends BaseBean {

    public String type;
    public String name;
    public String icon_url;
    public String url;
}
