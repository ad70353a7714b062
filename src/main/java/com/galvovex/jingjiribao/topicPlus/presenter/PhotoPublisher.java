/*
 * Compresses a keyed set of image paths one at a time and uploads a keyed set, reporting progress
 * and completion to an ImagesCompressUploadListener. compressImages starts a thread running
 * compressEach, which polls the volatile finished and ready flags and hands one entry at a time to
 * compressImage. Each way an entry can end records its key in the shared compressedImages map,
 * reports progress and sets ready so the loop takes the next entry. When the map reaches the input
 * size, finished stops the loop and the result goes to the listener. uploadImages counts successes
 * plus failures against the input size on its own.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.topicPlus.view.ImagesCompressUploadListener;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.multiplechoicealbun.util.ImageFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 专题话题图片上传类
 */
public class PhotoPublisher {

    /**
     * Holds one compression run's state; compressImages resets the flags and clears
     * compressedImages before each run.
     */
    private Context context;
    private ImagesCompressUploadListener callback;
    /**
     * Set true by whichever completion path brings compressedImages up to the input size;
     * compressEach checks it at the top of every loop pass and exits.
     */
    private volatile boolean finished = false;
    /**
     * Gate for compressEach. It is cleared before an entry is handed to compressImage and set
     * again by that entry's completion path, so at most one entry is in flight at a time.
     */
    private volatile boolean ready = true;
    /**
     * Maps each key to its output path: the compressed file, or the original path when the entry
     * is passed through or its compression fails. Its size against the total decides both progress
     * and completion. It is written from the loop thread, from per-image threads and from the
     * Android main thread.
     */
    private final HashMap<String, String> compressedImages = new HashMap<>();

