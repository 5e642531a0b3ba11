/*
 * A plain Response subclass with the same constructor; it is the type Request hands to every
 * callback.
 */
package com.elrevex.enterprisehouse100.http.okgo.model;

/**
 * The response type that callbacks receive; callbacks may take it as a Response too.
 */
public class HttpResponse<T> extends Response<T> {
    public HttpResponse(T body, int code, Throwable exception) {
        super(body, code, exception);
    }
}
