/*
 * Converts objects to JSON, and JSON arrays into an ArrayList of the given class, through
 * JsonUtil. The parameterized ArrayList type is built so that Gson reads each element as clazz.
 */
package com.elrevex.enterprisehouse100.http.okgo.util;

import com.elrevex.enterprisehouse100.http.okgo.convert.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved JSON lists: fromJson reads a JSON array of the given class into an ArrayList.
 */
public class ResponseParser {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    public static <T> List<T> fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
