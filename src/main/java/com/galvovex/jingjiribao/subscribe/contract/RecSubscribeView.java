/*
 * View contract that receives the recommended-columns reply as raw JSON.
 */
package com.galvovex.jingjiribao.subscribe.contract;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface RecSubscribeView extends LoadingView {

    void showRecommend(String result);
}
