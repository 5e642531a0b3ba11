/*
 * Turns objects to JSON and JSON back into beans or lists of beans, always through JsonUtil. The
 * two list readers differ only in how they name the element type: by an array class, or by a Gson
 * parameterized ArrayList type.
 */
package com.elrevex.enterprisehouse100.http.okgo.convert;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved JSON to beans and lists of beans.
 */
public class ResponseParser {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    /** A JSON array read with an array class (X[].class), as a list. */
    public static <T> List<T> fromJson(String json, Class<T[]> arrayClass) {
        T[] array = JsonUtil.fromJson(json, arrayClass);
        // A null result from JsonUtil stays null instead of becoming an empty list. The array is
        // copied into an ArrayList so the caller can add or remove items, which the fixed-size
        // Arrays.asList view would reject.
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }
}
