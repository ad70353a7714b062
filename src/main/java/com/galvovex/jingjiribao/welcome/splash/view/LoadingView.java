/*
 * Base contract for loading and error display, extended by SplashView and TopicListBaseView.
 */
package com.galvovex.jingjiribao.welcome.splash.view;

/**
 * 有加载过程的界面：显示/隐藏加载中，显示错误、网络错误
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();
}
