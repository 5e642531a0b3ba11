/*
 * Holds the app's contact details, the version and a download link for each platform, plus a
 * service switch. The one-argument constructor sets only tell and leaves every other field at its
 * Java default.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * app联系方式Bean
 */
public class AppContact extends BaseBean {

    public String name;
    public String company;
    public String tell;
    public boolean is_ronghang;
    public String version;
    public String android_download_url;
    public String ios_download_url;
    public boolean open_bbservice;  //bbc满意度是否开启



    public AppContact(){}
    public AppContact(String tell) {
        this.tell = tell;
    }
}
