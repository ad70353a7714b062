/*
 * Marker view contract for the follow flow, adding nothing to LoadingView.
 */
package com.galvovex.jingjiribao.subscribe.contract;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface FolSubscribeView extends LoadingView {
}
