/*
 * Represents one row of a contact edit form, identified by key, holding the shown value curValue
 * and rawValue, both set to the loaded value, plus a trailing icon resource and a row layout type.
 * getItemType derives that type from a key, and setPersonValue and setCerValue fill the row from a
 * CommonContact or a Certificate by switching on the same key, each ending by recomputing
 * item_type.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class ContactFormBean extends BaseBean {

    public String key;
    public String keyName;
    public String curValue;
    public String rawValue;
    public int item_type;
    /**
     * Defaults to the gray right arrow; the fill methods set it again for picker rows such as
     * birthday, kind and expired_at.
     */
    public int resource = R.mipmap.icon_arrow_right_gray;
    public int delCount;
    public String id;
    public String kind;
    public boolean isVisible = true;

    public String country_name;
    public String inputHint;

    /**
     * Only item_type is computed here, from the argument; the fill methods switch on the key
     * field.
     */
    public ContactFormBean(String key) {
        item_type = getItemType(key);
    }

    /**
     * Maps a key to a row type: 0 for text inputs (names, mobile, email, no), 1 for picker rows
     * (birthday, kind, expired_at, country and calling codes), 2 for the two title rows, 3 for
     * preselected and 4 for sex. Any other key, including null, returns 0, the same as a text
     * input.
     */
    public int getItemType(String key) {

        int item_type = 0;
        if ("name".equals(key) || "surname".equals(key) || "given_name".equals(key) ||
                "mobile".equals(key) || "email".equals(key) || "no".equals(key)) {
            item_type = 0;
        } else if ("birthday".equals(key) || "kind".equals(key) ||
                "expired_at".equals(key) || "country_two_code".equals(key)
                || "calling_code".equals(key)) {
            item_type = 1;
        } else if ("info_title".equals(key) || "cer_title".equals(key)) {
            item_type = 2;
        } else if ("preselected".equals(key)) {
            item_type = 3;
        } else if ("sex".equals(key)) {
            item_type = 4;
        }

        return item_type;
    }

    @Override
    public String toString() {
        return "ContactFormBean{" +
                "key='" + key + '\'' +
                ", keyName='" + keyName + '\'' +
                ", curValue='" + curValue + '\'' +
                ", rawValue='" + rawValue + '\'' +
                ", delCount=" + delCount +
                ", id='" + id + '\'' +
                ", kind='" + kind + '\'' +
                ", isVisible=" + isVisible +
                '}';
    }

    /**
     * Fills only contact-level keys and sex; certificate keys such as kind or no are left
     * untouched here.
     */
    public void setPersonValue(CommonContact person) {

        if ("name".equals(key) || "surname".equals(key) || "given_name".equals(key) ||
                "mobile".equals(key) || "email".equals(key) || "birthday".equals(key) ||
                "country_two_code".equals(key) || "calling_code".equals(key)) {

            // Null or empty contact fields become "", so curValue and rawValue are never null for
            // these keys; country_two_code also copies country_name.
            String value = "";
            if ("name".equals(key)) {
                value = StringUtils.isEmpty(person.name) ? "" : person.name;
            } else if ("surname".equals(key)) {
                value = StringUtils.isEmpty(person.surname) ? "" : person.surname;
            } else if ("given_name".equals(key)) {
                value = StringUtils.isEmpty(person.given_name) ? "" : person.given_name;
            } else if ("mobile".equals(key)) {
                value = StringUtils.isEmpty(person.mobile) ? "" : person.mobile;
            } else if ("email".equals(key)) {
                value = StringUtils.isEmpty(person.email) ? "" : person.email;
            } else if ("birthday".equals(key)) {
                value = StringUtils.isEmpty(person.birthday) ? "" : person.birthday;
                resource = R.mipmap.icon_arrow_right_gray;
            } else if ("country_two_code".equals(key)) {
                value = StringUtils.isEmpty(person.country_two_code) ? "" : person.country_two_code;
                country_name = StringUtils.isEmpty(person.country_name) ? "" : person.country_name;
                resource = R.mipmap.icon_arrow_right_gray;
            } else if ("calling_code".equals(key)) {
                value = StringUtils.isEmpty(person.calling_code) ? "" : person.calling_code;
                resource = R.mipmap.icon_arrow_right_gray;
            }

            curValue = value;
            rawValue = value;

        } else if ("sex".equals(key)) {
            // A missing sex defaults both values to "male".
            if (StringUtils.isEmpty(person.sex)) {
                curValue = "male";
                rawValue = "male";
            } else {
                curValue = person.sex;
                rawValue = person.sex;
            }
        }
        // Keys not matched above keep their previous values but still get item_type recomputed.
        item_type = getItemType(key);
    }


    /**
     * Fills the row from a certificate by key: cer_title stores only the certificate id, the
     * others copy kind, number or expiry with null mapped to "", and preselected becomes the
     * string "true" or "false". Unknown keys change nothing but item_type.
     */
    public void setCerValue(Certificate certificate) {

        if ("cer_title".equals(key)) {
            id = certificate.id;
        } else if ("kind".equals(key)) {
            // The kind code is kept here while the visible value is the kind name.
            kind = certificate.kind;
            curValue = StringUtils.isEmpty(certificate.kind_name) ? "" : certificate.kind_name;
            rawValue = StringUtils.isEmpty(certificate.kind_name) ? "" : certificate.kind_name;
            resource = R.mipmap.icon_arrow_right_gray;
        } else if ("no".equals(key)) {
            curValue = StringUtils.isEmpty(certificate.no) ? "" : certificate.no;
            rawValue = StringUtils.isEmpty(certificate.no) ? "" : certificate.no;
        } else if ("expired_at".equals(key)) {
            curValue = StringUtils.isEmpty(certificate.expired_at) ? "" : certificate.expired_at;
            rawValue = StringUtils.isEmpty(certificate.expired_at) ? "" : certificate.expired_at;
            resource = R.mipmap.icon_arrow_right_gray;
        } else if ("preselected".equals(key)) {
            curValue = certificate.preselected ? "true" : "false";
            rawValue = certificate.preselected ? "true" : "false";
        }

        item_type = getItemType(key);

    }
}
