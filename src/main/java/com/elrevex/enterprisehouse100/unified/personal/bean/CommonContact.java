/*
 * Models a saved contact person with personal details, a list of Certificate entries and selection
 * flags. copyCommonContact builds a new instance from part of the fields, and getCommonContact
 * turns a Person12306 record into a contact carrying one preselected certificate.
 * setDefaultCertificate and getDefaultCertificate find the certificate in use by scanning the list
 * for the isSelect flag on each Certificate.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.train.bean.Person12306;

import java.util.ArrayList;
import java.util.List;

public class CommonContact extends BaseBean {
    public int id;
    public String category;
    public String category_name;
    public String name;
    public String surname;
    public String given_name;
    public String sex;
    public String birthday;
    public String mobile;
    public String email;
    public String country_name;
    public String country_two_code;
    public String calling_code;
    public String tag_text;
    public List<Certificate> certificates;
    public boolean fully_fledged;
    public boolean isChild;
    public boolean isSelect;
    public int train_sex;
    public int flight_sex;
    public boolean fully;
    public boolean isTrain12306;
    public String tag;
    public boolean isDefCollet;

    public CommonContact() {

    }

    public CommonContact(int id) {
        this.id = id;
    }

    public CommonContact(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "CommonContact{" +
                "id='" + id + '\'' +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", certificates='" + certificates + '\'' +
                '}';
    }

    public CommonContact copyCommonContact() {
        CommonContact contact = new CommonContact();
        contact.id = id;
        contact.name = name;
        contact.surname = surname;
        contact.given_name = given_name;
        contact.sex = sex;
        contact.birthday = birthday;
        contact.mobile = mobile;
        contact.email = email;
        contact.country_name = country_name;
        contact.country_two_code = country_two_code;
        contact.calling_code = calling_code;
        contact.fully_fledged = fully_fledged;
        contact.train_sex = train_sex;
        contact.flight_sex = flight_sex;
        contact.isSelect = isSelect;
        // The list reference is assigned, so the copy and the original share the same certificate
        // list and Certificate objects; category, tag, isChild and isTrain12306 are not copied and
        // stay at their defaults.
        contact.certificates = certificates;
        return contact;
    }


    public static CommonContact getCommonContact(Person12306 person) {
        CommonContact contact = new CommonContact();
        contact.name = person.passengerName;

        // sexCode 1 maps to train_sex 0; every other code, including 0, maps to 1.
        if (person.sexCode == 1) {
            contact.train_sex = 0;
        } else {
            contact.train_sex = 1;
        }

        contact.birthday = person.bornDate;
        contact.email = person.email;
        contact.certificates = new ArrayList<Certificate>();
        Certificate certificate = new Certificate();
        certificate.preselected = true;
        certificate.no = person.certNo;
        // certType 1 and 2 keep their numbers, 6 becomes "4" and 7 becomes "3"; any other certType
        // leaves train_id_type null while the number and kind name are still copied.
        if (person.certType == 1) {
            certificate.train_id_type = "1";
        } else if (person.certType == 2) {
            certificate.train_id_type = "2";
        } else if (person.certType == 6) {
            certificate.train_id_type = "4";
        } else if (person.certType == 7) {
            certificate.train_id_type = "3";
        }
            certificate.kind_name = person.certTypeName;
        contact.isTrain12306 = true;
        contact.certificates.add(certificate);
        return contact;
    }



    /**
     * Chooses, marks and returns a certificate: the first one already flagged isSelect wins; only
     * when none is and preselected is true does the first preselected one win; otherwise the first
     * in the list. E.g. [A preselected, B selected] with true returns B, and [A, B preselected]
     * with nothing selected returns B. Flags on other entries are not cleared. Returns null for a
     * null or empty list.
     */
    public Certificate setDefaultCertificate(boolean preselected) {

        if (certificates == null || certificates.size() == 0) {
            return null;
        }
        int indexSelected = -1;
        int indexPreselected = -1;


        for (int i = 0; i < certificates.size(); i++) {
            if (certificates.get(i).isSelect) {
                indexSelected = i;
                break;
            }
        }

        if (preselected && indexSelected == -1) {
            for (int i = 0; i < certificates.size(); i++) {
                if (certificates.get(i).preselected) {
                    indexPreselected = i;
                    break;
                }
            }
        }

        int index = indexPreselected == -1 ? indexSelected : indexPreselected;

        if (index == -1) {
            certificates.get(0).isSelect = true;
            return certificates.get(0);
        } else {
            certificates.get(index).isSelect = true;
            return certificates.get(index);
        }
    }

    /**
     * Returns the first certificate flagged isSelect, or null when the list is null, empty or has
     * none flagged; unlike setDefaultCertificate it never falls back to another entry.
     */
    public Certificate getDefaultCertificate() {

        if (certificates == null || certificates.size() == 0) {
            return null;
        }
        int indexSelected = -1;

        for (int i = 0; i < certificates.size(); i++) {
            if (certificates.get(i).isSelect) {
                indexSelected = i;
                break;
            }
        }

        if (indexSelected == -1) {
            return null;
        } else {
            certificates.get(indexSelected).isSelect = true;
            return certificates.get(indexSelected);
        }
    }


}
