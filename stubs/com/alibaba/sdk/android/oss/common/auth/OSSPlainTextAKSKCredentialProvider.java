package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for Alibaba OSS's plain-text access-key credentials (the OSS Android SDK is not
 * served): keeps the key pair that OSSClient sends with its uploads.
 */
public class OSSPlainTextAKSKCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
