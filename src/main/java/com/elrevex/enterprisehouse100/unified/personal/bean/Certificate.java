/*
 * Holds one identity document of a contact: its kind, number, expiry, per-transport id type codes
 * and selection flags, with a toString that prints kind, kind_name, number and isSelect.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Certificate extends BaseBean {

    public String id;
    public String kind;
    public String kind_name;
    public String no;
    public String expired_at;
    public String train_id_type;
    public String flight_id_type;
    public String bus_id_type;
    public String international_flight_id_type;
    public boolean fully;
    public boolean preselected; //是否作为默认证件
    /**
     * Read and set by CommonContact when it picks the certificate in use.
     */
    public boolean isSelect; // 是否选中


    public Certificate() {
    }

    public Certificate(String id, String kind, String kind_name) {
        this.id = id;
        this.kind = kind;
        this.kind_name = kind_name;
    }

    @Override
    public String toString() {
        return "Certificate{" +
                "kind='" + kind + '\'' +
                "kind_name='" + kind_name + '\'' +
                ", no='" + no + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }

}
