/*
 * A generic envelope whose data type is set by the type argument; code stays 0 when the JSON omits
 * it.
 */
package com.elrevex.enterprisehouse100.http;

/**
 * The server's envelope: {"code":0,"message":"","data":...}. A code other than 0 is an error.
 */
public class ResultResponse<T> extends BaseBean {
    public int code;
    public String message;
    public T data;
}