    /**
     * callback may be null; every listener call in this class is guarded by a null check.
     */
    public PhotoPublisher(Context context, ImagesCompressUploadListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 压缩图片
     */
    public void compressImages(final HashMap<String, String> images) {
        // Reset both flags and the result map before starting, so a run left finished by the
        // previous call does not stop the new loop at once or skew the count.
        ready = true;
        finished = false;
        compressedImages.clear();
        // Runs the loop on its own thread because compressEach polls until finished, which would
        // otherwise block the caller for the whole run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This callback keeps its own result map and a done flag, so onEndCompressImages
                // fires at most once per run even if both onSuccess and onFail arrive.
                compressEach(images, new ResponseCallback<HashMap<String, String>>() {
                    HashMap<String, String> all = new HashMap<>();
                    boolean done = false;

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStartCompressImages();
                        }
                    }

                    @Override
                    public void onFail(HashMap<String, String> hashMaps) {
                        addCompressedSync(hashMaps);
                    }

                    @Override
                    public void onSuccess(HashMap<String, String> hashMaps) {
                        addCompressed(hashMaps);
                    }

                    // putAll copies the entries, so clearing compressedImages at the start of the
                    // next run does not change the map already handed to the listener.
                    public void addCompressed(HashMap<String, String> hashMaps) {
                        if (callback != null && !done) {
                            all.putAll(hashMaps);
                            done = true;
                            Logger.verbose("commitPublishPhotos", "-compressImages-onSuccess-all-" + all);
                            callback.onEndCompressImages(all);
                        }
                    }

                    public synchronized void addCompressedSync(HashMap<String, String> hashMaps) {
                        if (callback != null && !done) {
                            all.putAll(hashMaps);
                            done = true;
                            Logger.verbose("commitPublishPhotos", "-compressImages-onSuccess-all-" + all);
                            callback.onEndCompressImages(all);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 开始压缩
     *
     * @param images   原图url集合
     * @param listener 回调接口
     */
    private void compressEach(final HashMap<String, String> images, ResponseCallback<HashMap<String, String>> listener) {
        // Null or empty input returns at once with no listener call, so onEndCompressImages does
        // not fire for that run and finished stays false.
        if (images == null || images.size() <= 0)
            return;
        Iterator<Map.Entry<String, String>> iterator = images.entrySet().iterator();
        // 逐张压缩，上一张处理完成后才取下一张
        while (true) {
            // The loop leaves only when a completion path sets finished. Until then it keeps
            // polling, including after the iterator is exhausted while the last images are still
            // compressing.
            if (finished) {
                break;
            }
            if (ready && iterator.hasNext()) {
                // Cleared before the hand-off so the next pass cannot take another entry until
                // this entry's completion path sets ready again.
                ready = false;
                Map.Entry<String, String> entry = iterator.next();
                final String key = entry.getKey();
                final String path = entry.getValue();
                Logger.verbose("lubanCompress", "lubanCompress-in-0-1");
                // images.size() is the total that every completion path compares against. For
                // example, with 3 images the third recorded key makes compressedImages.size() == 3
                // and ends the run.
                compressImage(images.size(), key, path, listener);
            }
        }
    }

    /**
     * Synchronized on this PhotoPublisher, but only the path choice and the pass-through branch
     * run inside the lock. The threaded and Rx branches record their results later, outside it.
     */
    private synchronized void compressImage(final int total, final String key, final String path, final ResponseCallback<HashMap<String, String>> listener) {
        Logger.verbose("lubanCompress", "lubanCompress-in-1");
        // Empty paths and remote URLs are not compressed. The path is recorded unchanged for its
        // key, on the loop thread, before this method returns.
        if (StringUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("https")) {
            HashMap<String, String> newImages = new HashMap<>();
            newImages.put(key, path);
            compressedImages.putAll(newImages);
            // Progress is the recorded share as a percentage, truncated by the int cast: with
            // total 3 and 2 recorded, 2/3*100 = 66.67 reports 66.
            float progress = ((float) compressedImages.size() / total) * 100;
            if (callback != null) {
                callback.onCompressImagesProgress((int) progress);
            }
            if (compressedImages.size() == total) {
                Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                // The shared map itself is passed here; the compressImages callback copies it into
                // its own map.
                listener.onSuccess(compressedImages);
                finished = true;
            }
            // Set last in each branch so the loop does not take the next entry before this one is
            // recorded.
            ready = true;
        } else {
            // The bitmap is decoded here to read its size, which picks the branch; in the Rx
            // branch it is also the compression input.
            Bitmap bitmap = BitmapLoader.loadBitmap(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 长宽比过大的图片单独压缩
            if (width / height >= 4 || height / width >= 4) {
                // Integer division decides which branch runs: 4000x1000 gives 4000/1000 = 4 and
                // takes this thread, while 3999x1000 gives 3 and goes through the Rx branch. The
                // result of this branch is recorded on the new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Whatever path ImageFileUtils returns is stored for the key, so the
                        // key is always recorded on this path.
                        String newPath = ImageFileUtils.compressImage(path);
                        HashMap<String, String> newImages = new HashMap<>();
                        newImages.put(key, newPath);
                        compressedImages.putAll(newImages);
                        float progress = ((float) compressedImages.size() / total) * 100;
                        if (callback != null) {
                            callback.onCompressImagesProgress((int) progress);
                        }
                        Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-000:" + total);
                        Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-001:" + compressedImages);
                        if (compressedImages.size() == total) {
                            Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-1:" + compressedImages);
                            listener.onSuccess(compressedImages);
                            finished = true;
                        }
                        ready = true;
                    }
                }).start();
            } else {
                // Compresses the decoded bitmap on the io scheduler and delivers the result or
                // error on the Android main thread, so the doOnError and subscribe actions below
                // run there.
                com.obrevo.taishan.CompressBuilder.create()
                        .setImage(new com.obrevo.taishan.BitmapImageInfo(bitmap))
                        .setCompressMode(3)
                        .asObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // A failed compression records the original path for the key, so
                                // the picture is uploaded as it is.
                                HashMap<String, String> newImages = new HashMap<>();
                                newImages.put(key, path);
                                compressedImages.putAll(newImages);
                                float progress = ((float) compressedImages.size() / total) * 100;
                                if (callback != null) {
                                    callback.onCompressImagesProgress((int) progress);
                                }
                                if (compressedImages.size() == total) {
                                    Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                                    listener.onSuccess(compressedImages);
                                    finished = true;
                                }
                                ready = true;
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends byte[]>>() {
                            // After doOnError has recorded the original path, the error is swapped
                            // for an empty stream. The subscriber, which has no error handler,
                            // then sees only completion, and its onNext is skipped for this image.
                            @Override
                            public Observable<? extends byte[]> call(Throwable throwable) {
                                return Observable.empty();
                            }
                        })
                        .subscribe(new Action1<byte[]>() {
                            @Override
                            public void call(byte[] data) {
                                // The output is written to the app cache directory under the
                                // current time in milliseconds. If saveImage returns null, the
                                // original path is recorded instead, so the key still counts
                                // toward the total.
                                File file = com.obrevo.taishan.CompressEngine.saveImage(context.getCacheDir() + File.separator + System.currentTimeMillis(), data);
                                HashMap<String, String> newImages = new HashMap<>();
                                newImages.put(key, file != null ? file.getAbsolutePath() : path);
                                compressedImages.putAll(newImages);
                                float progress = ((float) compressedImages.size() / total) * 100;
                                if (callback != null) {
                                    callback.onCompressImagesProgress((int) progress);
                                }
                                Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-00:" + total);
                                Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-01:" + compressedImages);
                                if (compressedImages.size() == total) {
                                    Logger.verbose("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-1:" + compressedImages);
                                    listener.onSuccess(compressedImages);
                                    finished = true;
                                }
                                ready = true;
                            }
                        });
            }
        }
    }

    /**
     * Uploads the given key-to-path map. onEndUploadedImages fires once successes and failures
     * together reach the input size.
     */
    public void uploadImages(final HashMap<String, String> images) {
        // Only successful uploads are added here. Failures are counted apart toward the size
        // check.
        final HashMap<String, String> all = new HashMap<>();
        // The end check treats each onFail call as one failed image and each onSuccess entry as
        // one uploaded image.
        OssUploadManager.getInstance().uploadImages(images, new ResponseCallback<HashMap<String, String>>() {
            // Number of onFail calls, added to all.size() so the run can end even when some
            // uploads fail: with 3 images, 2 successes and 1 failure give 2 + 1 == 3.
            int failed = 0;

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStartUploadedImages();
                }
            }

            @Override
            public void onFail(HashMap<String, String> stringStringHashMap) {
                onUploadFail(stringStringHashMap);
            }

            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                onUploadSuccess(stringStringHashMap);
            }

            // Both handlers are synchronized on this callback, so updating all or failed and the
            // end check that follows are not interleaved between concurrent results.
            public synchronized void onUploadSuccess(HashMap<String, String> stringStringHashMap) {
                all.putAll(stringStringHashMap);
                Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + stringStringHashMap);
                Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + stringStringHashMap);
                Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-in-size-" + images.toString());
                Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-out-size-" + all.toString());
                if (callback != null) {
                    // Progress counts successes only: with 4 images and 1 upload done it reports
                    // 25, and a failure leaves the figure unchanged.
                    float progress = ((float) all.size() / images.size()) * 100;
                    callback.onUploadImagesProgress((int) progress);
                }
                if (all.size() + failed == images.size()) {
                    Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + all);
                    if (callback != null) {
                        // Failed keys are absent from all: with 3 images and 1 failure, the
                        // listener receives 2 entries.
                        callback.onEndUploadedImages(all);
                    }
                }
            }

            public synchronized void onUploadFail(HashMap<String, String> stringStringHashMap) {
                Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-onFail-" + stringStringHashMap);
                failed++;
                if (callback != null) {
                    float progress = ((float) all.size() / images.size()) * 100;
                    callback.onUploadImagesProgress((int) progress);
                }
                if (all.size() + failed == images.size()) {
                    Logger.verbose("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + all);
                    if (callback != null) {
                        callback.onEndUploadedImages(all);
                    }
                }
            }
        });
    }
}
