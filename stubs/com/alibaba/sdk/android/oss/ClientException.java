package com.alibaba.sdk.android.oss;

/**
 * Stand-in for Alibaba OSS's ClientException (the OSS Android SDK is not served): an upload that
 * failed on the client side, e.g. an unreadable file or no connection.
 */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
