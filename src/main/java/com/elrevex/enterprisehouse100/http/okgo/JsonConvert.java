/*
 * A thin static wrapper that passes straight to JsonUtil, so both use the same Gson instance.
 */
package com.elrevex.enterprisehouse100.http.okgo;

import com.elrevex.enterprisehouse100.http.okgo.convert.JsonUtil;

/**
 * JSON to objects and back, through JsonUtil.
 */
public class JsonConvert {

    public static class ResponseParser {
        public static String toJson(Object object) {
            return JsonUtil.toJson(object);
        }

        /**
         * A Class argument carries no generic type arguments, so a generic target comes back with
         * Gson's default element types.
         */
        public static <T> T fromJson(String json, Class<T> clazz) {
            return JsonUtil.fromJson(json, clazz);
        }
    }
}
