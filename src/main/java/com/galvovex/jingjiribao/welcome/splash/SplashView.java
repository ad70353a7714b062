/*
 * showNetError repeats the LoadingView method, so one implementation serves both.
 */
package com.galvovex.jingjiribao.welcome.splash;

import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * 启动页：拿到配置后显示启动广告，取不到时显示网络错误
 */
public interface SplashView extends LoadingView {
    void loadSplashData(ConfigResponse result);

    void showNetError();
}
