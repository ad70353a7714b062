package com.youzan.androidsdk.basic.web.a;

/**
 * 交给网页事件监听者的 JS 回调对象（JsCallback）。
 */
public interface a {
}
