package com.elrevex.enterprisehouse100.http.okgo;

import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;

/**
 * create(url) is a GET request, as HttpRequests.get makes.
 */
public class HttpRequestFactory {
    public static <T> GetRequest<T> create(String url) {
        return HttpRequests.get(url);
    }
}
