/*
 * The callback through which a presenter passes a LivingResponse to the live screens, in addition
 * to LoadingView's loading and error methods.
 */
package com.galvovex.jingjiribao.newsdetail.view2;

import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface LivingView extends LoadingView {
    /**
     * 显示直播数据
     */
    void showLivingData(LivingResponse response);
}
