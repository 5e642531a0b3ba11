/*
 * Holds one shared Gson with default settings, used by every conversion. The Type overload keeps
 * generic arguments such as a list of beans, which the Class overload cannot express.
 */
package com.elrevex.enterprisehouse100.http.okgo.convert;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back, with Gson.
 */
public class JsonUtil {
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
