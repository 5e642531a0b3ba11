/*
 * The root type of the JSON beans. It adds only Serializable and a static helper that builds
 * remark text.
 */
package com.elrevex.enterprisehouse100.http;

import java.io.Serializable;

/**
 * Base of the beans that the server's JSON is read into. Serializable, as beans travel in intent
 * extras.
 */
public class BaseBean implements Serializable {

    /**
     * The remark line shown on an order: the non-empty parts (use, project, memo, other) joined by
     * a space.
     */
    public static String getRemark(String use, String project, String memo, String other) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{use, project, memo, other}) {
            // Blank parts are skipped and kept parts are trimmed: ("出差", null, " 项目A ", "") gives
            // "出差 项目A".
            if (part != null && part.trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    public static String getRemark(String use, String project, String memo) {
        // Passes an empty other, which the blank check always skips.
        return getRemark(use, project, memo, "");
    }
}
