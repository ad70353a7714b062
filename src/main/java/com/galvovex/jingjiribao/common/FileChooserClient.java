/*
 * Routes a page's file-upload requests from the WebView to the FileChooserCallback given at
 * construction. The single-Uri openFileChooser path passes through notifyFileChooser to
 * openFileChooserCallBack and drops the capture argument. onShowFileChooser, which works with a
 * Uri array, goes to openFileChooserCallBackAndroid5 instead.
 */
package com.galvovex.jingjiribao.common;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class FileChooserClient extends WebChromeClient {
    private FileChooserCallback callback;
    /**
     * The callback must not be null: both chooser paths call it without a check.
     */
    public FileChooserClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    public void notifyFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType) {
        callback.openFileChooserCallBack(mUploadMessage, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType, String capture) {
        notifyFileChooser(mUploadMessage, acceptType);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback's boolean is returned unchanged; under the WebChromeClient contract, true
        // means the callback will answer filePathCallback.
        return callback.openFileChooserCallBackAndroid5(webView,filePathCallback,fileChooserParams);
    }
    /**
     * 页面加载进度变化回调
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    public interface FileChooserCallback{
        void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String fileType);

         boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                          WebChromeClient.FileChooserParams fileChooserParams);
    }

}
