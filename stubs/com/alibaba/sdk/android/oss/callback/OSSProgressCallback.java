package com.alibaba.sdk.android.oss.callback;

/**
 * Stand-in for Alibaba OSS's OSSProgressCallback (the OSS Android SDK is not served): bytes sent
 * so far out of the file's size, called on the upload's worker thread.
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
