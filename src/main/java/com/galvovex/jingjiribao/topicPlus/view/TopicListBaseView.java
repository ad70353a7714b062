package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * 话题视图基类：只有加载中、错误的回调
 */
public interface TopicListBaseView extends LoadingView {
}
