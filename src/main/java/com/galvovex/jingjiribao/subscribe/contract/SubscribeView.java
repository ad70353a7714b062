/*
 * Marker view contract for the subscription screen, adding nothing to LoadingView.
 */
package com.galvovex.jingjiribao.subscribe.contract;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface SubscribeView extends LoadingView {
}
