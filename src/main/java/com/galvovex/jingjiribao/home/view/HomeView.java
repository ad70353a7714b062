package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * @ClassName: HomeView
 */
public interface HomeView extends LoadingView {
}
