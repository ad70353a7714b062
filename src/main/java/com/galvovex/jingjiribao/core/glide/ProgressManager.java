/*
 * Passes each progress call from LISTENER to every registered listener, on the thread that made
 * the call.
 */
package com.galvovex.jingjiribao.core.glide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图片下载进度的监听者登记处：登记的监听者都会收到 LISTENER 收到的进度
 */
public class ProgressManager {
    /**
     * Copy-on-write lets listeners be added or removed from any thread, even during dispatch,
     * which iterates over a snapshot; a listener added twice is called twice, and remove drops one
     * copy.
     */
    private static final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();

    /** 交给 ProgressResponseBody 的监听者，把进度转给所有登记的监听者 */
    public static final ProgressListener LISTENER = new ProgressListener() {
        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            for (ProgressListener listener : listeners) {
                listener.onDownloadProgress(bytesRead, contentLength, done);
            }
        }
    };

    public static void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }
}
