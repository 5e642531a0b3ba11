/*
 * Builds a DELETE whose url carries every parameter as a query pair. Request.execute adds the tag
 * and the token header afterwards.
 */
package com.elrevex.enterprisehouse100.http.okgo.request;

import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;

/**
 * DELETE with the parameters in the query.
 */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithQuery()).delete();
    }
}
