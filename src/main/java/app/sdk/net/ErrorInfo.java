/*
 * Carries a failed request's result code with its message; as a RuntimeException it can be thrown
 * inside a stream operator.
 */
package app.sdk.net;

/**
 * 请求错误信息：服务器结果码（或网络错误时的 {@link #NETWORK_ERROR}）和提示信息 getMessage()
 */
public class ErrorInfo extends RuntimeException {

    /**
     * 请求没有得到服务器的结果（网络、HTTP 状态或解析错误）时的 code
     */
    public static final int NETWORK_ERROR = -1;

    /**
     * The server's result code, or NETWORK_ERROR when no server result was received.
     */
    public final int code;

    public ErrorInfo(int code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorInfo(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
