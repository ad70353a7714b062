/*
 * Shared presenter contract with one setup method, init, and nothing else.
 */
package com.galvovex.jingjiribao.welcome.presenter;

/**
 * Presenter 的公共接口
 */
public interface BasePresenter {
    void init();
}
