/*
 * View and presenter pair for uploading one image: the presenter compresses and uploads, and the
 * view receives the local url, the result or an error.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;

interface ImageUploadContract {
    interface ImageUploadView extends BaseView {
        void onUrlReady(String url);

        void onUploaded(String resultUrl);

        void onError(Exception e);
    }

    interface ImageUploadPresenter extends BasePresenter {
        void uploadImage(Uri uri);

        void cancel();
    }
}
