package com.galvovex.jingjiribao.topicPlus.view;

/**
 * Marks a view that publishes discussions through TopicDetailPresenter; it gets no callbacks.
 */
public interface TopicMarkerView {
}
