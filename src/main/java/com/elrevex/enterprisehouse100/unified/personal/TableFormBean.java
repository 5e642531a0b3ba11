/*
 * Fills one row of an editable form from a contact or an identity certificate. The row's key
 * decides which source field it shows. setPersonValue and setCertificateValue copy that field into
 * text, curValue and rawValue, turning empty sources into empty strings, and may swap the row's
 * icon in resouce. copy builds a separate row from a template. Set key before calling either
 * setter, because a row whose key matches no branch is left unchanged.
 */
package com.elrevex.enterprisehouse100.unified.personal;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.unified.personal.bean.Certificate;
import com.elrevex.enterprisehouse100.unified.personal.bean.CertificateType;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class TableFormBean extends BaseBean {
    public String key;
    public String keyName;
    public String kind;
    public String NameTip;
    public String text;
    public String curValue;
    public String rawValue;
    public String inputHint;
    public boolean isVisible = true;
    public boolean rightClick;
    public boolean isSelect;
    public boolean hasTop;
    public String unit;
    /**
     * Icon shown at the row's end; it starts as a gray right arrow, and setPersonValue replaces it
     * for the name, birthday and sex keys.
     */
    public int resouce = R.mipmap.icon_arrow_right_gray;
    public boolean isMust;//是否必填项
    public String id;
    public int item_holder;
    public boolean isDefault;

    /**
     * kind, isVisible and isDefault are not carried over, so the copy has a null kind, isVisible
     * true and isDefault false.
     */
    public static TableFormBean copy(TableFormBean source) {
        TableFormBean bean = new TableFormBean();
        bean.key = source.key;
        bean.keyName = source.keyName;
        bean.NameTip = source.NameTip;
        bean.inputHint = source.inputHint;
        bean.unit = source.unit;
        bean.rightClick = source.rightClick;
        bean.isSelect = source.isSelect;
        bean.hasTop = source.hasTop;
        bean.text = source.text;
        bean.curValue = source.curValue;
        bean.rawValue = source.rawValue;
        bean.resouce = source.resouce;
        bean.isMust = source.isMust;
        bean.id = source.id;
        bean.item_holder = source.item_holder;
        return bean;
    }

    @Override
    public String toString() {
        return "TableFormBean{" +
                "key='" + key + '\'' +
                ", keyName='" + keyName + '\'' +
                ", text='" + text + '\'' +
                ", curValue='" + curValue + '\'' +
                ", rawValue='" + rawValue + '\'' +
                ", isVisible=" + isVisible +
                '}';
    }

    //联系人
    public void setPersonValue(CommonContact commonContact) {
        CommonContact contact;

        // A null contact is replaced by a fresh CommonContact, so the branches below can read its
        // fields without a null check.
        if (commonContact == null) {
            contact = new CommonContact();
        } else {
            contact = commonContact;
        }

        // For plain text keys, an empty source field becomes "" and the same string goes into
        // text, curValue and rawValue, so a "mobile" row for a contact with no mobile shows an
        // empty value. Only name and birthday change the icon; the other keys keep the current
        // resouce.
        if ("name".equals(key) || "surname".equals(key) || "given_name".equals(key) || "mobile".equals(key) || "email".equals(key) || "birthday".equals(key)) {
            String s = "";
            if ("name".equals(key)) {
                if (StringUtils.isEmpty(contact.name)) {
                    s = "";
                } else {
                    s = contact.name;
                }

                resouce = R.mipmap.personal_icon_tip;

            } else if ("surname".equals(key)) {
                if (StringUtils.isEmpty(contact.surname)) {
                    s = "";
                } else {
                    s = contact.surname;
                }

            } else if ("given_name".equals(key)) {
                if (StringUtils.isEmpty(contact.given_name)) {
                    s = "";
                } else {
                    s = contact.given_name;
                }
            } else if ("mobile".equals(key)) {
                if (StringUtils.isEmpty(contact.mobile)) {
                    s = "";
                } else {
                    s = contact.mobile;
                }

            } else if ("email".equals(key)) {
                if (StringUtils.isEmpty(contact.email)) {
                    s = "";
                } else {
                    s = contact.email;
                }
            } else if ("birthday".equals(key)) {
                if (StringUtils.isEmpty(contact.birthday)) {
                    s = "";
                } else {
                    s = contact.birthday;
                }
                resouce = R.mipmap.icon_arrow_right_gray;
            }
            text = s;
            curValue = s;
            rawValue = s;
        } else if ("sex".equals(key)) {

            // An empty sex sets text and curValue to "male" but leaves rawValue as it was; only a
            // stored sex is written to rawValue.
            if (StringUtils.isEmpty(contact.sex)) {
                text = "male";
            } else {
                text = contact.sex;
                rawValue = text;
            }

            curValue = text;

            // Any value other than exactly "male", such as "female" or "MALE", gets the women
            // icon.
            if ("male".equals(text)) {
                resouce = R.mipmap.personal_icon_buttom_man;
            } else {
                resouce = R.mipmap.personal_icon_buttom_women;
            }
        }
    }

    //证件
    public void setCertificateValue(Certificate mCertificate) {
        // Each key handled here also records the certificate id on the row. The certificate must
        // be non-null for these keys, while any other key never reads it.
        if ("kind".equals(key)) {
            id = mCertificate.id;
            text = StringUtils.isEmpty(mCertificate.kind_name) ? "" : mCertificate.kind_name;
            // For the kind row, the label goes into text and the kind code goes into curValue and
            // rawValue; the other keys put the same string in all three.
            curValue = StringUtils.isEmpty(mCertificate.kind) ? "" : mCertificate.kind;
            rawValue = StringUtils.isEmpty(mCertificate.kind) ? "" : mCertificate.kind;
        } else if ("no".equals(key)) {
            id = mCertificate.id;
            text = StringUtils.isEmpty(mCertificate.no) ? "" : mCertificate.no;
            curValue = StringUtils.isEmpty(mCertificate.no) ? "" : mCertificate.no;
            rawValue = StringUtils.isEmpty(mCertificate.no) ? "" : mCertificate.no;
        } else if ("expired_at".equals(key)) {
            id = mCertificate.id;
            text = StringUtils.isEmpty(mCertificate.expired_at) ? "" : mCertificate.expired_at;
            curValue = StringUtils.isEmpty(mCertificate.expired_at) ? "" : mCertificate.expired_at;
            rawValue = StringUtils.isEmpty(mCertificate.expired_at) ? "" : mCertificate.expired_at;
        } else if ("preselected".equals(key)) {
            id = mCertificate.id;
            text = mCertificate.preselected ? "true" : "false";
            curValue = mCertificate.preselected ? "true" : "false";
            rawValue = mCertificate.preselected ? "true" : "false";
        }
    }

    /**
     * Wraps a certificate type in a fresh Certificate, so a kind row shows type.text and keeps
     * type.name as its value; rows with other keys take their values and id from that otherwise
     * unfilled Certificate.
     */
    public void setCertificateValue(CertificateType type) {
        Certificate certificate = new Certificate();
        certificate.kind = type.name;
        certificate.kind_name = type.text;
        setCertificateValue(certificate);
    }
}
