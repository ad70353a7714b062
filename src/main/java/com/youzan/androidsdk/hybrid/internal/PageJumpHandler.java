package com.youzan.androidsdk.hybrid.internal;

import android.app.Activity;
import android.content.Context;

import com.youzan.androidsdk.event.ActionHandler;
import com.youzan.androidsdk.event.EventListener;

/**
 * 将页面跳转请求分发给已注册的监听者
 */
public class PageJumpHandler extends ActionHandler {

    private Context context;

    public PageJumpHandler(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * @param action action of the route situation
     * @param params params of the route situation
     * @return whether dispatch successfully
     */
    public boolean dispatchRoute(String action, String params) {
        // A route is dispatched only when a listener is registered for this action.
        EventListener listener = findListener(action);
        if (listener != null) {
            Context context = getContext();
            //只在 Activity 未结束时分发, 否则丢弃
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                post(new ActionEvent(listener, this.context, params));
                return true;
            }
        }
        return false;
    }
}
