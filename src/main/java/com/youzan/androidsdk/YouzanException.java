/*
 * Carries an error code and message from an API reply, or wraps a lower-level failure.
 */
package com.youzan.androidsdk;

/**
 * 有赞接口返回的错误：code 为接口的错误码（网络或解析失败时为 -1），msg 为接口给出的说明。
 */
public class YouzanException extends Exception {
    private final int code;
    private final String msg;

    public YouzanException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /**
     * The cause is kept, and its message is copied into msg, which is null when the cause has no
     * message.
     */
    public YouzanException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = -1;
        this.msg = cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
