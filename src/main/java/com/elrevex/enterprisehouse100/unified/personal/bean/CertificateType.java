/*
 * Describes a certificate type as a text/name pair and maps type identifiers to numeric string
 * codes.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CertificateType extends BaseBean {

    public String text;
    public String name;

    @Override
    public String toString() {
        return "Certificate{" +
                "text='" + text + '\'' +
                "name='" + name + '\'' +
                '}';
    }

    /**
     * Maps the six listed identifiers, in that order, to "0" through "5", e.g. "taiwan_pass" gives
     * "3"; any other value, including null, falls through and returns the empty string.
     */
    public static String switchIdType(String ident) {
        String s = "";
        //idcard,passport,gangao,taiwan_pass,taibao,others 这六种类型
        if ("idcard".equals(ident)) {
            s = "0";
        } else if ("passport".equals(ident)) {
            s = "1";
        } else if ("gangao".equals(ident)) {
            s = "2";
        } else if ("taiwan_pass".equals(ident)) {
            s = "3";
        } else if ("taibao".equals(ident)) {
            s = "4";
        } else if ("others".equals(ident)) {
            s = "5";
        }

        return s;
    }

}
