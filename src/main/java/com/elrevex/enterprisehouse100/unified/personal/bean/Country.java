/*
 * Holds a country's codes, names and time offset plus three pinyin forms of a name computed by
 * setPinYin.
 */
package com.elrevex.enterprisehouse100.unified.personal.bean;

import com.elrevex.enterprisehouse100.flight.city.PinyinUtil;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class Country extends BaseBean {
    public String two_code;
    public String calling_code;
    public String en_name;
    public String country;
    public String jet_lag;
    public String pinYinFirst;
    public String pinYinShort;
    public String pinYinFull;

    /**
     * Does nothing for a null or empty name. Otherwise pinYinFull converts the whole name at once,
     * pinYinShort joins the conversions of each character taken alone, and pinYinFirst is the
     * first character of pinYinFull upper-cased.
     */
    public void setPinYin(String name) {
        if (!StringUtils.isEmpty(name)) {
            pinYinFull = PinyinUtil.toPinyin(name);
            pinYinShort = "";
            char[] chars = name.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String str = chars[i] + "";
                pinYinShort = pinYinShort + PinyinUtil.toPinyin(str);
            }
            pinYinFirst = pinYinFull.substring(0, 1).toUpperCase();
        }
    }
}
