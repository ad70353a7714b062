/*
 * Callbacks for one run over a batch of pictures in two phases, compression and upload, each
 * reporting a start, percentage progress and an end that carries a string-to-string HashMap.
 */
package com.galvovex.jingjiribao.topicPlus.view;

import java.util.HashMap;

/**
 * 图片压缩、上传进度回调
 */
public interface ImagesCompressUploadListener {
    void onStartCompressImages();

    /**
     * progress is the percentage of the pictures compressed so far.
     */
    void onCompressImagesProgress(int progress);

    /**
     * All pictures compressed in this run.
     */
    void onEndCompressImages(HashMap<String, String> images);

    void onStartUploadedImages();

    /**
     * progress is the percentage of the pictures uploaded so far.
     */
    void onUploadImagesProgress(int progress);

    /**
     * All pictures uploaded in this run, reached once every one succeeded.
     */
    void onEndUploadedImages(HashMap<String, String> images);
}
