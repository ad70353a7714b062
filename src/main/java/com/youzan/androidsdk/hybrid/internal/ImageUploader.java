/*
 * Presenter that compresses a picked image, shows its local file url, fetches an access token and
 * uploads the file with that token, reporting the result or any error to the view. Each stage
 * starts from the previous stage's callback, and cancel stops whichever stage is running.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.callback.TokenCallback;
import com.youzan.androidsdk.callback.UploadCallback;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.loader.http.interfaces.HttpCall;

import java.io.File;

final class ImageUploader implements ImageUploadContract.ImageUploadPresenter {
    private File imageFile;
    private HttpCall tokenRequest;
    private HttpCall fileUploadRequest;
    /**
     * Identity of the latest uploadImage call; volatile, so a change made by cancel or by a newer
     * upload is seen by the thread that delivers the compression result.
     */
    private volatile Object compressTag;
    private ImageUploadContract.ImageUploadView view;

    public ImageUploader(ImageUploadContract.ImageUploadView view) {
        this.view = view;
    }

    @Override
    public void uploadImage(Uri uri) {
        // A fresh tag per call makes results from earlier calls, or from calls cancelled since,
        // fail the identity check and get dropped.
        final Object tag = new Object();
        compressTag = tag;
        ImageCompressor.getInstance(view.getContext()).compressAsync(uri, new ImageCompressor.OnCompressListener() {
            @Override
            public void onResult(File file, Exception e) {
                if (tag != compressTag) {
                    return;
                }
                if (file != null) {
                    // The local file url reaches the view before any network work, and the file is
                    // stored for the upload stage.
                    view.onUrlReady(Uri.fromFile(file).toString());
                    imageFile = file;
                    requestToken();
                } else {
                    // A null file ends the flow with the compressor's exception.
                    view.onError(e);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Nulling the tag discards a compression still in flight.
        compressTag = null;
        if (tokenRequest != null) {
            tokenRequest.cancel();
            tokenRequest = null;
        }
        if (fileUploadRequest != null) {
            fileUploadRequest.cancel();
            fileUploadRequest = null;
        }
    }

    private void requestToken() {
        tokenRequest = HttpRequest.create(view.getContext()).with(new TokenCallback() {
            @Override
            public void onSuccess(Object o) {
                // Bridges the untyped callback to the String overload; a non-String result would
                // throw ClassCastException.
                onSuccess((String) o);
            }

            public void onSuccess(String accessToken) {
                // Reads imageFile when the token arrives, so it uploads the file from the latest
                // accepted compression.
                uploadFile(accessToken, imageFile);
            }

            @Override
            public void onFailure(YouzanException e) {
                view.onError(e);
                Logger.log(e.getMessage());
            }
        });
    }

    private void uploadFile(String accessToken, File file) {
        fileUploadRequest = HttpRequest.create(view.getContext())
                .put("token", accessToken)
                .put("file", file)
                .with(new UploadCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((String) o);
                    }

                    public void onSuccess(String s) {
                        // The server's response string is passed to the view unchanged.
                        view.onUploaded(s);
                    }

                    @Override
                    public void onFailure(YouzanException e) {
                        view.onError(e);
                        Logger.log(e.getMessage());
                    }
                });
    }

    /**
     * No setup is needed; work begins in uploadImage.
     */
    @Override
    public void start() {

    }
}
