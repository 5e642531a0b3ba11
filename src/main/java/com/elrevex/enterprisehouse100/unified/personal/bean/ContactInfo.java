/*
 * Plain data holder with public fields and no logic. The texts stay null and MobileId stays 0
 * until something fills them, and UserHead holds a Bitmap in memory.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import android.graphics.Bitmap;

/** A contact of the phone's address book, as ContactLoader reads it. KeyTag is the letter header the host sets. */
public class ContactInfo {
    public int MobileId;
    public Bitmap UserHead;
    public String CreateTime, UpdateTime, SortKey, UserName, UserNamePY, PhoneMobile, PhoneHome, PhoneCompany,
            BirthDay, StartDate, Remark, NickName, CompanyName, JobPosition, Department, WebHome, WebWork,
            AddressCompany, AddressHome, AddressOther, EmailHome, EmailCompany, EmailMobile, VCardData, KeyTag;
}
