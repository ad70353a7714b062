/*
 * Builds one OkHttp request per call, optionally with extra headers and a body that reports
 * progress, and streams the response into a file through FileUtils.saveToFile.
 */
package com.galvovex.jingjiribao.common;

import android.content.Context;

import com.galvovex.jingjiribao.core.glide.ProgressListener;
import com.galvovex.jingjiribao.core.glide.ProgressResponseBody;
import com.galvovex.jingjiribao.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步下载到 base/dir/name（在调用线程上请求，不可在主线程调用）
 */
public class FileDownloader {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * @param headers  附加的请求头，可为 null
     * @param listener 下载进度，可为 null
     * @param overwrite 为 false 且文件已在时不再下载
     * @return 0 成功（或文件已在），-1 失败
     */
    public int downloadFile(Context context, String url, String dir, String name, String base,
                            Map<String, String> headers, ProgressListener listener, boolean overwrite) {
        File file = FileUtils.getFile(context, dir, name, base);
        // When overwrite is false, an existing file counts as success and no request is made.
        if (!overwrite && file.exists()) {
            return 0;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        // try-with-resources closes the response, and with it the body stream, on every path.
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                return -1;
            }
            // The wrapped body reports progress to the listener while saveToFile reads it.
            ResponseBody body = listener == null ? response.body() : new ProgressResponseBody(response.body(), listener);
            FileUtils.saveToFile(file.getPath(), body.byteStream());
            // saveToFile logs write errors, swallows them and deletes the partial file, so whether
            // the file exists afterwards is the success test.
            return file.exists() ? 0 : -1;
        } catch (IOException e) {
            Logger.error("FileDownloader", url + ": " + e.getMessage());
            return -1;
        }
    }
}
