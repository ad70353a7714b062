package com.alibaba.sdk.android.oss;

/**
 * Stand-in for Alibaba OSS's ClientConfiguration (the OSS Android SDK is not served): the network
 * settings that OSSClient uses, under the short setter names that the app calls.
 */
public class ClientConfiguration {
    int connectionTimeout = 15 * 1000;
    int socketTimeout = 15 * 1000;
    int maxConcurrentRequest = 5;
    int maxErrorRetry = 2;

    /** Maximum number of uploads running at once. */
    public void a(int max) {
        maxConcurrentRequest = max;
    }

    /** Socket (read) timeout in ms. */
    public void b(int ms) {
        socketTimeout = ms;
    }

    /** Connection timeout in ms. */
    public void c(int ms) {
        connectionTimeout = ms;
    }

    /** How many times an upload that failed on the network is tried again. */
    public void d(int retries) {
        maxErrorRetry = retries;
    }
}
