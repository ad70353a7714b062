/*
 * Splash presenter contract with a single entry point, start, and no teardown method.
 */
package com.galvovex.jingjiribao.welcome.presenter;

/**
 * 启动页的 presenter：start 开始加载启动所需的配置
 */
public interface SplashPresenter {
    void start();
}
