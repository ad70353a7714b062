package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * @ClassName: ServiceView
 */
public interface ServiceView extends LoadingView{
}
