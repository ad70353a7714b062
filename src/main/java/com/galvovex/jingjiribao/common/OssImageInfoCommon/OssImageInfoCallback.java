/*
 * Receives a parsed OssImageInfoBean, or null when the lookup fails.
 */
package com.galvovex.jingjiribao.common.OssImageInfoCommon;

public interface OssImageInfoCallback {
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean);
}
