/*
 * Fetches upload settings for an object storage bucket, keeps them in static fields and an OSS
 * client, and uploads local images to that bucket. loadUploadConfig has to run first: it restores
 * settings from CacheManager when present, then requests fresh ones, decrypts them with secret,
 * caches them and, through applyParams, builds ossClient. uploadFile and uploadImages read the
 * shared static fields and refuse to run while accessKeyId is empty. They report picRoot-based
 * URLs through ResponseCallback. The initialized flag is written by all these paths, and any
 * upload failure clears it.
 */
package com.galvovex.jingjiribao.common;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.core.oss.OssUploadHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.model.UploadEnCodingResponse;
import com.galvovex.jingjiribao.home.model.UploadParamsResponse;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class OssUploadManager {
    /**
     * Volatile so that the unlocked first check in getInstance never sees a reference to a
     * half-constructed manager.
     */
    private static volatile OssUploadManager instance;
    private OSS ossClient;
    /**
     * Holds the most recent settings, taken either from the cache or from the decrypted network
     * response, and is what applyParams receives.
     */
    private UploadParamsResponse uploadParams;
    private UploadEnCodingResponse encodingResponse;

    /**
     * Set true once settings are applied and false after a failed config load, client build or
     * upload; loadUploadConfig returns it.
     */
    private boolean initialized = false;
    /**
     * Serves both as the decryption key for the response's info field and as the suffix of the
     * cache key, so changing it means earlier cached settings are no longer found.
     */
    private String secret = "YOUR_OSS_INFO_KEY";

    /**
     * These settings are static and stay empty until applyParams copies them in. The upload
     * methods treat an empty accessKeyId as not configured.
     */
    private static String endpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";

    private CacheManager cache;

    /**
     * Private so the single shared instance only comes from getInstance; it binds the cache to the
     * application context once.
     */
    private OssUploadManager() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    //单例获取（懒汉式单例）
    public static OssUploadManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (OssUploadManager.class){
                if (instance == null) {
                    instance = new OssUploadManager();
                }
            }
        }
        return instance;
    }

    private String buildOssInfoUrl() {
        StringBuilder builder = new StringBuilder();
        // The sid string resource is appended straight after the question mark, so it supplies the
        // entire query string.
        builder.append("https://h5.cloudhost.example/api/").append("getOSSInfo?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        return builder.toString();
    }

    /**
     * 获取OSS配置信息
     */
    public boolean loadUploadConfig(final ResponseCallback callback) {
        boolean resultState = false;
        // A cache hit applies the stored settings and reports success at once, before any network
        // request is made.
        uploadParams = (UploadParamsResponse) cache.getAsObject("baoliao_cache_"+secret);
        if(uploadParams!=null)
        {
            applyParams(uploadParams);
            initialized = true;
            callback.onSuccess(true);
            resultState = true;
        }
        // Captures whether the cache already served the caller. The final copy lets the anonymous
        // callback decide whether to apply settings and notify the caller again.
        final boolean state = resultState;
        RequestHelper.getInstance().getRequest(buildOssInfoUrl(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFail(String error) {
                handleFailure(error);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String data) {
                // Only a non-empty body wrapped in braces is parsed; anything else is handled like
                // a network failure.
                if (data != null && data.length() > 0&& data.startsWith("{") && data.endsWith("}")) {
                    encodingResponse = UploadEnCodingResponse.objectFromData(data);
                    try {
                        // If parsing yields null, nothing is decrypted or cached and uploadParams
                        // keeps its earlier value, yet the code below still runs.
                        if(encodingResponse!=null)
                        {
                            // The info field is decrypted with secret, and the plaintext is parsed
                            // as the settings object.
                            String info = SignUtils.decrypt(secret,encodingResponse.info);
                            uploadParams = UploadParamsResponse.objectFromData(info);
                            // Uses the same key that the cache lookup above reads, so the next
                            // call can start from these settings.
                            cache.put(new StringBuilder("baoliao_cache_").append(secret).toString(),uploadParams);
                        }

                    } catch (Exception e) {
                        // A decrypt or parse error goes through handleFailure, and the early
                        // return leaves initialized untouched.
                        System.out.print(e.toString());
                        handleFailure(e.toString());
                        return;
                    }

                    // Only when the cache missed are the fresh settings applied and the caller
                    // notified. After a cache hit they are only written to the cache, for the next
                    // call.
                    if(!state)
                    {
                        applyParams(uploadParams);
                        callback.onSuccess(true);
                    }


                    initialized = true;

                } else {
                    handleFailure(null);
                }
            }

            // When cached settings already succeeded, a failed refresh is ignored, so the caller
            // never sees success followed by failure.
            public void handleFailure(String error) {
                if(!state)
                {
                    initialized = false;
                    callback.onFail(false);
                }

            }

        });
        // Returns whatever initialized holds once getRequest returns, which depends on whether the
        // response callback has run by then.
        return initialized;
    }

    /**
     * 根据OSS配置信息初始化OSS客户端
     */
    public void applyParams(UploadParamsResponse uploadParams) {
        // A null argument changes nothing, leaving earlier settings and the client in place.
        if(uploadParams!=null) {
            endpoint = uploadParams.endpoint;
            accessKeyId = uploadParams.accessKeyId;
            accessKeySecret = uploadParams.accessKeySecret;
            bucket = uploadParams.bucket;
            uploadDir = uploadParams.uploadDir;
            uploadFile = uploadParams.uploadFile;
            webRoot = uploadParams.webRoot;
            picRoot = uploadParams.picRoot;
            // The static fields are assigned before the client is built, so if construction throws
            // they stay set while initialized turns false.
            try {
                OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
                ClientConfiguration conf = new ClientConfiguration();
                conf.c(30 * 1000); // 连接超时
                conf.b(30 * 1000); // socket超时
                conf.a(5); // 最大并发请求数
                conf.d(2); // 失败后最大重试次数
                OSSLog.a();
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider, conf);

            } catch (Exception e) {
                initialized = false;
            }
        }
    }

    /**
     * 上传图片文件 （单图上传）
     * @param uploadFilePath 本地图片路径
     */
    public void uploadFile(final String uploadFilePath, final ResponseCallback callback) {
        // An empty accessKeyId means applyParams has not run with usable settings; the caller gets
        // the localized init_fail message.
        if (accessKeyId == null || accessKeyId.length() <= 0) {
            if (callback!= null){
                callback.onFail(ReaderApplication.getInstace().getString(R.string.init_fail));
            }
            return;
        }

        // Paths shorter than four characters are skipped without any callback.
        if (uploadFilePath.length() >= 4) {
            // Takes the last four characters as the extension, e.g. "/sdcard/a.jpg" gives ".jpg".
            String uploadPath = uploadFilePath.substring(uploadFilePath.length() - 4, uploadFilePath.length());
            // With uploadDir "img/", uploadFile "head" and a time of 1000 ms this yields
            // "img/head_1000.jpg", unique per millisecond.
            final String objectKey = uploadDir + uploadFile + "_" + System.currentTimeMillis() + uploadPath;//新的文件名

            // 构造上传请求
            OssUploadHelper.create(ossClient, bucket)
                    .upload(objectKey, uploadFilePath,
                            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest,
                                              PutObjectResult putObjectResult) {
                                    Logger.debug("PutObject", "UploadSuccess");
                                    Logger.debug("ETag", putObjectResult.a());
                                    Logger.debug("RequestId", putObjectResult.c());
                                    try {
                                        StringBuilder builder = new StringBuilder();
                                        // The public URL is picRoot, a slash, then the object key,
                                        // e.g. "picRoot/img/head_1000.jpg".
                                        builder.append(picRoot).append("/").append(objectKey);
                                        Logger.verbose("uploadUserHead", "uploadUserHead-resultImagePath:" + builder.toString());
                                        callback.onSuccess(builder.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(PutObjectRequest request
                                        , ClientException clientExcepion, ServiceException serviceException) {
                                    // If both exceptions are present, the caller's onFail runs
                                    // twice, once per exception.
                                    if (callback != null) {
                                        if (clientExcepion != null) {
                                            clientExcepion.printStackTrace();
                                            callback.onFail(clientExcepion.getMessage());
                                        }
                                        if (serviceException != null) {
                                            Logger.info("ErrorCode", serviceException.getErrorCode());
                                            Logger.info("RequestId", serviceException.getRequestId());
                                            Logger.info("HostId", serviceException.getHostId());
                                            Logger.info("RawMessage", serviceException.getRawMessage());
                                            callback.onFail(serviceException.getMessage());
                                        }
                                    }
                                    // Clearing initialized does not clear accessKeyId, so later
                                    // uploads still pass the guard at the top.
                                    initialized = false;
                                }
                            },
                            new OSSProgressCallback<PutObjectRequest>() {
                                // 进度条回调
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize,
                                              long totalSize) {
                                    Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                                }
                            });

        }
    }

    /**
     * 批量上传图片文件 (Map以本地路径作为键，远程路径作为值)   (多图上传)
     * @param files map->{key原路径,value要保存的路径}
     */
    public void uploadImages(HashMap<String, String> files, final ResponseCallback<HashMap<String, String>> callback) {
        // Unlike uploadFile, the not-configured case reports a null error.
        if (accessKeyId == null || accessKeyId.length() <= 0) {
            if (callback != null) {
                callback.onFail(null);
            }
            return;
        }

        // A null or empty map returns without calling back.
        if (files != null && files.size() > 0) {
            int fileIndex = 0;
            final HashMap<String, String> keyMap = new HashMap<String, String>();
            for (Map.Entry<String, String> fileEntry : files.entrySet()) {
                // The entry's value is the path actually uploaded, and the entry's key is what the
                // caller gets back in the result.
                String key = fileEntry.getKey().toString();
                String uploadFilePath = fileEntry.getValue().toString();
                // Reverse map from uploaded path to the caller's key, used to label each completed
                // upload.
                keyMap.put(uploadFilePath, key);

                if (uploadFilePath.length() >= 4) {
                    String uploadPath = uploadFilePath.substring(uploadFilePath.length() - 4, uploadFilePath.length());
                    Logger.debug("uploadPath", "uploadPath-dis-> " + uploadPath);

                    // The index keeps names apart within one batch, and ".png" is appended after
                    // the original extension, e.g. "img/head_0.jpg.png".
                    final String objectKey = uploadDir + uploadFile + "_" + fileIndex + uploadPath + ".png";//新的文件名
                    // The index advances before the http check, so passed-through entries also use
                    // up a number.
                    fileIndex++;
                    Logger.debug("uploadPath", "uploadPath-> " + objectKey);

                    // A new map for each entry, so each callback carries a single entry rather
                    // than the whole batch.
                    final HashMap<String, String> resultMap = new HashMap<String, String>();
                    // Values beginning with "http" are treated as already remote and are not
                    // uploaded.
                    if (!uploadFilePath.startsWith("http")) {
                        // 构造上传请求
                        OssUploadHelper.create(ossClient, bucket)
                                .upload(objectKey, uploadFilePath,
                                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest putObjectRequest,
                                                          PutObjectResult putObjectResult) {
                                                Logger.debug("PutObject", "UploadSuccess");
                                                Logger.debug("getUploadFilePath", putObjectRequest.c());

                                                Logger.debug("ETag", putObjectResult.a());
                                                Logger.debug("RequestId", putObjectResult.c());
                                                Logger.debug("getStatusCode", putObjectResult.b() + "");
                                                // Success is reported only when b() on the result
                                                // equals 200; any other value produces neither
                                                // success nor failure.
                                                if (putObjectResult.b() == 200) {
                                                    try {
                                                        StringBuilder builder = new StringBuilder();
                                                        builder.append(picRoot).append("/").append(objectKey);
                                                        // The caller's key is looked up in keyMap by c() of
                                                        // the request; if that string is not in keyMap, the
                                                        // result is stored under a null key.
                                                        resultMap.put(keyMap.get(putObjectRequest.c()), builder.toString());
                                                        Logger.verbose("uploadUserHead", "uploadUserHead-resultImagePath:" + builder.toString());
                                                        callback.onSuccess(resultMap);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(PutObjectRequest putObjectRequest
                                                    , ClientException clientExcepion, ServiceException serviceException) {
                                                if (callback != null) {
                                                    if (clientExcepion != null) {
                                                        clientExcepion.printStackTrace();
                                                        // Both failure branches pass null, so the caller
                                                        // cannot tell which entry failed or why.
                                                        callback.onFail(null);
                                                    }
                                                    if (serviceException != null) {
                                                        Logger.info("ErrorCode", serviceException.getErrorCode());
                                                        Logger.info("RequestId", serviceException.getRequestId());
                                                        Logger.info("HostId", serviceException.getHostId());
                                                        Logger.info("RawMessage", serviceException.getRawMessage());
                                                        callback.onFail(null);
                                                    }
                                                }
                                                initialized = false;
                                            }
                                        },
                                        new OSSProgressCallback<PutObjectRequest>() {
                                            // 进度条回调
                                            @Override
                                            public void onProgress(PutObjectRequest request, long currentSize,
                                                          long totalSize) {
                                                Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                            }
                                        });
                    } else {
                        // Remote entries come back unchanged under their original key, reported
                        // from inside the loop rather than from an upload callback.
                        resultMap.put(key, uploadFilePath);
                        callback.onSuccess(resultMap);
                    }

                }
            }
        }
    }
}
