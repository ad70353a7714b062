/*
 * Event dispatch. subscribe stores a listener under its event name, findListener and findHandler
 * look it up, and post queues an ActionEvent on a main-looper Handler, so the listener's handle
 * runs later on the main thread.
 */
package com.youzan.androidsdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the subscribed listeners by event name (a later one replaces an earlier one of the same
 * name) and delivers events to them on the main thread.
 */
public class ActionHandler {

    /**
     * A plain HashMap without locking; a name with no listener gives null from findListener.
     */
    private final Map<String, EventListener> listeners = new HashMap<String, EventListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void subscribe(EventListener listener) {
        if (listener != null) {
            listeners.put(listener.getEventName(), listener);
        }
    }

    protected EventListener findListener(String name) {
        return listeners.get(name);
    }

    /**
     * Identical to findListener; both names lead to the same map lookup.
     */
    protected EventListener findHandler(String name) {
        return findListener(name);
    }

    /**
     * Even when called on the main thread, the event is queued rather than run at once, and its
     * listener must be non-null by the time it runs.
     */
    protected void post(ActionEvent event) {
        mainHandler.post(event);
    }

    protected void postEvent(ActionEvent event) {
        post(event);
    }

    /**
     * One delivery of an event's data to its listener.
     */
    public static class ActionEvent implements Runnable {
        private final EventListener listener;
        private final Context context;
        private final String data;

        public ActionEvent(EventListener listener, Context context, String data) {
            this.listener = listener;
            this.context = context;
            this.data = data;
        }

        @Override
        public void run() {
            listener.handle(context, data);
        }
    }
}
