package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;

/**
 * 图片地址拼接参数工具类
 */

public class ImageUrlResizer {
    /**
     * 根据不同源的图片URL进行大小和质量的处理
     * @param uri 原始连接
     * @param size 大小
     * @param width view宽度
     * @param height view高度
     * @param scaleType 处理类型
     * @param centerCrop 是否为中心缩放
     * @param quality 图片质量
     * @return 最终的图片url
     */
    public static Uri resizeImageUrl(Uri uri, int size, int width, int height, int scaleType, boolean centerCrop, int quality){

        //如果是CDN的图片，使用CDN的方式拼接后缀
        if(CdnUrlResizer.isCdnUrl(uri)){
            // CDN addresses are checked first, so their rule wins even if an address also matches
            // the qlogo host.
            return  CdnUrlResizer.resizeCdnUrl(uri, size, width, height, scaleType, centerCrop, quality);
        }

        //如果是微信的图片，使用微信的方式拼接后缀
        if(QlogoUrlResizer.isQlogoUrl(uri)){
            return QlogoUrlResizer.resizeQlogoUrl(uri, size, width, height, scaleType, centerCrop, quality);
        }

        // Addresses of any other host are returned unchanged.
        return uri;
    }
}
