/*
 * Wraps a contact list response: a tag and its CommonContact entries.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ContactResult extends BaseBean{
    public String tag;
    public List<CommonContact> contact_persons;
}
