/*
 * Holds one numeric cost value returned for a car cancellation, parsed as a double.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CarCancel extends BaseBean {

    public double cost;
}
