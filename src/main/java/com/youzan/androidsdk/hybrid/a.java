package com.youzan.androidsdk.hybrid;

/**
 * 有赞 SDK 初始化时交给 c_2 的适配器（hybrid 版）。
 */
public class a extends BaseHybridClient {
}
