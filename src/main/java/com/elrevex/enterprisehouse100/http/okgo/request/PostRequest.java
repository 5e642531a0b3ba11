/*
 * Builds a POST to the bare url, with the body from BodyRequest.generateBody: JSON if upJson was
 * called, otherwise the form-encoded parameters. Parameters never go into the query.
 */
package com.elrevex.enterprisehouse100.http.okgo.request;

import com.elrevex.enterprisehouse100.http.okgo.request.base.BodyRequest;

/**
 * POST with the parameters as a form body, or the JSON body given by upJson.
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).post(generateBody());
    }
}
