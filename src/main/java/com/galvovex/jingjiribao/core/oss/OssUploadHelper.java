/*
 * Binds an OSS client to a single bucket. Each upload turns an object key and a local file path
 * into a put-object request for that bucket, starts it asynchronously, and reports through the
 * given completion and progress callbacks.
 */
package com.galvovex.jingjiribao.core.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 往一个 bucket 上传文件：create(客户端, bucket).upload(对象名, 本地路径, 结果回调, 进度回调)
 */
public class OssUploadHelper {
    private final OSS oss;
    private final String bucket;

    private OssUploadHelper(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * Nothing is checked here; the client and bucket are stored as given and used for every later
     * upload.
     */
    public static OssUploadHelper create(OSS oss, String bucket) {
        return new OssUploadHelper(oss, bucket);
    }

    /**
     * 后台上传，结果和进度都在上传线程回调
     */
    public void upload(String objectKey, String filePath,
                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                       OSSProgressCallback<PutObjectRequest> progressCallback) {
        // The object key names the stored object in the bucket, and the file at filePath supplies
        // its content.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        request.setProgressCallback(progressCallback);
        // Returns at once; the outcome arrives only through the callback.
        oss.asyncPutObject(request, callback);
    }
}
