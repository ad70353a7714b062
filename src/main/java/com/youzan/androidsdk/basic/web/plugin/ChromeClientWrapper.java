/*
 * Holds one pending file request at a time: onShowFileChooser starts the picker and keeps the
 * page's callback under a fresh request code, and receiveFile answers that callback once when the
 * matching result comes back.
 */
package com.youzan.androidsdk.basic.web.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.ClipboardUtil;

/**
 * YouzanBrowser 的 WebChromeClient：进度和标题交给接入方设置的 WebChromeClient；页面选择文件时
 * 由所在 Activity 打开选择器，结果经 receiveFile 交回页面。
 */
public class ChromeClientWrapper extends WebChromeClient {
    private WebChromeClient delegate;
    private ValueCallback<Uri[]> pendingFiles;
    private int pendingRequestCode;

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams params) {
        // startActivityForResult needs an Activity; returning false tells the WebView that this
        // callback will not be used.
        if (!(view.getContext() instanceof Activity)) {
            return false;
        }
        // A new code is made for each request, and the host Activity must pass that same code back
        // through receiveFile.
        pendingRequestCode = ClipboardUtil.generateRequestCode();
        try {
            ((Activity) view.getContext()).startActivityForResult(params.createIntent(), pendingRequestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        // The callback is stored only after the start succeeded, so a failed start never stores
        // it.
        pendingFiles = filePathCallback;
        return true;
    }

    /** Hands the chosen file (none when the intent has no data) to the page that asked for it. */
    public boolean receiveFile(int requestCode, Intent intent) {
        // A result with a different request code is refused, and the pending callback is left
        // untouched.
        if (pendingFiles == null || requestCode != pendingRequestCode) {
            return false;
        }
        Uri uri = intent == null ? null : intent.getData();
        // Only getData is read, so at most one file is returned; a cancelled pick, with a null
        // intent or null data, sends null, and clearing the callback afterwards gives each request
        // a single answer.
        pendingFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFiles = null;
        return true;
    }
}
