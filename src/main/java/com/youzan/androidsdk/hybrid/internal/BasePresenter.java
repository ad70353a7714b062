/*
 * Package-private presenter contract with a single start method and no arguments.
 */
package com.youzan.androidsdk.hybrid.internal;

/**
 * MVP 中的 Presenter。
 */
interface BasePresenter {

    void start();
}
