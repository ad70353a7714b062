/*
 * ActionHandler keys listeners by getEventName and calls handle on the main thread.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

/**
 * 页面事件的监听者：按事件名订阅，事件到达时收到页面传来的数据（JSON 文本）。
 */
public interface EventListener {

    String getEventName();

    void handle(Context context, String data);
}
