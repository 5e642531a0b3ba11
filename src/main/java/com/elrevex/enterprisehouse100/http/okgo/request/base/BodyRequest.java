/*
 * Chooses the body for POST and PUT. A non-null json string wins, and any parameters are then left
 * out entirely.
 */
package com.elrevex.enterprisehouse100.http.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request with a body (POST, PUT): the JSON from upJson, else the parameters as a form.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public BodyRequest(String url) {
        super(url);
    }

    protected RequestBody generateBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        // Each value of a repeated key becomes its own form field, in insertion order. For
        // example, tag=a and tag=b give tag=a&tag=b. With no parameters the form is empty.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                form.add(e.getKey(), v);
            }
        }
        return form.build();
    }
}
