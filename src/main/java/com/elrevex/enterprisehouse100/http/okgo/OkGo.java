package com.elrevex.enterprisehouse100.http.okgo;

import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;

/**
 * The same as HttpRequests, under the name some callers use.
 */
public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return HttpRequests.get(url);
    }
}
