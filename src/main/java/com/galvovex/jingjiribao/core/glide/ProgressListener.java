/*
 * A single-method callback, so an anonymous class such as ProgressManager.LISTENER can implement
 * it.
 */
package com.galvovex.jingjiribao.core.glide;

/**
 * 下载进度：已读字节数、总字节数（未知时为 -1）、是否读完
 */
public interface ProgressListener {
    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
