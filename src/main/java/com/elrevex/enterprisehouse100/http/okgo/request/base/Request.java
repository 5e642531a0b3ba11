/*
 * Collects a url, tag, parameters and an optional JSON body through chained setters, and
 * subclasses choose the HTTP method and where parameters go through generateRequest. execute sends
 * the request with the client from HttpRequests. Every outcome is turned into an HttpResponse by
 * toResponse and handed to the callback's deliver on the main thread. deliverStart has already run
 * on the caller's thread before the request is built.
 */
package com.elrevex.enterprisehouse100.http.okgo.request.base;

import com.elrevex.enterprisehouse100.app.AppConstants;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.Callback;
import com.elrevex.enterprisehouse100.http.okgo.exception.MyResponseException;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.http.okgo.util.ThreadUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * One request: url, tag, parameters (query for GET/DELETE, form or JSON body for POST/PUT).
 * execute sends it with OkHttp and reports to the callback on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    /**
     * Keeps insertion order, with one list of values per key, so query and form output follow the
     * order in which params was called.
     */
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected String json;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast keeps chained calls typed as the subclass. This holds because each
        // subclass passes itself as R.
        return (R) this;
    }

    /** Adds a parameter; an earlier value of the key is replaced unless isReplace is false. */
    public R params(String key, String value, boolean... isReplace) {
        // Replacing is the default; only an explicit false as the first flag appends. For example,
        // params("a","1") then params("a","2",false) sends a=1&a=2, while a second plain call
        // would leave only a=2. A null value is sent as an empty string.
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Sends the string as the JSON body (POST/PUT). */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** The url with the parameters as its query. */
    protected HttpUrl urlWithQuery() {
        // HttpUrl.get throws IllegalArgumentException for a url that is not http or https. Added
        // pairs are percent-encoded and follow any query already present in url.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                builder.addQueryParameter(e.getKey(), v);
            }
        }
        return builder.build();
    }

    /** The OkHttp request for this method, without the headers. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        callback.deliverStart(this);
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        String token = HttpRequests.getToken();
        // The token header is sent only when HttpRequests holds a non-empty token.
        if (token != null && token.length() > 0) {
            builder.header(HttpRequests.TOKEN_HEADER, token);
        }
        // enqueue runs the call on OkHttp's threads, so both methods below run off the main thread
        // and must deliver through post.
        HttpRequests.getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException, timeouts and cancellations included, becomes code 1003 with
                // status -1 and no body.
                post(callback, new HttpResponse<T>(null, -1, new MyResponseException(
                        MyResponseException.NETWORK_ERROR, MyResponseException.getErrorMessage(MyResponseException.NETWORK_ERROR))));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // string() reads the whole body on this background thread and closes it. A missing
                // body counts as empty text.
                String text = response.body() == null ? "" : response.body().string();
                post(callback, toResponse(callback, response.code(), response.isSuccessful(), text));
            }
        });
    }

    /** Converts the answer; an HTTP error or an envelope code other than 0 gives the exception. */
    static <T> HttpResponse<T> toResponse(Callback<T> callback, int status, boolean httpOk, String text) {
        // Conversion is tried even for HTTP errors, so an error response can still carry a body. A
        // conversion failure becomes code 1001.
        T body = null;
        Throwable exception = null;
        try {
            body = callback.convertResponse(text);
        } catch (Throwable t) {
            exception = new MyResponseException(MyResponseException.PARSE_ERROR,
                    MyResponseException.getErrorMessage(MyResponseException.PARSE_ERROR));
        }
        // An HTTP error replaces any parse error. Its code and message default to the status and
        // getErrorMessage(status), unless the body is a JSON object with primitive code or message
        // fields. For example, a 500 with {"code":2001,"message":"x"} gives 2001 and x, while a
        // non-JSON 500 gives 500 and the 5xx text.
        if (!httpOk) {
            JsonObject envelope = envelope(text);
            int code = status;
            String message = MyResponseException.getErrorMessage(status);
            if (envelope != null && envelope.has("code") && envelope.get("code").isJsonPrimitive()) {
                code = envelope.get("code").getAsInt();
            }
            if (envelope != null && envelope.has("message") && envelope.get("message").isJsonPrimitive()) {
                message = envelope.get("message").getAsString();
            }
            exception = new MyResponseException(code, message);
        } else if (body instanceof ResultResponse && ((ResultResponse) body).code != AppConstants.SUCCESS_CODE) {
            // On HTTP success a 1001 parse error stands, because a null body fails the instanceof
            // test. A converted envelope whose code differs from AppConstants.SUCCESS_CODE fails
            // with the server's own code and message.
            ResultResponse result = (ResultResponse) body;
            exception = new MyResponseException(result.code, result.message);
        }
        // The response code is always the HTTP status, never the envelope code. This lets callers
        // tell a 200 carrying a business error apart from other failures.
        return new HttpResponse<>(body, status, exception);
    }

    private static JsonObject envelope(String text) {
        try {
            // Parses the raw text separately from the callback's conversion. Empty, malformed or
            // non-object text gives null.
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> void post(final Callback<T> callback, final HttpResponse<T> response) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.deliver(response);
            }
        });
    }
}
