package com.youzan.androidsdk.loader.http.interfaces;

/**
 * 一次已发出的接口请求。
 */
public interface HttpCall {

    /** 取消请求：之后不再回调。 */
    void cancel();
}
