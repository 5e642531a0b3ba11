/*
 * Wraps one request for a handler. Its accessors turn absent or bad input into defaults or
 * ApiError answers: intParam gives the default for "" or "abc", and required throws code 10002 for
 * blanks.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stub server: one request as a handler sees it. params holds the query and form parameters
 * (first value of each), path the values of the {name} parts of the route, json a JSON body.
 */
public class Call {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> pathParams;
    public final JsonElement json;
    public final String token;
    public final Store store;

    Call(String method, String path, Map<String, String> params, Map<String, String> pathParams,
         JsonElement json, String token, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.pathParams = pathParams;
        this.json = json;
        this.token = token;
        this.store = store;
    }

    /** A parameter, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A parameter that must be given; else an error answer. */
    public String required(String name) {
        String v = param(name).trim();
        if (v.isEmpty()) {
            throw new ApiError(10002, "缺少参数：" + name);
        }
        return v;
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    /** The user of the token, or null. */
    public JsonObject user() {
        return token == null ? null : store.userOfToken(token);
    }

    /** The user of the token; without one, HTTP 401. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new ApiError(401, "登录已失效，请重新登录", 401);
        }
        return user;
    }
}
