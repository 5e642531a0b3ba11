/*
 * Formats passenger texts for display: convert hands the masking to StringUtils.maskString, and
 * formatDisplay turns null into an empty string.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;

/**
 * Certificate numbers of 12306 passengers as shown in passenger rows.
 */
public class TextUtil {

    /** The number with its middle hidden: the first 4 and last 4 characters kept. */
    public static String convert(String no) {
        return StringUtils.maskString(no, 4, 4);
    }

    /** The text to show; "" for none. */
    public static String formatDisplay(Context context, String text) {
        return text == null ? "" : text;
    }
}
