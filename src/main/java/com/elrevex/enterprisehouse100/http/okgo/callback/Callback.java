/*
 * The base of every request listener. The request calls deliverStart before sending and deliver
 * with the outcome, and these fan out to the overridable hooks. deliver picks onSuccess or onError
 * from response.isSuccessful and always ends with onFinish. The HttpResponse overloads cast to
 * Response, so HttpResponse must be a Response subtype.
 */
package com.elrevex.enterprisehouse100.http.okgo.callback;

import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.http.okgo.model.Progress;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;

/**
 * What a request reports to, on the main thread: onStart, then onSuccess or onError, then
 * onFinish. onSuccess and onError may be overridden with either an HttpResponse or a Response
 * parameter: the HttpResponse form is the one called, and by default it passes on to the
 * Response form.
 */
public abstract class Callback<T> {

    /** Converts the body text of the answer to T. */
    public abstract T convertResponse(String body) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onSuccess(HttpResponse<T> response) {
        // The cast selects the Response overload; without it the call would resolve back to this
        // same method and recurse.
        onSuccess((Response<T>) response);
    }

    public void onSuccess(Response<T> response) {
    }

    public void onError(HttpResponse<T> response) {
        onError((Response<T>) response);
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /**
     * Empty by default; only subclasses that override it see upload progress.
     */
    public void uploadProgress(Progress progress) {
    }

    /** Called by the request before it is sent. */
    public void deliverStart(Request<T, ? extends Request> request) {
        onStart(request);
    }

    /** Called by the request, on the main thread, with the outcome. */
    public void deliver(HttpResponse<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                onError(response);
            }
        } finally {
            // Placed in finally, so onFinish runs even when a hook throws; the exception then
            // carries on to the caller of deliver.
            onFinish();
        }
    }
}
