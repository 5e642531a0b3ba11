/*
 * Holds a contact tag as a text/name pair with a select flag; toString prints text and name.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class PersonalTag extends BaseBean {

    public String text;
    public String name;
    public boolean select;


    @Override
    public String toString() {
        return "Certificate{" +
                "text='" + text + '\'' +
                "name='" + name + '\'' +
                '}';
    }
}
