/*
 * An exception that carries a numeric code with its message. Request builds it for network
 * failures, unreadable bodies, HTTP errors and envelope error codes. getErrorMessage supplies the
 * default text for a code when the server sends none.
 */
package com.elrevex.enterprisehouse100.http.okgo.exception;

/**
 * A failed request: the server's error code (or the HTTP status, or 1003 when there is no network)
 * and the message to show.
 */
public class MyResponseException extends Exception {

    public static final int NETWORK_ERROR = 1003;
    public static final int PARSE_ERROR = 1001;

    public int code;

    public MyResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static String getErrorMessage(int code) {
        switch (code) {
            case NETWORK_ERROR:
                return "网络连接失败，请检查网络设置";
            case PARSE_ERROR:
                return "数据解析失败";
            case 401:
                return "登录已失效，请重新登录";
            case 404:
                return "请求的资源不存在";
            default:
                // Any other 5xx status gets the server-busy text. Every remaining code, 4xx or
                // otherwise, gets the generic failure text.
                return code >= 500 && code < 600 ? "服务器繁忙，请稍后重试" : "请求失败，请稍后重试";
        }
    }
}
