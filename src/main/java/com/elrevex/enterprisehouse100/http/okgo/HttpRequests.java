/*
 * Holds the one shared OkHttpClient and the login token, and hands out request builders for GET,
 * POST, PUT and DELETE. The client is built lazily on the first getClient call. The token sits in
 * a volatile static, so a value set on one thread is seen by request code running on others.
 */
package com.elrevex.enterprisehouse100.http.okgo;

import com.elrevex.enterprisehouse100.http.okgo.request.DeleteRequest;
import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;
import com.elrevex.enterprisehouse100.http.okgo.request.PostRequest;
import com.elrevex.enterprisehouse100.http.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Where requests to the server start. After login, setToken puts the user's token in a header of
 * every request.
 */
public class HttpRequests {

    public static final String TOKEN_HEADER = "Authorization";

    private static OkHttpClient client;
    private static volatile String token;

    /**
     * Synchronized so that concurrent first calls build only one client. Timeouts are 15 s to
     * connect and 30 s to read or write.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void setToken(String token) {
        // Replaces any earlier token; null is stored as given.
        HttpRequests.token = token;
    }

    public static String getToken() {
        return token;
    }

    public static <T> GetRequest<T> get(String url) {
        // Each call makes a new builder; T is inferred from the assignment or call site.
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }
}
