/*
 * Delegates to HttpRequests.get, so the builder it returns is the same type and behaves the same
 * way.
 */
package com.elrevex.enterprisehouse100.http.okgo;

import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;

/**
 * GET requests, the same as HttpRequests.get.
 */
public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return HttpRequests.get(url);
    }
}
