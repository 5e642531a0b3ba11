/*
 * Handlers throw this to answer with an error; the HTTP status defaults to 200.
 */
package stubserver;

/**
 * Stub server: an error answer, {"code":code,"message":message}, with the given HTTP status.
 */
public class ApiError extends RuntimeException {
    public final int code;
    public final int httpStatus;

    public ApiError(int code, String message) {
        this(code, message, 200);
    }

    public ApiError(int code, String message, int httpStatus) {
        super(message);
        this.code = code;
        this.httpStatus = httpStatus;
    }
}
