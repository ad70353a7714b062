package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Stand-in for Alibaba OSS's OSSCompletedCallback (the OSS Android SDK is not served): the end of
 * an upload, called on the upload's worker thread.
 */
public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    /** One of the two exceptions is set: clientException for a client-side failure, else serviceException. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
