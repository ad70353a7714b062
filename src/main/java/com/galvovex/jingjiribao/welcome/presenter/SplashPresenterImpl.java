/*
 * start asks WelcomeDataManager to sync the config and maps its three callbacks onto the view:
 * loading on start, then either the parsed ConfigResponse or a network error. The cancelled flag
 * gates every callback, and start clears it again.
 */
package com.galvovex.jingjiribao.welcome.presenter;

import android.content.Context;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.splash.SplashView;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

/**
 * 启动页加载配置（getConfig，有缓存时先用缓存），交给 SplashView；cancel 之后不再回调页面
 */
public class SplashPresenterImpl implements SplashPresenter {
    private final SplashView view;
    private boolean cancelled;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Cleared on every start, so cancel only mutes callbacks until the next start.
        cancelled = false;
        WelcomeDataManager.getInstance().syncConfig(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (!cancelled) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String config) {
                if (!cancelled) {
                    view.hideLoading();
                    view.loadSplashData(ConfigResponse.objectFromData(config));
                }
            }

            @Override
            public void onFail(String msg) {
                if (!cancelled) {
                    view.hideLoading();
                    // The failure message is dropped; every failure reaches the view as
                    // showNetError.
                    view.showNetError();
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
