package com.youzan.androidsdk.hybrid.internal;

/**
 * MVP 中的 View：能取到 Context，能刷新。
 */
interface BaseView extends PageContainer {
}
