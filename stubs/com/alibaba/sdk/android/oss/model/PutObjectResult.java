package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for Alibaba OSS's PutObjectResult (the OSS Android SDK is not served): the storage
 * server's answer to an upload, under the short getter names that the app calls.
 */
public class PutObjectResult {
    private final int statusCode;
    private final String eTag;
    private final String requestId;

    public PutObjectResult(int statusCode, String eTag, String requestId) {
        this.statusCode = statusCode;
        this.eTag = eTag;
        this.requestId = requestId;
    }

    /** The object's ETag. */
    public String a() {
        return eTag;
    }

    /** The HTTP status code. */
    public int b() {
        return statusCode;
    }

    /** The server's request id. */
    public String c() {
        return requestId;
    }
}
