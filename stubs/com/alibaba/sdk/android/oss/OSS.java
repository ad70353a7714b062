package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Stand-in for Alibaba OSS's client interface (the OSS Android SDK is not served): the object
 * upload that the app's OssUploadHelper asks for.
 */
public interface OSS {
    /** Uploads the request's file in the background; the callback gets the result or the failure. */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
