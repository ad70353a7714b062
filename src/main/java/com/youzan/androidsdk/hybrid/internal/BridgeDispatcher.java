/*
 * Routes JS commands to one attached PageJumpHandler, held by the single enum instance so every
 * caller shares it. Commands sent while no handler is attached are queued and replayed in order
 * once attachBridge supplies one. A history of sent urls lets callers that pass ignoreHistory true
 * skip urls already sent. Attaching a handler, or detaching the current one, clears that history.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 调用js
 */
public enum BridgeDispatcher {
    instance;

    /**
     * Urls handed to the handler, duplicates included; a queued call is added only when it is
     * actually dispatched.
     */
    private final List<String> history = new ArrayList<>();

    /**
     * FIFO of calls made while no handler was attached, emptied by attachBridge.
     */
    private final Queue<PendingCall> pendingCalls = new LinkedList<>();

    private PageJumpHandler bridge;

    /**
     * 发送 JS 命令
     *
     * @param url 指令
     * @return boolean
     */
    public boolean send(String url) {
        return dispatch(url, null, false);
    }

    /**
     * 发送 JS 命令
     *
     * @param url  指令
     * @param data 传递的数据
     * @return boolean
     */
    public boolean sendWithData(String url, String data) {
        return dispatch(url, data, false);
    }

    /**
     * 发送 JS 命令
     *
     * @param url              指令
     * @param data             传递的数据
     * @param ignoreHistory true，表示不允许重复发同一个事件
     * @return boolean
     */
    public boolean dispatch(String url, String data, boolean ignoreHistory) {
        // Returns false when the call is queued or skipped, otherwise the handler's own result.
        boolean status = false;
        // With ignoreHistory true, a url already in history is dropped silently, so sending "a"
        // twice with true reaches the handler once; with false it is always sent or queued.
        if (!ignoreHistory || !history.contains(url)) {
            if (bridge != null) {
                history.add(url);
                status = bridge.dispatchRoute(url, data);
            } else {
                // The flag is kept with the queued call, so the duplicate check happens at replay
                // time.
                enqueue(url, data, ignoreHistory);
            }
        }
        return status;
    }

    /**
     * 先缓存调用，等到有效的bridge target设置进来
     *
     * @param url              指令
     * @param data             传递的数据
     * @param ignoreHistory true，表示不允许重复发同一个事件
     */
    private void enqueue(String url, String data, boolean ignoreHistory) {
        pendingCalls.add(new PendingCall(url, data, ignoreHistory));
    }

    public void attachBridge(PageJumpHandler bridge) {
        // History and the old handler are cleared first, so replayed calls are not rejected as
        // duplicates of urls sent to the previous handler.
        reset();
        this.bridge = bridge;
        if (bridge != null) {
            // Replays in enqueue order; each dispatch now sees a handler, so nothing is re-queued
            // and the loop ends.
            while (!pendingCalls.isEmpty()) {
                PendingCall call = pendingCalls.poll();
                dispatch(call.url, call.data, call.cullHistory);
            }
        }
    }

    public void detachBridge(PageJumpHandler bridge) {
        // Resets only for the current handler, or when none is attached, so detaching a stale
        // handler after a newer one was attached keeps the newer one; the pending queue is left
        // untouched.
        if (this.bridge == null || this.bridge == bridge) {
            reset();
        }
    }

    public void subscribe(final EventListener listener) {
        // Without a handler the listener is dropped, not queued.
        if (bridge != null) {
            bridge.subscribe(listener);
        }
    }

    private void reset() {
        clearHistory();
        if (bridge != null) {
            bridge = null;
        }
    }

    public void removeFromHistory(String bridgeTag) {
        // Removes every copy of the tag, since calls with ignoreHistory false can leave
        // duplicates.
        history.removeAll(Collections.singleton(bridgeTag));
    }

    public void clearHistory() {
        history.clear();
    }

    /**
     * One deferred dispatch; cullHistory carries the ignoreHistory flag.
     */
    static class PendingCall {
        String url;
        String data;
        boolean cullHistory = false;

        PendingCall() {

        }

        PendingCall(String url, String data, boolean cullHistory) {
            this.url = url;
            this.data = data;
            this.cullHistory = cullHistory;
        }
    }
}
