/*
 * Holds one request's body, status code and exception, each with two getters that return the same
 * value. Success means only that no exception is set, so a non-null body does not imply success.
 */
package com.elrevex.enterprisehouse100.http.okgo.model;

/**
 * The outcome of one request: the converted body (also on an error, when the answer could be
 * read), the HTTP status and, on an error, the exception.
 */
public class Response<T> {
    T mBody;
    /**
     * Request stores -1 here when the call failed before any HTTP status arrived.
     */
    int mCode;
    Throwable mException;

    public Response() {
    }

    public Response(T body, int code, Throwable exception) {
        this.mBody = body;
        this.mCode = code;
        this.mException = exception;
    }

    public T body() {
        return mBody;
    }

    public T getBody() {
        return mBody;
    }

    public int code() {
        return mCode;
    }

    public int getCode() {
        return mCode;
    }

    public Throwable exception() {
        return mException;
    }

    public Throwable getException() {
        return mException;
    }

    public boolean isSuccessful() {
        return mException == null;
    }
}
