/*
 * Presenter for the report form in HomeBaoliaoFragment. loadData fetches the upload settings and
 * drives the fragment's progress and error views. uploadBaoliao uploads the attached files, maps
 * each local path to its returned URL, sorts the URLs into picture, video and video-thumbnail
 * lists by mediaType and file extension, and posts the bean. Each outcome, the reply text or null
 * for any failure, reaches the fragment on its UI thread. detachView drops the fragment so that
 * late replies are ignored.
 */
package com.galvovex.jingjiribao.home.crypto;

import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.model.BaoliaoPostBean;
import com.galvovex.jingjiribao.home.ui.HomeBaoliaoFragment;
import com.galvovex.jingjiribao.util.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报料：先把图片、视频传到 OSS，再把报料内容和附件地址以 JSON 提交。
 * POST https://h5.portal.example/api/submitBaoliao, body BaoliaoPostBean; the reply
 * {success, msg} goes to the fragment as it is.
 */
public class BaoliaoPresenter {
    private static final String TAG = BaoliaoPresenter.class.getSimpleName();

    /**
     * Null after detachView; every use checks for that first.
     */
    private HomeBaoliaoFragment view;

    public BaoliaoPresenter(HomeBaoliaoFragment view) {
        this.view = view;
    }

    /**
     * 加载上传配置；失败时显示重试
     */
    public void loadData() {
        if (view != null) {
            view.setErrorVisible(false);
            view.setProgressVisible(true);
        }
        // A raw callback: its results arrive as Object and only mark success or failure.
        OssUploadManager.getInstance().loadUploadConfig(new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void onFail(Object o) {
                if (view != null) {
                    view.setProgressVisible(false);
                    view.setErrorVisible(true);
                }
            }
        });
    }

    /**
     * 图片报料：paths are the compressed pictures.
     */
    public void uploadPictureBaoliao(BaoliaoPostBean bean, ArrayList<String> paths, String mediaType) {
        uploadBaoliao(bean, paths, mediaType);
    }

    /**
     * 报料：uploads the files first, if any; for a video, paths hold the videos and then their
     * thumbnails.
     */
    public void uploadBaoliao(final BaoliaoPostBean bean, final ArrayList<String> paths, final String mediaType) {
        // With no files the upload step is skipped, and the bean is posted at once with empty
        // attachment lists.
        if (paths == null || paths.isEmpty()) {
            submit(bean, new HashMap<String, String>(), paths, mediaType);
            return;
        }
        final HashMap<String, String> files = new HashMap<>();
        // Each path is both key and value, because submit looks URLs up by local path. Duplicate
        // paths collapse into one entry, so files.size() can be smaller than paths.size().
        for (String path : paths) {
            files.put(path, path);
        }
        final HashMap<String, String> uploaded = new HashMap<>();
        OssUploadManager.getInstance().uploadImages(files, new ResponseCallback<HashMap<String, String>>() {
            // Guarded by the synchronized methods; once it is set, later successes never submit
            // and later failures report nothing more.
            boolean failed = false;

            @Override
            public void onStart() {
            }

            @Override
            public synchronized void onSuccess(HashMap<String, String> result) {
                // Results may arrive in parts, and submission waits until every file has a URL.
                // With 3 files, results of 2 entries and then 1 entry submit on the second call.
                uploaded.putAll(result);
                if (uploaded.size() == files.size() && !failed) {
                    submit(bean, uploaded, paths, mediaType);
                }
            }

            @Override
            public synchronized void onFail(HashMap<String, String> result) {
                Logger.verbose(TAG, TAG + "-uploadBaoliao-onFail-" + result);
                if (!failed) {
                    failed = true;
                    // The first failure ends the whole report: the fragment gets null once and
                    // nothing is posted.
                    onSubmitResult(null);
                }
            }
        });
    }

    private void submit(BaoliaoPostBean bean, HashMap<String, String> uploaded, ArrayList<String> paths, String mediaType) {
        BaoliaoPostBean.AttachmentBean attachment = new BaoliaoPostBean.AttachmentBean();
        attachment.pics = new ArrayList<>();
        attachment.videos = new ArrayList<>();
        attachment.videoPics = new ArrayList<>();
        // Non-video reports put every URL into pics. For video, paths with a video extension go to
        // videos and the rest to videoPics, in path order. A path without an uploaded URL adds
        // null.
        if (paths != null) {
            for (String path : paths) {
                String url = uploaded.get(path);
                if (!"video".equalsIgnoreCase(mediaType)) {
                    attachment.pics.add(url);
                } else if (isVideo(path)) {
                    attachment.videos.add(url);
                } else {
                    attachment.videoPics.add(url);
                }
            }
        }
        bean.attachmentBean = attachment;
        // The attachments are stored twice: as an object and as its JSON text in the attachment
        // field.
        bean.attachment = new Gson().toJson(attachment);
        RequestHelper.getInstance().postBean("https://h5.portal.example/api/submitBaoliao", bean, new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                // The success value is taken as the reply text and passed on unparsed.
                onSubmitResult((String) o);
            }

            @Override
            public void onFail(Object o) {
                onSubmitResult(null);
            }
        });
    }

    private void onSubmitResult(final String result) {
        // Copied to a local so that a detachView on another thread cannot null it between the
        // check and the posted run.
        final HomeBaoliaoFragment fragment = view;
        if (fragment != null && fragment.getActivity() != null) {
            // Upload and request callbacks may come on worker threads, so the fragment is always
            // updated on its UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.onSubmitResult(result);
                }
            });
        }
    }

    private static boolean isVideo(String path) {
        // Case-insensitive extension check: clip.MP4 counts as video and clip.jpg does not.
        String name = path.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov") || name.endsWith(".avi");
    }

    public void detachView() {
        view = null;
    }
}
