/*
 * Callback for a praise request that adds a result message to LoadingView.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface PraiseCallback extends LoadingView {
	void priaseResult(String msg);
}
