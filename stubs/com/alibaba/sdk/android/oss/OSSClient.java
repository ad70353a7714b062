/*
 * Uploads a local file to object storage in the background, one signed HTTP PUT per attempt,
 * retrying network failures and reporting the outcome to the callback on a worker thread.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Alibaba OSS's OSSClient (the OSS Android SDK is not served): a PutObject sends the
 * request's file by HTTP PUT to endpoint/bucket/objectKey (path style), signed with the access key,
 * on a pool of configuration.a() worker threads; progress and the result go to the callbacks there.
 * A network failure is tried again configuration.d() times.
 */
public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSPlainTextAKSKCredentialProvider credentials;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentials, ClientConfiguration conf) {
        String url = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.endpoint = url.replaceAll("/+$", "");
        this.credentials = credentials;
        this.conf = conf;
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.maxConcurrentRequest));
    }

    /**
     * Returns nothing, unlike the SDK's asyncPutObject, which returns an OSSAsyncTask that can
     * cancel the upload or wait for its result.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        callback.onSuccess(request, put(request));
                        return;
                    } catch (ServiceException e) {
                        callback.onFailure(request, null, e);
                        return;
                    } catch (IOException e) {
                        OSSLog.log("put " + request.getObjectKey() + " failed: " + e);
                        if (attempt >= conf.maxErrorRetry) {
                            callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                            return;
                        }
                    }
                }
            }
        });
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException, ServiceException {
        File file = new File(request.c());
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        StringBuilder path = new StringBuilder();
        for (String segment : resource.substring(1).split("/", -1)) {
            path.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) type = "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());

        // The bucket goes in the URL path here, while the SDK puts it in the host name
        // (bucket.endpoint) for a domain endpoint.
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + path).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setConnectTimeout(conf.connectionTimeout);
            connection.setReadTimeout(conf.socketTimeout);
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Content-Type", type);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Authorization", "OSS " + credentials.getAccessKeyId() + ":"
                    + sign("PUT\n\n" + type + "\n" + date + "\n" + resource));
            OSSLog.log("PUT " + endpoint + path + " (" + file.length() + " bytes)");
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, file.length());
                    }
                }
            }
            int status = connection.getResponseCode();
            String requestId = connection.getHeaderField("x-oss-request-id");
            if (status / 100 != 2) {
                InputStream error = connection.getErrorStream();
                String body = error == null ? "" : read(error);
                // The error code is the status number as text, where the SDK takes the Code
                // element from the server's XML error body.
                throw new ServiceException(status, String.valueOf(status), requestId, connection.getURL().getHost(), body);
            }
            read(connection.getInputStream());
            return new PutObjectResult(status, connection.getHeaderField("ETag"), requestId);
        } finally {
            connection.disconnect();
        }
    }

    private String sign(String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getAccessKeySecret().getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
